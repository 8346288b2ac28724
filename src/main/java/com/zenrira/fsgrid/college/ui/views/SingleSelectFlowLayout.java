/*
 * Shows each question option as a lettered row in a single-choice flow layout and judges a tapped
 * row against rightOption. buildItemView builds each row and stores its raw option text as the
 * view tag. doOnItemViewSelected flags the data item selected, gets the verdict from answerRight,
 * restyles the row and reports the result to answerListener. On a wrong pick outside exam mode,
 * getRightAnswerView finds the correct row by its tag, and changeViewRight gives that row the
 * right-answer look. doOnItemViewUnSelected restores the normal look and clears the flag, so a
 * row's style and its item's isSelected value change together.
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
import com.talmerex.base.utils.XUtil;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.QuestionOption;
import com.zenrira.fsgrid.college.interfaces.ISingleAnswerListener;

/**
 * Single-choice option list for one question. Each selection is checked against rightOption. Exam
 * mode only shows a neutral selected look. Otherwise the item is styled right or wrong, and a
 * wrong pick also highlights the correct option.
 */
public class SingleSelectFlowLayout extends BaseFlowLayout {

    /**
     * Every tap is judged against this option, and both listener callbacks receive it as their
     * first argument.
     */
    private QuestionOption rightOption;
    /**
     * Optional receiver of each verdict. Every call site checks it for null, so leaving it unset
     * only skips reporting.
     */
    private ISingleAnswerListener answerListener;
    /**
     * When true, right and wrong picks both get the neutral selected look, so the screen hides the
     * verdict while the listener still receives it. Defaults to false.
     */
    private boolean isExam;

    /**
     * Only this constructor sets rightOption; the XML constructors leave it null.
     */
    public SingleSelectFlowLayout(Context context, QuestionOption rightOption) {
        super(context);
        this.rightOption = rightOption;
    }



    public SingleSelectFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public SingleSelectFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param position 索引位置
     * @param bean     数据对象
     */
    @Override
    protected View buildItemView(int position, ILayoutItemBean bean) {
        // The row is inflated with no parent and is not attached, so it comes back detached for
        // the caller to place.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_flowlayout_multi_select, null, false);
        TextView sectionNameText = itemView.findViewById(R.id.txt_section_name);
        TextView contentText = itemView.findViewById(R.id.txt_content);
        String content = bean.itemContent();
        // A null or empty item text is shown as an empty string.
        content = TextUtils.isEmpty(content) ? "" : content;
        contentText.setText(content);
        // Adding 65 turns the index into an uppercase letter by character code: position 0 gives
        // "A", and position 2 gives "C".
        char ch = (char) (position +65);
        sectionNameText.setText(String.valueOf(ch));

        // The tag holds the raw content, not the empty-string substitute. getRightAnswerView
        // finds the correct option by comparing this tag with rightOption.getOptionText().
        itemView.setTag(bean.itemContent());
        return itemView;
    }

    /**
     * Restyles only the tapped row, except that a wrong pick outside exam mode also restyles the
     * correct row. The two outcomes differ on screen only when isExam is false.
     */
    @Override
    public void doOnItemViewSelected(int position, View v) {
        TextView contentText = v.findViewById(R.id.txt_content);
        ImageView imageRight = v.findViewById(R.id.image_wright);
        ImageView imageWrong = v.findViewById(R.id.image_wrong);
        LinearLayout linearContainer = v.findViewById(R.id.llyt_container);
        // The entry is marked selected before answerRight runs, and answerRight marks it again.
        QuestionOption question = (QuestionOption) getDataList().get(position);
        question.setIsSelected(true);
        // answerRight flags the item and compares it with rightOption, and its boolean picks the
        // branch below.
        if (answerRight(position)){
            if (isExam){
                linearContainer.setBackgroundResource(R.drawable.shape_rect_normal_selected);
                contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_normal_selected));
                contentText.setTextColor(getResources().getColor(R.color.color_gray2));
            }else {
                // Both icons are set explicitly, so a wrong mark left from earlier styling is
                // hidden.
                imageWrong.setVisibility(View.GONE);
                imageRight.setVisibility(View.VISIBLE);
                linearContainer.setBackgroundResource(R.drawable.shape_rect_right);
                contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_wright));
                contentText.setTextColor(getResources().getColor(R.color.color_stroke_wright));
            }

            if (answerListener !=null){
                // On this branch the tapped item matched rightOption by XUtil.equals, so passing
                // rightOption reports the chosen answer.
                answerListener.onAnswerRight(rightOption);
            }

        }else{
            // This look is the same as the exam look for a right answer, so during an exam a wrong
            // pick looks like any other selection.
            if (isExam){
                linearContainer.setBackgroundResource(R.drawable.shape_rect_normal_selected);
                contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_normal_selected));
                contentText.setTextColor(getResources().getColor(R.color.color_gray2));
            }else {
                // The tapped row gets the wrong icon and error colours, and then the correct row
                // is styled as well.
                imageWrong.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.GONE);
                linearContainer.setBackgroundResource(R.drawable.shape_rect_error);
                contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_wrong));
                contentText.setTextColor(getResources().getColor(R.color.color_stroke_wrong));
                // This needs a child view whose tag equals the correct option text;
                // getRightAnswerView returns null when none matches.
                changeViewRight(getRightAnswerView());

            }
            if (answerListener !=null){
                // The tapped option is reported as the wrong one, alongside rightOption.
                QuestionOption wrong = (QuestionOption) getDataList().get(position);
                answerListener.onAnswerWrong(rightOption,wrong);
            }
        }
    }

    /**
     * Applies the same right-answer styling that the non-exam right branch gives a tapped row, but
     * leaves every data item's selected flag unchanged.
     */
    private void changeViewRight(View rightAnswerView) {
        TextView contentText = rightAnswerView.findViewById(R.id.txt_content);
        ImageView imageRight = rightAnswerView.findViewById(R.id.image_wright);
        ImageView imageWrong = rightAnswerView.findViewById(R.id.image_wrong);
        LinearLayout linearContainer = rightAnswerView.findViewById(R.id.llyt_container);
        imageWrong.setVisibility(View.GONE);
        imageRight.setVisibility(View.VISIBLE);
        linearContainer.setBackgroundResource(R.drawable.shape_rect_right);
        contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_wright));
        contentText.setTextColor(getResources().getColor(R.color.color_stroke_wright));
    }

    /**
     * Walks the child rows in order and returns the first whose tag equals the option text of
     * rightOption. If two options share a text, the earlier row is returned.
     */
    private View getRightAnswerView() {
        for (int i = 0; i < flowLayout.getChildCount() ; i++) {
            View view = flowLayout.getChildAt(i);
            if (view.getTag().equals(rightOption.getOptionText())){
                return view;
            }
        }
        return null;
    }

    /**
     * Resets both icons, the container and the text colours to the default look, and clears the
     * flag that doOnItemViewSelected and answerRight set.
     */
    @Override
    public void doOnItemViewUnSelected(int position, View v) {
        TextView contentText = v.findViewById(R.id.txt_content);
        ImageView imageRight = v.findViewById(R.id.image_wright);
        ImageView imageWrong = v.findViewById(R.id.image_wrong);
        LinearLayout linearContainer = v.findViewById(R.id.llyt_container);
        imageWrong.setVisibility(View.GONE);
        imageRight.setVisibility(View.GONE);
        linearContainer.setBackgroundResource(R.drawable.shape_rect_normal);
        contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_normal));
        contentText.setTextColor(context.getResources().getColor(R.color.common_text_color_black));
        QuestionOption question = (QuestionOption) getDataList().get(position);
        question.setIsSelected(false);
    }

    /**
     * 答案是否正确
     */
    protected boolean answerRight(int position) {
        QuestionOption question = (QuestionOption) getDataList().get(position);
        // A null data entry counts as a wrong answer and is not flagged.
        if (question == null) return false;
        boolean equals = XUtil.equals(question, rightOption);
        // The flag is set as a side effect, so calling this just to test an option still marks
        // that option selected.
        question.setIsSelected(true);
        return equals;
    }

    /**
     * @return 单选
     */
    @Override
    protected SelectModel getSelectModel() {
        // Asks the base layout for single-choice handling of taps.
        return SelectModel.SingleChoice;
    }

    @Override
    protected boolean needFix() {
        return true;
    }

    @Override
    protected int getColumns() {
        // One option per row; getRows below returns 10, and the base layout reads both values.
        return 1;
    }

    @Override
    protected int getRows() {
        return 10;
    }

    /**
     * Can be replaced at any time; passing null turns reporting off.
     */
    public void setAnswerListener(ISingleAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    /**
     * Read on each tap, so a change affects later selections only and leaves rows that are already
     * styled as they are.
     */
    public void setExam(boolean exam) {
        isExam = exam;
    }
}
