/*
 * Shows one single- or multiple-choice question and grades the user's picks. onGetQuestion builds
 * the matching flow layout, fills it with the question's options, restores earlier selections and
 * places it in the frame. The layout then reports right or wrong answers through listeners; these
 * fill in the answer text and analysis and notify the presenter. The flowLayout field is shared by
 * onGetQuestion, the selection-change handler and the confirm click, so onGetQuestion has to run
 * before either of the other two fires.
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
import com.zenrira.fsgrid.college.presenter.ExamQuestionPresenter;
import com.zenrira.fsgrid.college.ui.views.ImageTextFlowLayout;
import com.zenrira.fsgrid.college.ui.views.MultiSelectFlowLayout;
import com.zenrira.fsgrid.college.ui.views.SingleSelectFlowLayout;
import com.zenrira.fsgrid.gczx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ExamQuestionFragment extends BaseFragment<ExamQuestionPresenter> {

    @BindView(R.id.txt_exam_type)
    TextView txtType;
    @BindView(R.id.txt_exam_name)
    TextView txtExamName;
    @BindView(R.id.flowlayout_exam)
    FrameLayout frameLayout;
    @BindView(R.id.container_answer)
    LinearLayout containerAnswer;
    @BindView(R.id.container_answer_analyzing)
    LinearLayout containerAnswerDetail;
    @BindView(R.id.txt_answer)
    TextView txtAnswer;
    @BindView(R.id.txt_answer_analyzing)
    TextView txtAnswerAnalyzing;
    @BindView(R.id.txt_multi_confirm)
    TextView btnConfirm;

    /**
     * Holds a MultiSelectFlowLayout or a SingleSelectFlowLayout once onGetQuestion runs, and is
     * null until then.
     */
    private BaseFlowLayout flowLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_detail;
    }

    @Override
    protected ExamQuestionPresenter onInitDelegate() {
        return new ExamQuestionPresenter();
    }

    /**
     * Every listener created here captures isExam, which fixes for this layout whether the answer
     * and analysis are revealed after grading.
     */
    public void onGetQuestion(final QuestionBean question, final boolean isExam) {
        txtType.setText(getString(question.isMulti() ? R.string.common_multi : R.string.common_single));
        txtExamName.setText(question.getTitle());


        // The multi layout gets the full list of correct options. The fragment starts its check
        // through doCheckAnswerRight, either from the confirm button or from the delayed restore
        // below.
        if (question.isMulti()) {
            flowLayout = new MultiSelectFlowLayout(context(), question.getCorrectOptions());
            // Selecting or unselecting an option both recompute the confirm button's visibility
            // from the current selection.
            flowLayout.setOnItemClickListener(new ImageTextFlowLayout.SimpleClickListener() {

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
                public void onAnswerRight(List<QuestionOption> rights) {
                    // Each correct option's item number is followed by a space, so item numbers 1
                    // and 3 give "1 3 " before it is formatted into the answer text.
                    StringBuilder builder = new StringBuilder();
                    for (QuestionOption option : rights) {
                        builder.append(option.getItemNum()).append(" ");
                    }
                    txtAnswer.setText(String.format(getString(R.string.text_title_question_answer), builder));
                    txtAnswerAnalyzing.setText(question.getAnsAnalyzing());
                    // In exam mode both panels stay hidden and the result goes only to the
                    // presenter. In practice mode the answer and the analysis appear.
                    containerAnswer.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    containerAnswerDetail.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    getPresenter().sendCorrectEvent(question);
                }

                @Override
                public void onAnswerWrong(List<QuestionOption> rights, List<QuestionOption> wrongs) {
                    // A wrong answer still displays the correct options, and only the wrong picks
                    // are sent to the presenter.
                    StringBuilder builder = new StringBuilder();
                    for (QuestionOption option : rights) {
                        builder.append(option.getItemNum()).append(" ");
                    }
                    txtAnswer.setText(String.format(getString(R.string.text_title_question_answer), builder));
                    txtAnswerAnalyzing.setText(question.getAnsAnalyzing());
                    containerAnswer.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    containerAnswerDetail.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    getPresenter().sendWrongEvent(question, wrongs);
                }
            });
            ((MultiSelectFlowLayout) flowLayout).setExam(isExam);
        } else {
            // The single layout takes the first correct option, so at least one is needed. With
            // none, the user sees a no-data message and the host activity closes before any layout
            // is built. requireNonNull throws if the fragment has no activity.
            if (XUtil.isEmpty(question.getCorrectOptions())) {
                toast(getString(R.string.common_no_data));
                Objects.requireNonNull(getActivity()).finish();
                return;
            }
            // Any correct options after the first are ignored for a single-choice question.
            flowLayout = new SingleSelectFlowLayout(context(), question.getCorrectOptions().get(0));
            ((SingleSelectFlowLayout) flowLayout).setAnswerListener(new ISingleAnswerListener() {
                @Override
                public void onAnswerRight(QuestionOption right) {
                    txtAnswer.setText(String.format(getString(R.string.text_title_question_answer), right.getItemNum()));
                    txtAnswerAnalyzing.setText(question.getAnsAnalyzing());
                    containerAnswer.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    containerAnswerDetail.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    getPresenter().sendCorrectEvent(question);
                }

                @Override
                public void onAnswerWrong(QuestionOption right, QuestionOption wrong) {
                    txtAnswer.setText(String.format(getString(R.string.text_title_question_answer), right.getItemNum()));
                    txtAnswerAnalyzing.setText(question.getAnsAnalyzing());
                    containerAnswer.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    containerAnswerDetail.setVisibility(isExam ? View.GONE : View.VISIBLE);
                    // The one wrong pick is wrapped in a one-element list, the same list form the
                    // multi-choice path passes.
                    getPresenter().sendWrongEvent(question, Collections.singletonList(wrong));
                }
            });
            ((SingleSelectFlowLayout) flowLayout).setExam(isExam);
        }
        // Options are added in the question's own order. build runs only after both the items and
        // any restored selections are in place.
        for (QuestionOption item : question.getQuestionItem()) {
            flowLayout.addItem(item);
        }
        frameLayout.addView(flowLayout);
        List<ILayoutItemBean> selecteds = new ArrayList<>();
        // A status other than STATUS_NULL marks a question that was answered before. Options whose
        // isSelected is true are restored as selected, and a null flag counts as not selected.
        if (question.getStatusLocal() != QuestionBean.STATUS_NULL) {
            for (QuestionOption item : question.getQuestionItem()) {
                if (item.getIsSelected() != null && item.getIsSelected()) {
                    selecteds.add(item);
                }
            }
            flowLayout.addSelectedList(selecteds);
        }
        flowLayout.build();
        // For a multi-choice question answered before, the same check as the confirm button runs
        // 600 ms after build, so the earlier result is shown again.
        if (question.getStatusLocal() != QuestionBean.STATUS_NULL && flowLayout instanceof MultiSelectFlowLayout) {
            ThreadUtil.postOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MultiSelectFlowLayout) flowLayout).doCheckAnswerRight();
                }
            }, 600);
        }
    }

    /**
     * The confirm button is hidden in exam mode or when nothing is selected. For example, in
     * practice mode two picks show it, and unselecting both hides it again.
     */
    private void doOnMultiSelectedChanged(boolean isExam) {
        List<ILayoutItemBean> selecteds = flowLayout.getSelectedList();
        btnConfirm.setVisibility(isExam || XUtil.isEmpty(selecteds) ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs the multi-choice check on the current selection. Only doOnMultiSelectedChanged shows
     * this button, and that handler is wired up only for multi-choice questions.
     */
    @OnClick(R.id.txt_multi_confirm)
    public void onConfirmClick() {
        ((MultiSelectFlowLayout) flowLayout).doCheckAnswerRight();
    }
}
