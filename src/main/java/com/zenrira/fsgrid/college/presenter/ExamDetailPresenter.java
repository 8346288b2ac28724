/*
 * Runs one paper screen in practice ("01"), exam ("02") or error-review mode. It reads the paper,
 * answer-record id, review flag and time from the launching intent. It then loads the questions
 * and builds one pager fragment per question. Answer events from the question pages arrive through
 * EventBus on the main thread, where they refresh the right/wrong/blank counts; practice mode also
 * saves correct answers. Exam mode runs a per-second countdown on a background executor and hands
 * the paper in when it reaches zero. Review mode saves no answers but removes correctly answered
 * questions from the error set.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ExamBean;
import com.talmerex.buz.bean.ExamResultBean;
import com.talmerex.buz.bean.QuestionItemAnsDTO;
import com.talmerex.buz.bean.QuestionParamBean;
import com.talmerex.buz.model.ExamNetModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.utils.TimeUtils;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.PaperDetailResponse;
import com.zenrira.fsgrid.college.bean.QuestionAnswerEvent;
import com.zenrira.fsgrid.college.bean.QuestionBean;
import com.zenrira.fsgrid.college.bean.QuestionOption;
import com.zenrira.fsgrid.college.ui.activity.ExamDetailActivity;
import com.zenrira.fsgrid.college.ui.activity.ExamResultActivity;
import com.zenrira.fsgrid.college.ui.fragment.ExamQuestionFragment;
import com.zenrira.fsgrid.college.ui.views.ExamResultDialog;
import com.zenrira.fsgrid.college.ui.views.ExitExamDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamDetailPresenter extends BasePagePresenter<ExamDetailActivity> {

    private final ExamNetModule netModule = new ExamNetModule();
    public static final String PARAM = "ExamInfo";
    public static final String PARA_ANS_ID = "paperAnsId";
    public static final String PARA_IS_ERROR = "isError";
    public static final String PARA_START_TIME = "startTime";
    private ExamBean examBean;
    private String paperAnsId;
    private boolean isError;
    /**
     * Filled together in the question callback, so index i in questionList is the question shown
     * by the fragment at index i in fragmentList.
     */
    private final List<QuestionBean> questionList = new ArrayList<>();
    private final List<PagerItem> fragmentList = new ArrayList<>();
    private ScheduledThreadPoolExecutor timer;
    /**
     * Seconds left on the countdown; the timer thread writes it and the main thread reads it for
     * display.
     */
    private int timeRemainder;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {

        // Registered before the null check below, so the unregister in didOnDestroy always has a
        // matching registration.
        EventBus.getDefault().register(this);

        examBean = getPage().getIntent().getParcelableExtra(PARAM);
        paperAnsId = getPage().getIntent().getStringExtra(PARA_ANS_ID);
        isError = getPage().getIntent().getBooleanExtra(PARA_IS_ERROR, false);
        // Milliseconds, defaulting to 0 when the extra is absent.
        long startTime = getPage().getIntent().getLongExtra(PARA_START_TIME, 0);

        if (examBean == null) {
            // Without a paper nothing is loaded and no countdown starts.
            return;
        }

        // Integer division drops the partial second, e.g. 90500 ms gives 90 s.
        timeRemainder = (int) (startTime / 1000);

        getPage().onGetExamInfo(examBean, TimeUtils.s2HMS(timeRemainder), isError);

        getQuestionList(examBean.getId());
        // Review mode never counts down; startTimeIfNeed narrows it further to exam mode.
        if (!isError) {
            startTimeIfNeed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(QuestionAnswerEvent event) {
        notifyBottomCountChange();
        // Only practice mode saves on a correct answer, and it passes false so the pager stays on
        // the current question.
        if (event.isCorrect() && "01".equals(examBean.getThemeType())) {
            // 答对了且属于练习模式，自动保存答题
            doUpdateQuestion(event.getPosition(), false);
        }
    }

    private void startTimeIfNeed() {
        if ("02".equals(examBean.getThemeType())) {
            // 开始倒计时
            if (timer != null) {
                timer.shutdown();
            }
            timer = new ScheduledThreadPoolExecutor(1);
            // The first tick comes one second after start, then one every second; UI updates are
            // posted to the main thread because the lambda runs on the executor thread.
            timer.scheduleAtFixedRate(() -> {
                timeRemainder = Math.max(0, timeRemainder - 1);
                ThreadUtil.postOnMainThread(() -> getPage().onTimeChanged(TimeUtils.s2HMS(timeRemainder)));
                // At zero (at once when under a second was left) the countdown stops and the
                // paper is handed in.
                if (timeRemainder == 0) {
                    // Stopping the executor here prevents further ticks, so doEndExam is posted
                    // only once.
                    timer.shutdown();
                    // 交卷
                    ThreadUtil.postOnMainThread(this::doEndExam);
                }
            }, 1000, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public void getQuestionList(String id) {
        getPage().showCancelableProgress();
        // Review mode fetches the paper detail, the other modes fetch the question list; both
        // results go to the same callback.
        if (isError) {
            netModule.getExamDetail(id, callBack);
        } else {
            netModule.getExamQuestionList(id, callBack);
        }
    }

    public List<PagerItem> getFragmentList() {
        return fragmentList;
    }

    /**
     * Shared result handler for both question loads; it closes the page on a null response and
     * otherwise fills both lists.
     */
    private final AppCallback<PaperDetailResponse> callBack = new AppCallback<PaperDetailResponse>() {
        @Override
        protected void doOnSuccess(PaperDetailResponse data) {
            getPage().dismissProgressDialog();
            if (data == null) {
                // 没有数据，直接关闭页面
                getPage().finish();
                return;
            }
            // Appends to questionList, so fragment positions equal list indexes only while the
            // list starts out empty.
            questionList.addAll(data.getQuestions());
            boolean isExam = "02".equals(examBean.getThemeType());
            for (int i = 0; i < questionList.size(); i++) {
                QuestionBean examQuestion = questionList.get(i);
                ExamQuestionFragment fragment = new ExamQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable(ExamQuestionPresenter.PARA, examQuestion);
                bundle.putInt(ExamQuestionPresenter.PARA_POSITION, i);
                // Each fragment learns whether it is in exam mode so it can behave accordingly.
                bundle.putBoolean(ExamQuestionPresenter.PARA_IS_EXAM, isExam);
                fragment.setArguments(bundle);
                fragmentList.add(new PagerItem(fragment, "", 0, 0));
            }
            // Reports the question total (0 when empty) and the server's current answer number.
            getPage().onGetQuestionList(XUtil.isEmpty(questionList) ? 0 : questionList.size(),
                    data.getCurrentAnswerNum());
            // 返回本次的答题情况
            notifyBottomCountChange();
        }

        @Override
        protected void doOnError(String message) {
            getPage().dismissProgressDialog();
            toast(message);
        }
    };

    public boolean isFavourite(int position) {
        // An empty list gives false; a non-empty list still needs an in-range position, or
        // ArrayList.get throws.
        if (!XUtil.isEmpty(questionList) && questionList.get(position) != null) {
            return questionList.get(position).getIsCollect();
        }
        return false;
    }

    public void doFavourite(int position) {
        QuestionBean questionBean = questionList.get(position);
        if (null == questionBean) {
            return;
        }
        boolean isCollect = questionBean.getIsCollect();
        // Sends the flipped flag; the local flag changes only after the server confirms, so a
        // failure leaves it as it was.
        netModule.doFavouriteQuestion(examBean.getId(), !isCollect, questionBean.getId(), new AppCallback<Void>() {
            @Override
            protected void doOnSuccess(Void data) {
                toast(getString(R.string.text_favourite_success));
                questionBean.setCollect(!isCollect);
                getPage().onFavouriteSuccess(questionBean.getIsCollect());
            }

            @Override
            protected void doOnError(String message) {
                toast(getString(R.string.text_favourite_failed) + ":" + message);
            }
        });
    }

    public void doUpdateQuestion(int position, boolean isClickNext) {

        QuestionBean questionBean = questionList.get(position);

        // Review mode never saves answers. A correct answer is removed from the error set, which
        // then advances or ends. A wrong answer moves to the next page, or opens the end dialog on
        // the last question.
        if (isError) {
            if (QuestionBean.STATUS_CORRECT == questionBean.getStatusLocal()) {
                // 移除错题
                removeError(position, R.string.text_error_question_removed);
            } else {
                if (position == questionList.size() - 1) {
                    // 最后一道题做错了，弹出结束对话框
                    showErrorEndExamDialog();
                    return;
                }
                // 跳转下一题
                getPage().gotoNextPage();
            }
            return;
        }
        QuestionParamBean params = new QuestionParamBean();
        params.setClassificationCode(questionBean.getClassificationCode());
        // The correctness sent to the server comes from the question's local status set by the
        // question page.
        params.setIsCorrect(QuestionBean.STATUS_CORRECT == questionBean.getStatusLocal());
        params.setOrderNum(questionBean.getOrderNo());
        params.setId(questionBean.getAnsId());
        params.setPaperId(examBean.getId());
        params.setQuestionId(questionBean.getId());
        params.setThemeType(examBean.getThemeType());
        params.setPaperAnsId(paperAnsId);

        List<QuestionItemAnsDTO> list = new ArrayList<>();
        // Sends every option with its checked flag, not only the chosen ones, so the server gets
        // the full selection.
        for (QuestionOption option : questionBean.getQuestionItem()) {
            QuestionItemAnsDTO itemAnsDTO = new QuestionItemAnsDTO();
            itemAnsDTO.setIsChecked(option.getIsSelected());
            itemAnsDTO.setOrderNum(option.getOrderNum());
            itemAnsDTO.setQuestionId(questionBean.getId());
            itemAnsDTO.setQuestionItemId(option.getId());
            list.add(itemAnsDTO);
        }
        params.setQuestionItemAns(list);
        getPage().showCancelableProgress();
        // 保存答题信息
        netModule.updateExamQuestion(params, new AppCallback<Void>() {
            @Override
            protected void doOnSuccess(Void data) {
                getPage().dismissProgressDialog();
                notifyBottomCountChange();
                // Saving the last question always opens the result dialog; otherwise the pager
                // moves on only for a Next click, not for a practice autosave.
                if (position == questionList.size() - 1) {
                    // 完成所有答题，弹出结果确认
                    showEndExamDialog();
                } else {
                    if (isClickNext) {
                        getPage().gotoNextPage();
                    }
                }
            }

            @Override
            protected void doOnError(String message) {
                getPage().dismissProgressDialog();
                toast(message);
            }
        });
    }

    public void showEndExamDialog() {
        ExamResultDialog.Builder builder = new ExamResultDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        // Passes a new list holding the same question objects, so the dialog shows the current
        // statuses.
        builder.setDataList(new ArrayList<>(questionList));
        // Only practice mode shows per-question right/wrong marks in the result dialog.
        builder.setShowErrorStatus("01".equals(examBean.getThemeType()));
        builder.setPositiveListener((dialog, which) -> {
            // In review mode confirming only closes the page; otherwise it hands the paper in.
            if (isError) {
                // 说明从错题过来，返回即可
                getPage().finish();
            } else {
                doEndExam();
            }
        })
                .create();
    }

    /**
     * 错题结束后返回
     */
    private void showErrorEndExamDialog() {
        // Review-mode end dialog: its back button closes the page, and nothing is handed in.
        ExamResultDialog.Builder builder = new ExamResultDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        builder.setContinueTitle(getString(R.string.common_back));
        builder.setDataList(new ArrayList<>(questionList));
        builder.setNegativeListener((dialog, which) -> getPage().finish());
        builder.create();
    }

    /**
     * Hands in the answer record, either from the countdown reaching zero or from the end-dialog
     * confirmation; on error the page stays open and shows the message.
     */
    private void doEndExam() {
        getPage().showCancelableProgress();
        netModule.endExam(paperAnsId, new AppCallback<ExamResultBean>() {
            @Override
            protected void doOnSuccess(ExamResultBean data) {
                getPage().dismissProgressDialog();
                // Marks the local paper bean as answered before opening the result page.
                examBean.setPaperAnsStatus(true);
                // 跳转到结果页面
                ExamResultActivity.toMe(getContext(), data);
                // 关闭当前页面
                getPage().finish();
            }

            @Override
            protected void doOnError(String message) {
                getPage().dismissProgressDialog();
                toast(message);
            }
        });
    }

    /**
     * Tallies local statuses for the bottom bar; a status other than the three known ones throws.
     * E.g. 10 questions with 3 correct and 1 wrong report right 3, wrong 1, blank 6.
     */
    private void notifyBottomCountChange() {
        int blankCount = 0;
        int rightCount = 0;
        int errorCount = 0;
        for (QuestionBean questionBean : questionList) {
            switch (questionBean.getStatusLocal()) {
                case QuestionBean.STATUS_NULL:
                    blankCount++;
                    break;
                case QuestionBean.STATUS_CORRECT:
                    rightCount++;
                    break;
                case QuestionBean.STATUS_WRONG:
                    errorCount++;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + questionBean.getStatusLocal());
            }
        }
        getPage().onBottomCountUpdate(rightCount, errorCount, blankCount);
    }

    @Override
    public void didOnDestroy() {
        if (timer != null) {
            // Stops the countdown so it no longer posts updates or a hand-in to a destroyed page.
            timer.shutdown();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Deletes the current answer record; on success it marks the paper bean and closes the page.
     */
    public void deletePaper() {
        getPage().showCancelableProgress();
        netModule.deleteExamAns(paperAnsId, new AppCallback<Void>() {
            @Override
            protected void doOnSuccess(Void data) {
                getPage().dismissProgressDialog();
                examBean.setPaperAnsStatus(true);
                getPage().finish();
            }

            @Override
            protected void doOnError(String message) {
                getPage().dismissProgressDialog();
                toast(message);
            }
        });
    }

    @Override
    public boolean didOnBackPressed() {
        // 如果是错题模式，可以直接退出
        if (isError) {
            getPage().finish();
            return false;
        }
        ExitExamDialog.Builder builder = new ExitExamDialog.Builder(getContext());
        builder.setTitle(getString(R.string.title_exit_exam));
        // Every non-review mode gets the exit title, but only practice mode adds the explanatory
        // message.
        if ("01".equals(examBean.getThemeType())) {
            // 练习模式
            builder.setMessage(getString(R.string.message_exit_exam));
        }
        // Confirming only closes the page; it neither saves the current answer nor hands the paper
        // in.
        builder.setPositiveListener((dialog, which) -> getPage().finish()).create();

        // 默认这里不做处理
        return false;
    }

    /**
     * Removes the question from the paper's error set using the paper and question ids. It shows
     * the given string resource, then advances or ends as doUpdateQuestion's review branch does.
     */
    public void removeError(int position, int textError) {
        getPage().showCancelableProgress();
        QuestionBean questionBean = questionList.get(position);
        netModule.removeFromError(examBean.getId(), questionBean.getId(), new AppCallback<String>() {
            @Override
            protected void doOnSuccess(String data) {
                getPage().dismissProgressDialog();
                getPage().toast(getString(textError));
                // 跳转下一题
                if (position == questionList.size() - 1) {
                    // 是最后一道题，完成答题弹出
                    showErrorEndExamDialog();
                } else {
                    // 不是最后一道题，跳转下一页
                    getPage().gotoNextPage();
                }
            }

            @Override
            protected void doOnError(String message) {
                getPage().dismissProgressDialog();
                toast(message);
            }
        });
    }

    public void doNextClick(int position) {
        // A Next click saves the answer and then advances.
        doUpdateQuestion(position, true);
    }
}
