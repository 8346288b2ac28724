/*
 * Builds NoScrollViewPagers with three plain pages, attaches each to an activity, and sends a
 * synthetic drag. It compares a normal pager with one locked through setNoScroll; the locked pager
 * must still change page from code.
 */
package com.talmerex.base.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exam pages change only through the buttons: a swipe must not move a no-scroll pager.
 */
@RunWith(RobolectricTestRunner.class)
public class NoScrollViewPagerTest {

    private NoScrollViewPager pager() {
        NoScrollViewPager pager = new NoScrollViewPager(RuntimeEnvironment.getApplication());
        pager.setId(View.generateViewId());
        // Each page is a bare View that serves as its own key object, so isViewFromObject is an
        // identity check.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager creates its pages only once attached to a window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        // Runs the posted work so the pages exist and are laid out before any touch is sent.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    /** Drags from right to left across most of the page, without lifting the finger. */
    private static void drag(View view) {
        // For a width of 400, the drag goes down at x 360, then moves from 350 to 40 in 10 px
        // steps, each 10 ms after the last.
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, 100, 0));
        for (int x = w * 9 / 10 - 10; x >= w / 10; x -= 10) {
            t += 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
    }

    @Test
    public void swipeMovesOnlyAScrollablePager() {
        NoScrollViewPager scrollable = pager();
        drag(scrollable);
        // No ACTION_UP is sent, so the pager is still mid-drag, and a non-zero scrollX shows the
        // drag moved it.
        assertNotEquals(0, scrollable.getScrollX());

        NoScrollViewPager locked = pager();
        locked.setNoScroll(true);
        drag(locked);
        // Locked: no scroll offset at all, and the page is still the first.
        assertEquals(0, locked.getScrollX());
        assertEquals(0, locked.getCurrentItem());

        // Changing page from code, without animation, still works on a locked pager.
        locked.setCurrentItem(1, false);
        assertEquals(1, locked.getCurrentItem());
    }
}
