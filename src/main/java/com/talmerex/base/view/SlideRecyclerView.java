/*
 * Handles a swipe in two stages. onInterceptTouchEvent records where the touch went down and
 * claims the gesture once it moves sideways enough on a row that has visible menu views.
 * onTouchEvent then scrolls that row's content, clamped to the menu width, and snaps it open or
 * shut on release. The open row is remembered so that a touch on another row, a list drag, or
 * turning sliding off can close it.
 */
package com.talmerex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * HeaderRecyclerView whose rows can slide left to show their trailing menu views (every child of
 * the row after the first). A touch on any other row, or a scroll of the list, closes the open
 * row. With sliding off it behaves exactly like HeaderRecyclerView.
 */
public class SlideRecyclerView extends HeaderRecyclerView {

    /**
     * False by default, so sliding must be turned on with setSlideAble.
     */
    private boolean slideAble;
    private final int touchSlop;

    /**
     * The row under the finger at touch down. It is null when that is not a ViewGroup or no row is
     * there.
     */
    private ViewGroup touchedItem;
    /**
     * The row currently left scrolled open. At most one row is open at a time.
     */
    private ViewGroup openedItem;
    private float downX;
    private float downY;
    /**
     * The x of the last applied move, so each move scrolls only by its own distance.
     */
    private float lastX;
    /**
     * Set once this class claims a gesture. onTouchEvent handles events itself only while it is
     * set.
     */
    private boolean sliding;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideAble(boolean slideAble) {
        this.slideAble = slideAble;
        if (!slideAble) {
            closeOpenedItem();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!slideAble) {
            return super.onInterceptTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                View child = findChildViewUnder(e.getX(), e.getY());
                // A touch on empty space (child is null) also closes the open row. A touch on the
                // open row keeps it open, so it can be dragged shut or its menu tapped.
                if (openedItem != null && openedItem != child) {
                    closeOpenedItem();
                }
                touchedItem = child instanceof ViewGroup ? (ViewGroup) child : null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                // Example: with touchSlop 8, dx -20 and dy 5, the gesture is claimed. With dy 30,
                // it is left to normal vertical scrolling.
                if (touchedItem != null && menuWidth(touchedItem) > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    // Resetting lastX here means the distance already moved while inside the slop
                    // does not make the row jump.
                    lastX = e.getX();
                    // Returning true sends the rest of the gesture to onTouchEvent and cancels it
                    // for the row's children.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Gestures that were not claimed get the list's normal handling.
        if (!slideAble || !sliding || touchedItem == null) {
            return super.onTouchEvent(e);
        }
        int menuWidth = menuWidth(touchedItem);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX. Example: menu width 160, scrollX 150,
                // finger moves 30 left, giving 180, which is clamped to 160.
                int scrollX = touchedItem.getScrollX() + (int) (lastX - e.getX());
                touchedItem.scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open past half the menu width, shut otherwise.
                if (touchedItem.getScrollX() >= menuWidth / 2) {
                    touchedItem.scrollTo(menuWidth, 0);
                    openedItem = touchedItem;
                } else {
                    touchedItem.scrollTo(0, 0);
                    // Dragging the open row back shut also clears its reference.
                    if (openedItem == touchedItem) {
                        openedItem = null;
                    }
                }
                sliding = false;
                break;
            default:
                break;
        }
        // Every event of a claimed gesture is consumed, so the list itself does not scroll.
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Dragging the list by hand closes the open row before it scrolls out of view.
        if (state == SCROLL_STATE_DRAGGING) {
            closeOpenedItem();
        }
    }

    private void closeOpenedItem() {
        if (openedItem != null) {
            openedItem.scrollTo(0, 0);
            openedItem = null;
        }
    }

    /**
     * Sums the widths of the non-GONE children after the first. A row with one child, or one not
     * yet laid out, gives 0 and cannot slide.
     */
    private int menuWidth(ViewGroup item) {
        int width = 0;
        for (int i = 1; i < item.getChildCount(); i++) {
            View menu = item.getChildAt(i);
            if (menu.getVisibility() != View.GONE) {
                width += menu.getWidth();
            }
        }
        return width;
    }
}
