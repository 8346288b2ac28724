/*
 * Answer-sheet grid that builds one numbered, non-selectable cell per question, five columns wide
 * with effectively no row limit. getCellBackground maps each item's local status to a drawable,
 * and the showCorrectWrong flag decides whether answered cells also show right or wrong.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.QuestionBean;

/**
 * 答题卡：每题一个带题号的格子，按答题状态着色（未答 / 已答，或 对 / 错）
 */
public class QuestionResultFlowLayout extends BaseFlowLayout {

    /**
     * false 时只区分已答和未答，不显示对错
     */
    private boolean showCorrectWrong = true;

    public QuestionResultFlowLayout(Context context) {
        super(context);
    }

    public QuestionResultFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionResultFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowCorrectWrong(boolean showCorrectWrong) {
        this.showCorrectWrong = showCorrectWrong;
    }

    @Override
    protected View buildItemView(int index, ILayoutItemBean data) {
        // Inflated with no parent, so the XML root's layout params are dropped and the base layout
        // applies its own.
        View view = LayoutInflater.from(context).inflate(R.layout.item_flowlayout_question_result, null, false);
        TextView numText = view.findViewById(R.id.txt_question_num);
        // Numbers are 1-based: the item at index 0 shows "1".
        numText.setText(String.valueOf(index + 1));
        numText.setBackgroundResource(getCellBackground(data));
        return view;
    }

    int getCellBackground(ILayoutItemBean data) {
        // Any item that is not a QuestionBean, or has no question item, is drawn as unanswered.
        int status = QuestionBean.STATUS_NULL;
        if (data instanceof QuestionBean && ((QuestionBean) data).getQuestionItem() != null) {
            status = ((QuestionBean) data).getStatusLocal();
        }
        if (status == QuestionBean.STATUS_NULL) {
            return R.drawable.shape_question_result_empty;
        } else if (!showCorrectWrong) {
            return R.drawable.shape_question_result_answered;
        }
        // Any status other than STATUS_NULL or STATUS_CORRECT gets the wrong background.
        return status == QuestionBean.STATUS_CORRECT ? R.drawable.shape_question_result_right : R.drawable.shape_question_result_wrong;
    }

    @Override
    public void doOnItemViewSelected(int index, View view) {
    }

    @Override
    public void doOnItemViewUnSelected(int index, View view) {
    }

    @Override
    protected SelectModel getSelectModel() {
        return SelectModel.UnSelectable;
    }

    /**
     * 所有题目都要显示，不折叠
     */
    @Override
    protected int getRows() {
        // Dividing MAX_VALUE by the column count keeps rows times columns within int range; with 5
        // columns that is 429496729 rows.
        return Integer.MAX_VALUE / getColumns();
    }

    @Override
    protected int getColumns() {
        return 5;
    }
}
