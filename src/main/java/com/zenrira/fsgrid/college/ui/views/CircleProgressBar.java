/*
 * Ring progress view: onDraw paints a full grey circle and a red arc for the current share of
 * maxStepNum. update animates currentStep from its shown value to the target with a ValueAnimator,
 * cancelling any running animation first, and each frame redraws the view. The animator is also
 * cancelled when the view detaches.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：进度弧为 当前步数/最大步数*360°，从12点方向顺时针
 */
public class CircleProgressBar extends View {

    private final Paint bgPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private final RectF oval = new RectF();
    private int maxStepNum = 100;
    /**
     * A float rather than an int, so animation frames can hold fractional steps between targets.
     */
    private float currentStep;
    private ValueAnimator animator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#D72928"));
    }

    public void setMaxStepNum(int maxStepNum) {
        this.maxStepNum = maxStepNum;
    }

    /**
     * 更新进度，从当前显示的值动画过渡到 currentStep
     *
     * @param animTime 走完整圈所需的毫秒数，跨度越小动画越短
     */
    public void update(int currentStep, int animTime) {
        if (animator != null) {
            animator.cancel();
        }
        // Duration grows with distance: with maxStepNum 100 and animTime 2000, going from 25 to 75
        // takes 50*2000/100 = 1000 ms; a maximum of zero or less gives 0 ms, so the value jumps
        // straight to the target.
        long duration = maxStepNum > 0 ? (long) (Math.abs(currentStep - this.currentStep) * animTime / maxStepNum) : 0;
        animator = ValueAnimator.ofFloat(this.currentStep, currentStep);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            this.currentStep = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the stroke width because the stroke is drawn centred on the
        // oval; a 100x60 view with a 6px stroke gets an oval from (23,3) to (77,57).
        float half = bgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        if (maxStepNum > 0) {
            // Progress past the maximum is clamped to a full circle.
            float sweep = Math.min(currentStep / maxStepNum, 1f) * 360;
            canvas.drawArc(oval, -90, sweep, false, progressPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
