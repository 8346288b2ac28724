/*
 * Drives one challenge question page: it reads its question and index from the fragment arguments
 * and shows the question. When an answer is reported it marks the question and posts a
 * QuestionAnswerEvent carrying that index and the result, which the challenge screen acts on.
 */
package com.zenrira.fsgrid.college.presenter;

import com.talmerex.base.BasePagePresenter;
import com.zenrira.fsgrid.college.bean.QuestionAnswerEvent;
import com.zenrira.fsgrid.college.bean.QuestionBean;
import com.zenrira.fsgrid.college.bean.QuestionOption;
import com.zenrira.fsgrid.college.ui.fragment.ChallengeQuestionFragment;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ChallengeQuestionPresenter extends BasePagePresenter<ChallengeQuestionFragment> {

    public static final String PARA = "examQuestion";
    public static final String PARA_IS_EXAM = "isExam";
    public static final String PARA_POSITION = "position";

    private int position;

    @Override
    public void doInitData() {
        // Arguments are required; requireNonNull throws if the fragment was created without them.
        QuestionBean obj = Objects.requireNonNull(getPage().getArguments()).
                getParcelable(PARA);
        position = Objects.requireNonNull(getPage().getArguments()).
                getInt(PARA_POSITION);
        getPage().onGetQuestion(obj,false);
    }

    public void sendCorrectEvent(QuestionBean bean){
        bean.setStatusLocal(QuestionBean.STATUS_CORRECT);
        // The index comes from doInitData, so that method must have run before an answer is sent.
        QuestionAnswerEvent event = new QuestionAnswerEvent(position,bean,true);
        EventBus.getDefault().post(event);
    }

    public void sendWrongEvent(QuestionBean bean, List<QuestionOption> selectedItem){
        bean.setStatusLocal(QuestionBean.STATUS_WRONG);
        QuestionAnswerEvent event = new QuestionAnswerEvent(position,bean,false);
        EventBus.getDefault().post(event);
    }
}
