/*
 * Runs a timed challenge round. It builds one question fragment per question passed in the intent
 * and counts down 45 seconds. The round ends on the first wrong answer, after a correct answer to
 * the last question, when the count reaches 0, or when the user confirms leaving. Answers arrive
 * as QuestionAnswerEvent posts from the question presenters. Ending stops the timer, saves the
 * correct count under paperAnsId and shows a result dialog that either starts a new round or opens
 * the result screen.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ChallengeResponse;
import com.talmerex.buz.model.ChallengeModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.fsgrid.college.bean.QuestionAnswerEvent;
import com.zenrira.fsgrid.college.bean.QuestionBean;
import com.zenrira.fsgrid.college.ui.activity.ChallengeActivity;
import com.zenrira.fsgrid.college.ui.activity.ChallengeResultActivity;
import com.zenrira.fsgrid.college.ui.activity.ChallengeStartActivity;
import com.zenrira.fsgrid.college.ui.fragment.ChallengeQuestionFragment;
import com.zenrira.fsgrid.college.ui.views.ChallengeResultDialog;
import com.zenrira.fsgrid.college.ui.views.ExitChallengeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChallengePresenter extends BasePagePresenter<ChallengeActivity> {

    private final ChallengeModule netModule = new ChallengeModule();

    public static final String PARAM = "ExamInfo";
    public static final String PARA_ANS_ID = "paperAnsId";

    // 总倒计时时间
    private int timeRemainder = 45;
    /**
     * Record id passed in the intent; the score is saved under it in doEndChallenge.
     */
    private String paperAnsId;

    /**
     * Single-thread executor for the countdown; replaced each time startTimeIfNeed runs and shut
     * down on every way out of the round.
     */
    private ScheduledThreadPoolExecutor timer;
    private ArrayList<QuestionBean> questionList = new ArrayList<>();

    //问题的fragment列表
    private final List<PagerItem> fragmentList = new ArrayList<>();

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        // 注册EventBus
        EventBus.getDefault().register(this);
        paperAnsId = getPage().getIntent().getStringExtra(PARA_ANS_ID);
        startTimeIfNeed();
        questionList = getPage().getIntent().getParcelableArrayListExtra(PARAM);

        // Each fragment gets its question, its index (echoed back in QuestionAnswerEvent) and an
        // exam flag of true.
        for (int position = 0; position < questionList.size(); position++) {
            QuestionBean data = questionList.get(position);
            ChallengeQuestionFragment fragment = new ChallengeQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(ChallengeQuestionPresenter.PARA, data);
            bundle.putInt(ChallengeQuestionPresenter.PARA_POSITION, position);
            bundle.putBoolean(ChallengeQuestionPresenter.PARA_IS_EXAM,true);
            fragment.setArguments(bundle);
            fragmentList.add(new PagerItem(fragment, "", 0, 0));
        }
        // Reports the question count to the page, 0 when the list is empty.
        getPage().onGetQuestionList(XUtil.isEmpty(questionList) ? 0 : questionList.size(),0);
    }

    /**
     * Runs on the main thread for each answer; any wrong answer ends the round at once, and a
     * correct one moves on unless its index is the last, size - 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(final QuestionAnswerEvent event) {
        final int correctCount = getCorrectCount();
        if (event.isCorrect()) {
            getPage().onCorrect(correctCount);
          if(event.getPosition() == questionList.size()-1){
                doEndChallenge(correctCount);
            }else{
              getPage().gotoNext();
          }
        } else {
            doEndChallenge(correctCount);
        }
    }

    public void startTimeIfNeed() {
        if (null != timer) {
            timer.shutdown();
        }
        // The old executor is shut down first so its periodic task stops rescheduling before a new
        // countdown starts.
        timer = new ScheduledThreadPoolExecutor(1);
        timeRemainder = 45;
        getPage().onTimeChanged(String.valueOf(timeRemainder));
        timer.scheduleAtFixedRate(() -> {
            // Runs on the executor thread, so the display update is posted to the main thread.
            // After 45 one-second ticks the count reaches 0 and the round ends; doEndChallenge
            // shuts this executor down, which cancels further ticks.
            timeRemainder--;
            ThreadUtil.postOnMainThread(() -> getPage().onTimeChanged(String.valueOf(timeRemainder)));
            if (timeRemainder == 0) {
                doEndChallenge(getCorrectCount());
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    public List<PagerItem> getFragmentList() {
        return fragmentList;
    }


    // 在弹框中点确认按钮后，提交此次挑战的结果，同时弹框显示得到的成绩信息。
    public void showEndChallengeDialog() {
        ExitChallengeDialog.Builder builder = new ExitChallengeDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        // The dialog shows the current correct count; the round ends only through its positive
        // button.
        builder.setScore(getCorrectCount());

        builder.setPositiveListener((dialog, which) ->
                doEndChallenge(getCorrectCount())
        ).create();
    }

    public void showChallengeResultDialog(ChallengeResponse response) {
        ChallengeResultDialog.Builder builder = new ChallengeResultDialog.Builder(getContext());
        builder.setCanceledOnTouchOutside(false);
        builder.setCorrectCount(response.getSuccessTotal()); // 当前答对总数

        // Both buttons stop the timer and close this page: positive returns to the start screen
        // for a new round, negative opens the result screen with the saved response.
        builder.setPositiveListener((dialog, which) -> {
            // 再次进行一轮挑战
                   timer.shutdown();
                   ChallengeStartActivity.toMe(getContext());
                   getPage().finish();
        }).setNegativeListener((dialog, which) -> {
                    timer.shutdown();
                    ChallengeResultActivity.toMe(getContext(),response);
                    getPage().finish();
        }).create();
    }

    private void doEndChallenge(int success) {
        timer.shutdown();
        // On failure only a toast appears; the timer is already stopped and no result dialog is
        // shown.
        netModule.saveChallenge(paperAnsId,success,new AppCallback<ChallengeResponse>() {
            @Override
            protected void doOnSuccess(ChallengeResponse response) {
                showChallengeResultDialog(response);
            }

            @Override
            protected void doOnError(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    public void didOnDestroy() {
        // Pairs with the setup in didOnCreate: the countdown stops and the EventBus registration
        // is undone so no more answer events reach this presenter.
        if (null != timer) {
            timer.shutdown();
        }
        // 取消注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean didOnBackPressed() {
        // Back press opens the exit confirmation dialog rather than ending the round directly.
        showEndChallengeDialog();
        return false;
    }

    /**
     * Counts questions whose challenge status equals STATUS_CORRECT; an empty list gives 0.
     */
    private int getCorrectCount() {
        int total = 0;
        for(QuestionBean item : questionList){
            if(QuestionBean.STATUS_CORRECT == item.getStatusLocalForChallenge()){
                total++;
            }
        }
        return total;
    }
}
