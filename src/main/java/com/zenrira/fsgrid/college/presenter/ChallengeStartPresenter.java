/*
 * Prepares a challenge round. It loads the challenge questions, plays a three-second countdown
 * with an animation on each tick, then creates a challenge record on the server. It then opens the
 * challenge screen with the questions and the record's id. With no questions it only shows a
 * toast; on a load error it also closes the page.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ChallengeResponse;
import com.talmerex.buz.model.ChallengeModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.fsgrid.college.bean.ChallengeQuestionResponse;
import com.zenrira.fsgrid.college.bean.QuestionBean;
import com.zenrira.fsgrid.college.ui.activity.ChallengeActivity;
import com.zenrira.fsgrid.college.ui.activity.ChallengeStartActivity;

import java.util.ArrayList;

public class ChallengeStartPresenter extends BasePagePresenter<ChallengeStartActivity> {

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        getPage().showProgress();
        // Field initializers have already run, so module and questionList are ready even though
        // they are declared below.
        module.getChallengeQuestions(200,new AppCallback<ChallengeQuestionResponse>() {

            @Override
            protected void doOnSuccess(ChallengeQuestionResponse response) {
                getPage().dismissProgressDialog();
                // A null or empty question set leaves the page open with a message and no
                // countdown.
                if(null==response || XUtil.isEmpty(response.getQuestionList())){
                    toast("没有设置挑战题目");
                    return;
                }
                questionList.addAll(response.getQuestionList());
                startChallenge();
            }
            @Override
            protected void doOnError(String msg) {
                getPage().dismissProgressDialog();
                toast(msg);
                getPage().finish();
            }
        });
    }

    private CountDownTimer timer;
    private final ArrayList<QuestionBean> questionList = new ArrayList<>();

    private final ChallengeModule module = new ChallengeModule();

    private void startChallenge() {
        // 3,000 ms in 1,000 ms steps; each tick builds a fresh one-second fade-in and a scale from
        // half to double size about the view's centre.
        timer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(1000);
                ScaleAnimation scaleAnim = new ScaleAnimation(0.5F,
                        2.0F, 0.5F, 2.0F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                scaleAnim.setDuration(1000);
                // The 100 ms pad makes the shown second round up: a tick at 2,995 ms left gives
                // 3,095 / 1,000 = 3 rather than 2.
                long millis = millisUntilFinished + 100;
                getPage().onTimeTick(millis/1000, animation, scaleAnim);
            }

            @Override
            public void onFinish() {
                getPage().onTimeFinish();
                // An empty id and a score of 0 create the record whose id ChallengePresenter later
                // saves the score under.
                module.saveChallenge("",0,new AppCallback<ChallengeResponse>() {

                    @Override
                    protected void doOnSuccess(ChallengeResponse response) {
                        // Without a response the page stays on the finished countdown.
                        if(response == null){
                            return;
                        }
                        ChallengeActivity.toMe(getPage(),questionList ,response.getId());
                        getPage().finish();
                    }

                    @Override
                    protected void doOnError(String msg) {
                        getPage().dismissProgressDialog();
                        toast(msg);
                    }
                });
            }
        }.start();
        getPage().onStartTick();

    }

    @Override
    public void didOnDestroy() {
        // Cancelling keeps onFinish from creating a record and opening the challenge screen after
        // this page is gone.
        if(timer != null) {
            timer.cancel();
        }
    }
}
