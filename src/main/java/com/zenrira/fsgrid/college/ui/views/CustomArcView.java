/*
 * Draws one open cyan arc, anti-aliased with a 14-pixel stroke, inside the oval given to setOval.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomArcView extends View {
    private final Paint mPaint = new Paint();

    public CustomArcView(Context context) {
        this(context, null);
    }

    public CustomArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(14);//画笔宽度
        mPaint.setColor(Color.CYAN);
    }

    /**
     * Must be set before the first draw; setOval does not invalidate, so a new oval appears only
     * on the next redraw.
     */
    private RectF oval;

    public void setOval(RectF oval) {
        this.oval = oval;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starts at 130 degrees, clockwise from 3 o'clock, and sweeps 280 to 410 (50), leaving an
        // 80-degree gap centered at the bottom.
        canvas.drawArc(oval, 130, 280, false, mPaint);//画弧度
    }
}
