/*
 * Draws a row of five stars whose fill follows a rating value, and lets the user set a whole-star
 * rating by touch. setStar clamps the value and triggers a redraw. onDraw paints every star with
 * the empty paint, then repaints a clipped part of it with the fill paint, so a fractional rating
 * fills a star partly. Touch handling runs only when the view is both clickable and enabled. It
 * feeds the touched position back through setStar, so the drawn and the touched rating share one
 * value and one clamp.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分：setStar 可显示小数星（按比例填充），可点击（android:clickable）时触摸按整星设置分值
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float defaultStarSize;
    /**
     * Current rating. setStar is its only writer, so it holds the clamped value.
     */
    private float starStep;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default cell of 18dp per star: at density 2 that is 36px, so a wrap_content width is
        // 180px plus horizontal padding.
        defaultStarSize = 18 * getResources().getDisplayMetrics().density;
        emptyPaint.setColor(Color.parseColor("#E0E0E0"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
    }

    public void setStar(float star) {
        // Clamps to 0..5: 6.3 becomes 5, -1 becomes 0, and 3.5 stays 3.5.
        starStep = Math.max(0, Math.min(star, STAR_COUNT));
        invalidate();
    }

    public float getStarStep() {
        return starStep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (defaultStarSize * STAR_COUNT) + getPaddingLeft() + getPaddingRight();
        int height = (int) defaultStarSize + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact size from the parent win and caps the default size at an
        // AT_MOST limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float getStarSize() {
        // Cells are square, sized to the smaller of one fifth of the content width and the content
        // height; 200px wide and 30px high gives min(40, 30) = 30.
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        return Math.min(width, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float starSize = getStarSize();
            // A zero or negative cell size skips the rating change. With a cell of 30 and a touch
            // 45px into the content, 45 / 30 = 1.5 rounds up to 2 stars. Touches left of the
            // content give 0 or less, and touches past the last star give more than 5; setStar
            // clamps both.
            if (starSize > 0) {
                // A touch anywhere on a star selects it and every star before it.
                setStar((float) Math.ceil((event.getX() - getPaddingLeft()) / starSize));
            }
            if (action == MotionEvent.ACTION_UP) {
                // Lifting the finger also fires the click, so click listeners and accessibility
                // still see it.
                performClick();
            }
        }
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float starSize = getStarSize();
        if (starSize <= 0) {
            return;
        }
        // Centers the row of cells vertically when the content area is taller than one cell.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * starSize;
            buildStar(left, top, starSize);
            canvas.drawPath(starPath, emptyPaint);
            // Fraction of star i to fill: for a rating of 3.4, stars 0 to 2 get 1, star 3 gets
            // 0.4, and star 4 gets 0 (clamped up from -0.6).
            float fill = Math.max(0, Math.min(starStep - i, 1));
            if (fill > 0) {
                // save and restore limit the clip to this star; otherwise it would also cut the
                // stars drawn after it.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    /**
     * 以 (left, top) 为左上角、边长 size 的格子里的五角星，星间留 10% 空隙
     */
    private void buildStar(float left, float top, float size) {
        // starPath is shared by every star, so it is cleared before each one is built.
        starPath.reset();
        float cx = left + size / 2;
        // The top point sits 0.45 of the cell above the center, but the lower points only about
        // 0.36 below it, so the center moves down 0.05 of the cell to balance the shape
        // vertically.
        float cy = top + size / 2 + size * 0.05f;
        float outer = size * 0.45f;
        float inner = outer * 0.4f;
        // Ten vertices 36 degrees apart, starting straight up at -90 degrees; even ones lie on the
        // outer radius and odd ones on the inner radius.
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
