/*
 * Backs one question page. It reads the question, its pager index and the exam-mode flag from the
 * fragment arguments set by the detail presenter, then hands them to the page. When the question
 * is answered, it sets the question's local status and posts a QuestionAnswerEvent carrying the
 * stored index, which the detail presenter receives.
 */
package com.zenrira.fsgrid.college.presenter;

import com.talmerex.base.BasePagePresenter;
import com.zenrira.fsgrid.college.bean.QuestionAnswerEvent;
import com.zenrira.fsgrid.college.bean.QuestionBean;
import com.zenrira.fsgrid.college.bean.QuestionOption;
import com.zenrira.fsgrid.college.ui.fragment.ExamQuestionFragment;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ExamQuestionPresenter extends BasePagePresenter<ExamQuestionFragment> {
    public static final String PARA = "examQuestion";
    public static final String PARA_POSITION = "position";
    public static final String PARA_IS_EXAM = "isExam";

    /**
     * Set in doInitData, so both send methods rely on doInitData having run first.
     */
    private int position;

    @Override
    public void doInitData() {
        // requireNonNull throws NullPointerException if the fragment was created without
        // arguments.
        QuestionBean question = Objects.requireNonNull(getPage().getArguments()).getParcelable(PARA);
        position = Objects.requireNonNull(getPage().getArguments()).getInt(PARA_POSITION);
        boolean isExam = Objects.requireNonNull(getPage().getArguments()).getBoolean(PARA_IS_EXAM);
        getPage().onGetQuestion(question, isExam);
    }

    /**
     * 发送正确
     */
    public void sendCorrectEvent(QuestionBean question) {
        // The status is set before posting, and the event carries this same question object.
        question.setStatusLocal(QuestionBean.STATUS_CORRECT);
        EventBus.getDefault().post(new QuestionAnswerEvent(position, question, true));
    }

    /**
     * 发送错误
     */
    public void sendWrongEvent(QuestionBean question, List<QuestionOption> selectedList) {
        question.setStatusLocal(QuestionBean.STATUS_WRONG);
        EventBus.getDefault().post(new QuestionAnswerEvent(position, question, false));

    }


}
