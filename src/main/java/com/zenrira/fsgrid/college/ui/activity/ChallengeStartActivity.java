/*
 * Plays the count-in before a challenge. A circular progress bar fills over three seconds while
 * the presenter feeds numbers and animations into a centered text. The presenter calls onStartTick
 * to start the ring, then onTimeTick for each number and onTimeFinish at the end. The timer is
 * kept in a field so that it can be cancelled when the screen is destroyed.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.BindView;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.ChallengeStartPresenter;
import com.zenrira.fsgrid.college.ui.views.CircleProgressBar;

public class ChallengeStartActivity extends BaseFragmentActivity<ChallengeStartPresenter> {

    @BindView(R.id.circle_progress)
    CircleProgressBar circleProgressBar;
    @BindView(2131427845)
    TextView txtAnim;
    private CountDownTimer timer;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // A maximum of 3000 matches the 3000 ms countdown below, so one step equals one elapsed
        // millisecond.
        circleProgressBar.setMaxStepNum(3000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_challenge_start;
    }

    public static void toMe(Context context) {
        context.startActivity(new Intent(context, ChallengeStartActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected ChallengeStartPresenter onInitPresenter() {
        return new ChallengeStartPresenter();
    }

    public void onStartTick() {
        circleProgressBar.setVisibility(View.VISIBLE);
        final long countDownLength = 3000;
        final long step = 10;
        // It ticks every 10 ms. The progress is the elapsed time, so with 2500 ms remaining the
        // ring receives 500.
        timer = new CountDownTimer(countDownLength, step) {
            @Override
            public void onTick(long millisUntilFinished) {
                circleProgressBar.update((int)(countDownLength - millisUntilFinished), 1000);
            }

            @Override
            public void onFinish() {
                // The ring is hidden when the countdown ends rather than left full on screen.
                circleProgressBar.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void doOnDestroy() {
        // The timer is null if onStartTick never ran. Cancelling stops tick callbacks from
        // reaching views after destroy.
        if (null != timer) {
            timer.cancel();
        }
    }

    public void onTimeTick(long timeTick, AlphaAnimation alphaAnimation, ScaleAnimation scaleAnimation) {
        txtAnim.setText(String.valueOf(timeTick));
        // false lets each animation keep its own interpolator, so the fade and scale can use
        // different timing curves.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        txtAnim.startAnimation(animationSet);
    }

    public void onTimeFinish() {
        txtAnim.setVisibility(View.GONE);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

}
