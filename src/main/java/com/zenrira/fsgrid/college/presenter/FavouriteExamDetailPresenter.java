/*
 * Shows the questions of a favourited paper, one pager fragment per question, for the exam passed
 * in the intent extra named by PARAM. After the questions load, it builds the pager items, reports
 * the total and answered counts, and recounts the answer-card totals. Each QuestionAnswerEvent,
 * delivered on the main thread, triggers the same recount. Next on the last question opens a
 * result dialog whose negative action closes the page; on any other question it advances the
 * pager. Favouriting flips a question's collect flag on the server, then locally.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ExamBean;
import com.talmerex.buz.model.ExamNetModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.PaperDetailResponse;
import com.zenrira.fsgrid.college.bean.QuestionAnswerEvent;
import com.zenrira.fsgrid.college.bean.QuestionBean;
import com.zenrira.fsgrid.college.ui.activity.FavouriteExamDetailActivity;
import com.zenrira.fsgrid.college.ui.fragment.ExamQuestionFragment;
import com.zenrira.fsgrid.college.ui.views.ExamResultDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavouriteExamDetailPresenter extends BasePagePresenter<FavouriteExamDetailActivity> {
    public static final String PARAM = "ExamInfo";
    private final ExamNetModule netModule = new ExamNetModule();
    private final List<QuestionBean> questionList = new ArrayList<>();
    private final List<PagerItem> fragmentList = new ArrayList<>();
    private ExamBean examBean;

    @Override
    public void didOnCreate(Bundle saveInstanceState) {
        // Registered before the null check, so the unregister in didOnDestroy always has a
        // matching registration even when no exam was passed.
        EventBus.getDefault().register(this);
        examBean = getPage().getIntent().getParcelableExtra(PARAM);
        // Without the extra, nothing is loaded and the page gets no callback.
        if (null == examBean) {
            return;
        }
        getPage().onGetExamInfo(examBean);
        getQuestionList(examBean.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(QuestionAnswerEvent event) {
        notifyBottomCountChange();
    }

    /**
     * 获取题目集合数据
     */
    public void getQuestionList(String paperId) {
        getPage().showCancelableProgress();
        netModule.getFavouriteExamQuestionList(paperId, callBack);
    }

    public List<PagerItem> getFragmentList() {
        return fragmentList;
    }

    /**
     * Reads examBean inside; didOnCreate sets it before issuing the request.
     */
    private final AppCallback<PaperDetailResponse> callBack = new AppCallback<PaperDetailResponse>() {
        @Override
        protected void doOnSuccess(PaperDetailResponse paperDetailResponse) {
            getPage().dismissProgressDialog();
            // A null response closes the page.
            if (null == paperDetailResponse) {
                getPage().finish();
                return;
            }
            // Appends to what is already held; neither list is cleared here.
            questionList.addAll(paperDetailResponse.getQuestions());
            int position = 0;
            // Theme type "02" is passed to every fragment as exam mode; "01" separately turns on
            // the error display in the result dialog.
            boolean isExam = "02".equals(examBean.getThemeType());
            for (QuestionBean item : questionList) {
                ExamQuestionFragment fg = new ExamQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable(ExamQuestionPresenter.PARA, item);
                // The position equals the question's index in questionList, which is also its
                // pager index.
                bundle.putInt(ExamQuestionPresenter.PARA_POSITION, position);
                bundle.putBoolean(ExamQuestionPresenter.PARA_IS_EXAM, isExam);
                fg.setArguments(bundle);
                fragmentList.add(new PagerItem(fg, "", 0, 0));
                position++;
            }
            // Example: 20 questions with 5 already answered are reported as (20, 5).
            getPage().onGetQuestionList(XUtil.isEmpty(questionList) ? 0 : questionList.size(), paperDetailResponse.getCurrentAnswerNum());
            notifyBottomCountChange();
        }

        @Override
        protected void doOnError(String errMsg) {
            getPage().dismissProgressDialog();
            toast(errMsg);
        }
    };

    public boolean isFavourite(int position) {
        // Returns false for an empty list or a null entry, but a position outside a non-empty list
        // still throws.
        if (XUtil.isEmpty(questionList) || null == questionList.get(position)) {
            return false;
        }
        return questionList.get(position).getIsCollect();
    }

    public void doFavourite(int position) {
        QuestionBean bean = questionList.get(position);
        if (null == bean) {
            return;
        }
        boolean status = bean.getIsCollect();
        // Sends the inverted flag. The bean flips only after the server succeeds, so on error the
        // page keeps the old state.
        netModule.doFavouriteQuestion(examBean.getId(), !status, bean.getId(), new AppCallback<Void>() {
            @Override
            protected void doOnSuccess(Void responseBean) {
                toast(getString(R.string.text_favourite_success));
                bean.setCollect(!status);
                getPage().onFavouriteSuccess(bean.getIsCollect());
            }

            @Override
            protected void doOnError(String errMsg) {
                toast(getString(R.string.text_favourite_failed) + ":" + errMsg);
            }
        });
    }

    public void doUpdateQuestion(int position) {
        // Example: with 10 questions, position 9 opens the result dialog instead of advancing.
        if (position == questionList.size() - 1) {
            showEndExamDialog();
            return;
        }
        notifyBottomCountChange();
        getPage().gotoNextPage();
    }

    /**
     * 显示考试结束对话框
     */
    private void showEndExamDialog() {
        ExamResultDialog.Builder builder = new ExamResultDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        // Hands the dialog its own copy of the list.
        builder.setDataList(new ArrayList<>(questionList));
        builder.setShowErrorStatus("01".equals(examBean.getThemeType()));
        // Dismissing through the negative button closes the whole page.
        builder.setNegativeListener((dialog, which) -> getPage().finish());
        builder.create();
    }

    /**
     * 刷新答题卡
     */
    private void notifyBottomCountChange() {
        int correctNum = 0;
        int errorNum = 0;
        int unAnswerNum = 0;
        // Every question must carry one of the three local statuses; any other value throws.
        // Example: correct, wrong, unanswered, correct gives counts 2, 1, 1.
        for (QuestionBean item : questionList) {
            // local status: 1 correct, 2 wrong, 0 not answered
            switch (item.getStatusLocal()) {
                case QuestionBean.STATUS_CORRECT: {
                    correctNum++;
                    break;
                }
                case QuestionBean.STATUS_WRONG: {
                    errorNum++;
                    break;
                }
                case QuestionBean.STATUS_NULL: {
                    unAnswerNum++;
                    break;
                }
                default: {
                    throw new IllegalStateException("Unexpected value: " + item.getStatusLocal());
                }
            }
        }
        getPage().onBottomCountUpdate(correctNum, errorNum, unAnswerNum);
    }

    @Override
    public void didOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean didOnBackPressed() {
        // Closes the page itself and returns false.
        getPage().finish();
        return false;
    }

    public void doNextClick(int position) {
        doUpdateQuestion(position);
    }
}
