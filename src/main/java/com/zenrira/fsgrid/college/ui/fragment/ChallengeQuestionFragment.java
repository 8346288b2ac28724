/*
 * Shows one challenge question: it sets the type label and title, then builds a multi-select or
 * single-select option layout depending on question.isMulti(). It fills that layout with the
 * question's options and places it in the frame. The layout's answer listeners send right answers
 * to the presenter's sendCorrectEvent and wrong ones to sendWrongEvent, along with the options the
 * user picked. If the question already has a local status, the earlier selection is restored
 * before build(), and a multi-select answer is checked again after a delay. The flowLayout field
 * is shared by onGetQuestion, the selection handler and the confirm click, so onGetQuestion must
 * run before the other two.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragment;
import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.fsgrid.college.bean.QuestionBean;
import com.zenrira.fsgrid.college.bean.QuestionOption;
import com.zenrira.fsgrid.college.interfaces.IMultiAnswerListener;
import com.zenrira.fsgrid.college.interfaces.ISingleAnswerListener;
import com.zenrira.fsgrid.college.presenter.ChallengeQuestionPresenter;
import com.zenrira.fsgrid.college.ui.views.ImageTextFlowLayout;
import com.zenrira.fsgrid.college.ui.views.MultiSelectFlowLayout;
import com.zenrira.fsgrid.college.ui.views.SingleSelectFlowLayout2;
import com.zenrira.fsgrid.gczx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ChallengeQuestionFragment extends BaseFragment<ChallengeQuestionPresenter> {

    @BindView(R.id.container_answer)
    LinearLayout containerAnswer;
    @BindView(R.id.container_answer_analyzing)
    LinearLayout containerAnswerDetail;
    @BindView(2131427846)
    TextView txtAnswer;
    @BindView(2131427847)
    TextView txtAnswerAnalyzing;

    @BindView(2131427901)
    TextView btnConfirm;

    @BindView(2131427885)
    TextView txtExamName;
    @BindView(2131427893)
    TextView txtType;
    @BindView(2131427518)
    FrameLayout frameLayout;

    /**
     * Replaced on each onGetQuestion call. It holds either a MultiSelectFlowLayout or a
     * SingleSelectFlowLayout2, and every cast below assumes one of these two types.
     */
    private BaseFlowLayout flowLayout;

    /**
     * @param isExam 考试！
     */
    public void onGetQuestion(final QuestionBean question, final boolean isExam) {
        txtType.setText(getString(question.isMulti() ?
                com.zenrira.fsgrid.college.R.string.common_multi : com.zenrira.fsgrid.college.R.string.common_single));
        txtExamName.setText(question.getTitle());
        // The multi-select layout gets the whole list of correct options, while the single-select
        // branch passes only the first one.
        if (question.isMulti()) {
            flowLayout = new MultiSelectFlowLayout(context(),
                    question.getCorrectOptionsForChallenge());

            // 监听option的点击操作
            flowLayout.setOnItemClickListener(new ImageTextFlowLayout.SimpleClickListener() {
                // Selecting and unselecting an option both recompute the confirm button's
                // visibility from the current selection.
                @Override
                public void onItemViewSelected(int position, View view) {
                    doOnMultiSelectedChanged(isExam);
                }

                @Override
                public void onItemViewUnSelected(int position, View view) {
                    doOnMultiSelectedChanged(isExam);
                }
            });
            ((MultiSelectFlowLayout) flowLayout).setAnswerListener(new IMultiAnswerListener() {
                @Override
                public void onAnswerRight(List<QuestionOption> selectedOptions) {
                    getPresenter().sendCorrectEvent(question);
                }

                @Override
                public void onAnswerWrong(List<QuestionOption> correctOptions, List<QuestionOption> selectedOptions) {
                    // Only the user's selected options go to the presenter; the correct options
                    // passed to this callback are dropped.
                    getPresenter().sendWrongEvent(question, selectedOptions);
                }
            });
            ((MultiSelectFlowLayout) flowLayout).setExam(isExam);
        } else {
            // A single-select question needs at least one correct option to compare against. With
            // none, the fragment shows a no-data toast, finishes its host activity and returns
            // before any layout is added. requireNonNull throws if the fragment has no activity.
            if (XUtil.isEmpty(question.getCorrectOptionsForChallenge())) {
                toast(getString(com.zenrira.fsgrid.college.R.string.common_no_data));
                Objects.requireNonNull(getActivity()).finish();
                return;
            }
            flowLayout = new SingleSelectFlowLayout2(context(),
                    question.getCorrectOptionsForChallenge().get(0));
            ((SingleSelectFlowLayout2) flowLayout).setAnswerListener(new ISingleAnswerListener() {
                @Override
                public void onAnswerRight(QuestionOption correctOption) {
                    getPresenter().sendCorrectEvent(question);
                }

                @Override
                public void onAnswerWrong(QuestionOption correctOption, QuestionOption selectedOption) {
                    // The single choice is wrapped in a one-element list, so both branches call
                    // sendWrongEvent with the same argument shape.
                    getPresenter().sendWrongEvent(question, Collections.singletonList(selectedOption));
                }
            });
            ((SingleSelectFlowLayout2) flowLayout).setExam(isExam);
        }

        // Options are added in list order, whichever layout type was chosen.
        for (QuestionOption item : question.getQuestionItemList()) {
            flowLayout.addItem(item);
        }
        frameLayout.addView(flowLayout);

        // 可以开始填充选中的内容了
        List<ILayoutItemBean> selectedList = new ArrayList<>();
        // 填充选中的内容
        if (QuestionBean.STATUS_NULL != question.getStatusLocalForChallenge()) {
            // Only options whose isSelected is non-null and true are restored. A null Boolean
            // counts as unselected, and checking it first avoids an unboxing NullPointerException.
            for (QuestionOption item : question.getQuestionItemList()) {
                if (null != item.getIsSelected() && item.getIsSelected()) {
                    selectedList.add(item);
                }
            }
            flowLayout.addSelectedList(selectedList);
        }
        // build() runs only after all options and any restored selection have been added.
        flowLayout.build();

        // 如果曾经做过，直接检查正确与否
        if (QuestionBean.STATUS_NULL != question.getStatusLocalForChallenge() && flowLayout instanceof MultiSelectFlowLayout) {
            // 延迟检查
            ThreadUtil.postOnMainThreadDelayed(new Runnable() {
                // The recheck is posted to the main thread to run 600 ms later instead of running
                // inline. It is scheduled only for multi-select questions that have a local
                // status.
                @Override
                public void run() {
                    ((MultiSelectFlowLayout) flowLayout).doCheckAnswerRight();
                }
            }, 600L);
        }
    }

    /**
     * Hides the confirm button in exam mode or when nothing is selected, and shows it otherwise.
     * For example, with isExam false and two options picked the button is VISIBLE; unpicking both
     * makes it GONE.
     */
    private void doOnMultiSelectedChanged(boolean isExam) {
        List<ILayoutItemBean> selectedList = flowLayout.getSelectedList();
        btnConfirm.setVisibility(isExam || XUtil.isEmpty(selectedList) ? View.GONE : View.VISIBLE);
    }

    /**
     * Casts flowLayout to MultiSelectFlowLayout. In this class, the only code that makes the
     * button visible is the multi-select selection handler.
     */
    @OnClick(2131427901)
    public void onConfirmClick() {
        ((MultiSelectFlowLayout) flowLayout).doCheckAnswerRight();
    }

    @Override
    protected int getLayoutId() {
        return com.zenrira.fsgrid.college.R.layout.fragment_challeng_question;
    }

    @Override
    protected ChallengeQuestionPresenter onInitDelegate() {
        return new ChallengeQuestionPresenter();
    }
}
