/*
 * Renders each QuestionOption as a lettered row, lets the user toggle any number of rows, and
 * grades the selection when doCheckAnswerRight is called. Selection callbacks from BaseFlowLayout
 * restyle the row and write the isSelected flag back to the QuestionOption at the same position,
 * so the data list must hold only QuestionOption objects. Grading reads getSelectedList(),
 * compares it with rightOptions, restyles rows unless isExam is set, and reports the outcome to
 * the IMultiAnswerListener if one is set. Rows are found again by their tag, which is the text set
 * when each row was built.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.QuestionOption;
import com.zenrira.fsgrid.college.interfaces.IMultiAnswerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Single-column multiple-choice list of up to 10 options. It grades the selection against
 * rightOptions and, outside exam mode, colours the options right or wrong.
 */
public class MultiSelectFlowLayout extends BaseFlowLayout {
    private IMultiAnswerListener answerListener;
    /**
     * Only the list constructor fills this; views built from XML keep an empty list, and then an
     * empty selection grades as correct while any pick grades as wrong.
     */
    private List<QuestionOption> rightOptions = new ArrayList<>();
    /**
     * When true, grading still reports to the listener but leaves the row styling unchanged.
     */
    private boolean isExam;

    public MultiSelectFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSelectFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MultiSelectFlowLayout(Context context, List<QuestionOption> rightOptions) {
        super(context);
        // Keeps the caller's own list, so changes the caller makes to it later are seen at grading
        // time.
        this.rightOptions = rightOptions;
    }

    @Override
    protected View buildItemView(int position, ILayoutItemBean bean) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_flowlayout_multi_select, null, false);
        TextView txt_section_name = itemView.findViewById(R.id.txt_section_name);
        TextView txt_content = itemView.findViewById(R.id.txt_content);

        String s = bean.itemContent();
        txt_content.setText(TextUtils.isEmpty(s) ? "" : s);
        // The letter is ASCII 65 ('A') plus the position: position 0 is A, position 2 is C, and
        // the tenth row, position 9, is J.
        txt_section_name.setText(String.valueOf(((char) (65 + position))));
        // The tag holds the item text and is later compared with getOptionText(), so both must
        // give the same string for a row to be found.
        itemView.setTag(bean.itemContent());
        return itemView;
    }

    @Override
    protected SelectModel getSelectModel() {
        return SelectModel.MultiChoice;
    }

    @Override
    protected int getColumns() {
        return 1;
    }

    @Override
    protected int getRows() {
        return 10;
    }

    /**
     * Selecting changes only the background and text colours and sets the model flag; the right
     * and wrong icons stay as they are.
     */
    @Override
    public void doOnItemViewSelected(int position, View itemView) {
        TextView txt_content = itemView.findViewById(R.id.txt_content);
        LinearLayout llyt_container = itemView.findViewById(R.id.llyt_container);

        llyt_container.setBackgroundResource(R.drawable.shape_rect_normal_selected);
        txt_content.setBackgroundColor(getResources().getColor(R.color.color_fill_normal_selected));
        txt_content.setTextColor(getResources().getColor(R.color.color_gray2));
        ((QuestionOption) getDataList().get(position)).setIsSelected(true);
    }

    /**
     * The answer counts as correct only when the selection and rightOptions hold the same
     * options, checked both ways with contains(). With right options A and C, picking only A
     * misses one and picking A, B and C adds an extra, so both grade wrong.
     */
    public void doCheckAnswerRight() {
        List<QuestionOption> selectedData = new ArrayList<>();
        List<ILayoutItemBean> selectedList = getSelectedList();
        for (ILayoutItemBean bean : selectedList) {
            selectedData.add((QuestionOption) bean);
        }
        boolean completeAllCorrectAnswers = true;

        // 检查完整的选项
        // 判断选择的选项是否包含所有正确答案
        for (QuestionOption option : rightOptions) {
            if (!selectedData.contains(option)) {
                completeAllCorrectAnswers = false;
                break;
            }
        }
        // 判断选择的选项是否包含除正确答案之外的其他选项
        for (QuestionOption option : selectedData) {
            if (!rightOptions.contains(option)) {
                completeAllCorrectAnswers = false;
                break;
            }
        }

        // Marks every picked option as selected in the model, so the flags match getSelectedList()
        // when the options are passed to the listener.
        for (QuestionOption option : selectedData) {
            option.setIsSelected(true);
        }

        if (completeAllCorrectAnswers) {
            if (!isExam) {
                for (int i = 0; i < selectedData.size(); i++) {
                    // Finds each picked row by its option text; requireNonNull throws if no row
                    // has that tag.
                    View viewByData = getViewByData(selectedData.get(i).getOptionText());
                    changeItemViewRight(Objects.requireNonNull(viewByData));
                }
            }
            if (answerListener != null) {
                answerListener.onAnswerRight(rightOptions);
            }

        } else {
            if (!isExam) {
                // Every row is checked: a picked row is first styled wrong, then any right row is
                // styled right, so right wins; with right options A and C and picks A and B, A
                // ends up right, B wrong, and the missed C is also shown right.
                for (int i = 0; i < flowLayout.getChildCount(); i++) {
                    View childAt = flowLayout.getChildAt(i);
                    if (isWrongView(selectedData, childAt)) {
                        changeItemViewWrong(childAt);
                    }
                    if (isRightView(childAt)) {
                        changeItemViewRight(childAt);
                    }
                }
            }
            if (answerListener != null) {
                // Passes both the expected options and the picked options so the listener can
                // compare them.
                answerListener.onAnswerWrong(rightOptions, selectedData);
            }

        }
    }

    /**
     * Returns the first row whose tag equals the given text, or null when no row matches.
     */
    private View getViewByData(String selectedData) {
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            View childAt = flowLayout.getChildAt(i);
            if (childAt.getTag().equals(selectedData)) {
                return childAt;
            }
        }
        return null;
    }

    private boolean isRightView(View view) {
        for (QuestionOption questionOption : rightOptions) {
            if (view.getTag().equals(questionOption.getOptionText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches a row against any of the given options by text; the caller passes the whole
     * selection, not only the wrong picks.
     */
    private boolean isWrongView(List<QuestionOption> wrongOptions, View view) {
        for (QuestionOption questionOption : wrongOptions) {
            if (view.getTag().equals(questionOption.getOptionText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the right icon and hides the wrong one before recolouring, so a row first styled wrong
     * ends fully in the right state.
     */
    private void changeItemViewRight(View view) {
        TextView txt_content = view.findViewById(R.id.txt_content);
        ImageView image_right = view.findViewById(R.id.image_wright);
        ImageView image_wrong = view.findViewById(R.id.image_wrong);
        LinearLayout llyt_container = view.findViewById(R.id.llyt_container);

        image_wrong.setVisibility(View.GONE);
        image_right.setVisibility(View.VISIBLE);

        llyt_container.setBackgroundResource(R.drawable.shape_rect_right);
        txt_content.setBackgroundColor(getResources().getColor(R.color.color_fill_wright));
        txt_content.setTextColor(getResources().getColor(R.color.color_stroke_wright));

    }

    private void changeItemViewWrong(View view) {
        TextView txt_content = view.findViewById(R.id.txt_content);
        ImageView image_right = view.findViewById(R.id.image_wright);
        ImageView image_wrong = view.findViewById(R.id.image_wrong);
        LinearLayout llyt_container = view.findViewById(R.id.llyt_container);

        image_wrong.setVisibility(View.VISIBLE);
        image_right.setVisibility(View.GONE);

        llyt_container.setBackgroundResource(R.drawable.shape_rect_error);
        txt_content.setBackgroundColor(getResources().getColor(R.color.color_fill_wrong));
        txt_content.setTextColor(getResources().getColor(R.color.color_stroke_wrong));
    }

    /**
     * Resets both icons, which selecting never touches, and clears the model flag, returning the
     * row to its unstyled state.
     */
    @Override
    public void doOnItemViewUnSelected(int position, View itemView) {
        TextView txt_content = itemView.findViewById(R.id.txt_content);
        ImageView image_right = itemView.findViewById(R.id.image_wright);
        ImageView image_wrong = itemView.findViewById(R.id.image_wrong);
        LinearLayout llyt_container = itemView.findViewById(R.id.llyt_container);

        image_wrong.setVisibility(View.GONE);
        image_right.setVisibility(View.GONE);

        llyt_container.setBackgroundResource(R.drawable.shape_rect_normal);
        txt_content.setBackgroundColor(getResources().getColor(R.color.color_fill_normal));
        txt_content.setTextColor(context.getResources().getColor(R.color.common_text_color_black));
        ((QuestionOption) getDataList().get(position)).setIsSelected(false);
    }

    public void setAnswerListener(IMultiAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    public void setExam(boolean exam) {
        isExam = exam;
    }

    @Override
    protected boolean needFix() {
        return true;
    }
}
