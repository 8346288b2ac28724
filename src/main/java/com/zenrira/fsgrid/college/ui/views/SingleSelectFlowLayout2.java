/*
 * Shows each question option as a lettered row in a single-choice flow layout and judges a tap
 * against rightOption, using the layout, drawables and colours whose names end in 2. buildItemView
 * inflates the row and stores the raw option text as the view tag. doOnItemViewSelected flags the
 * item, gets the verdict from answerRight, styles the row and notifies answerListener. Outside
 * exam mode, right and wrong rows get white text on their own fill colour. A wrong pick also
 * styles the correct row, which getRightAnswerView finds by its tag. doOnItemViewUnSelected undoes
 * the styling and clears the item's selected flag.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.graphics.Color;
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

public class SingleSelectFlowLayout2 extends BaseFlowLayout {

    /**
     * Every tap is compared with this option, and it is the first argument of both listener
     * callbacks.
     */
    private QuestionOption rightOption;
    /**
     * Optional. Each use is guarded by a null check, so without it a verdict is only shown and not
     * reported.
     */
    private ISingleAnswerListener answerListener;
    /**
     * True gives right and wrong picks the same neutral selected look with blue text, so only the
     * listener learns the verdict. False by default.
     */
    private boolean isExam;

    /**
     * Only this constructor sets rightOption; the XML constructors leave it null.
     */
    public SingleSelectFlowLayout2(Context context, QuestionOption rightOption) {
        super(context);
        this.rightOption = rightOption;
    }



    public SingleSelectFlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public SingleSelectFlowLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param position 索引位置
     * @param bean     数据对象
     */
    @Override
    protected View buildItemView(int position, ILayoutItemBean bean) {
        // Inflated without a parent and not attached; the caller places the returned row.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_flowlayout_multi_select2, null, false);
        TextView sectionNameText = itemView.findViewById(R.id.txt_section_name);
        TextView contentText = itemView.findViewById(R.id.txt_content);
        String content = bean.itemContent();
        // A null or empty item text becomes an empty string before it is shown.
        content = TextUtils.isEmpty(content) ? "" : content;
        contentText.setText(content);
        // 65 is the character code of "A", so position 0 is labelled "A" and position 3 is
        // labelled "D".
        char ch = (char) (position +65);
        sectionNameText.setText(String.valueOf(ch));

        // The raw content is stored as the tag, and getRightAnswerView matches it against
        // rightOption.getOptionText() to find the correct item.
        itemView.setTag(bean.itemContent());
        return itemView;
    }

    /**
     * Styles the tapped row by verdict. Outside exam mode a wrong pick also restyles the correct
     * row, so two rows can show marks at once.
     */
    @Override
    public void doOnItemViewSelected(int position, View v) {
        TextView contentText = v.findViewById(R.id.txt_content);
        ImageView imageRight = v.findViewById(R.id.image_wright);
        ImageView imageWrong = v.findViewById(R.id.image_wrong);
        LinearLayout linearContainer = v.findViewById(R.id.llyt_container);
        // The option is flagged selected here, and answerRight flags it again.
        QuestionOption question = (QuestionOption) getDataList().get(position);
        question.setIsSelected(true);
        // answerRight sets the selected flag and returns whether the item equals rightOption by
        // XUtil.equals.
        if (answerRight(position)){
            if (isExam){
                linearContainer.setBackgroundResource(R.drawable.shape_rect_normal_selected2);
                contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_normal_selected2));
                contentText.setTextColor(getResources().getColor(R.color.color_text_blue3));
            }else {
                // The wrong icon is hidden explicitly, so a mark from earlier styling does not
                // remain next to the right icon.
                imageWrong.setVisibility(View.GONE);
                imageRight.setVisibility(View.VISIBLE);
                linearContainer.setBackgroundResource(R.drawable.shape_rect_right2);
                contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_wright2));
                contentText.setTextColor(Color.WHITE);
            }

            if (answerListener !=null){
                // The item matched rightOption here, so reporting rightOption reports the chosen
                // option.
                answerListener.onAnswerRight(rightOption);
            }

        }else{
            // Same styling as the exam branch for a right answer, so the result is not visible
            // during an exam.
            if (isExam){
                linearContainer.setBackgroundResource(R.drawable.shape_rect_normal_selected2);
                contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_normal_selected2));
                contentText.setTextColor(getResources().getColor(R.color.color_text_blue3));
            }else {
                // The tapped row shows the wrong icon on the error fill, and then the correct row
                // is given the right-answer look.
                imageWrong.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.GONE);
                linearContainer.setBackgroundResource(R.drawable.shape_rect_error2);
                contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_wrong2));
                contentText.setTextColor(Color.WHITE);
                // This needs a child whose tag equals the correct option text, or
                // getRightAnswerView yields null.
                changeViewRight(getRightAnswerView());

            }
            if (answerListener !=null){
                // The tapped option is passed as the wrong answer together with rightOption.
                QuestionOption wrong = (QuestionOption) getDataList().get(position);
                answerListener.onAnswerWrong(rightOption,wrong);
            }
        }
    }

    /**
     * Gives the given row the right-answer look: right icon, right drawable, right fill and white
     * text. Selected flags are not changed.
     */
    private void changeViewRight(View rightAnswerView) {
        TextView contentText = rightAnswerView.findViewById(R.id.txt_content);
        ImageView imageRight = rightAnswerView.findViewById(R.id.image_wright);
        ImageView imageWrong = rightAnswerView.findViewById(R.id.image_wrong);
        LinearLayout linearContainer = rightAnswerView.findViewById(R.id.llyt_container);
        imageWrong.setVisibility(View.GONE);
        imageRight.setVisibility(View.VISIBLE);
        linearContainer.setBackgroundResource(R.drawable.shape_rect_right2);
        contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_wright2));
        contentText.setTextColor(Color.WHITE);
    }

    /**
     * Checks the child rows in order and returns the first whose tag equals the option text of
     * rightOption, so duplicate option texts resolve to the earliest row.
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
     * Puts back the default drawable, fill and black text, hides both icons, and clears the
     * selected flag set on selection.
     */
    @Override
    public void doOnItemViewUnSelected(int position, View v) {
        TextView contentText = v.findViewById(R.id.txt_content);
        ImageView imageRight = v.findViewById(R.id.image_wright);
        ImageView imageWrong = v.findViewById(R.id.image_wrong);
        LinearLayout linearContainer = v.findViewById(R.id.llyt_container);
        imageWrong.setVisibility(View.GONE);
        imageRight.setVisibility(View.GONE);
        linearContainer.setBackgroundResource(R.drawable.shape_rect_normal2);
        contentText.setBackgroundColor(getResources().getColor(R.color.color_fill_normal2));
        contentText.setTextColor(context.getResources().getColor(R.color.common_text_color_black));
        QuestionOption question = (QuestionOption) getDataList().get(position);
        question.setIsSelected(false);
    }

    /**
     * 答案是否正确
     */
    protected boolean answerRight(int position) {
        QuestionOption question = (QuestionOption) getDataList().get(position);
        // A null entry in the data list is treated as a wrong answer and is not flagged.
        if (question == null) return false;
        boolean equals = XUtil.equals(question, rightOption);
        // Flagging happens here as well, so any caller that only tests an option also marks it
        // selected.
        question.setIsSelected(true);
        return equals;
    }

    /**
     * @return 单选
     */
    @Override
    protected SelectModel getSelectModel() {
        // Requests single-choice handling from the base layout.
        return SelectModel.SingleChoice;
    }

    @Override
    protected boolean needFix() {
        return true;
    }

    @Override
    protected int getColumns() {
        // One option per row, with getRows returning 10; both values are read by the base layout.
        return 1;
    }

    @Override
    protected int getRows() {
        return 10;
    }

    /**
     * Can be swapped or set to null at any time; null stops reporting.
     */
    public void setAnswerListener(ISingleAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    public void setExam(boolean exam) {
        // Checked on every tap, so the new value applies to later selections only.
        isExam = exam;
    }
}
