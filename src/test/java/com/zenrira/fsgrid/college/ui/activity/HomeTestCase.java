package com.zenrira.fsgrid.college.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ServerTestCase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens screens the way their callers do, and reads them the way a user sees them. */
public abstract class HomeTestCase extends ServerTestCase {

    protected ActivityController<GridCollegeActivity> homeController;

    /** Signs in as a user does and opens the home screen with the intent the login screen starts. */
    protected GridCollegeActivity openHome(String mobile, String password) throws Exception {
        Intent intent = shadowOf(signIn(mobile, password).get()).getNextStartedActivity();
        assertEquals(GridCollegeActivity.class.getName(), intent.getComponent().getClassName());
        homeController = Robolectric.buildActivity(GridCollegeActivity.class, intent).setup();
        return homeController.get();
    }

    protected static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the activity started, checked to be of the given type. */
    protected static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(Activity a, int id) {
        View v = a.findViewById(id);
        v = v instanceof TextSwitcher ? ((TextSwitcher) v).getCurrentView() : v;
        return ((TextView) v).getText().toString();
    }

    /** A click, then the main looper runs (ButterKnife takes a second click only after that). */
    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void wait(int millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws frames for a second, as the screen would, so animations such as a drawer's slide run. */
    protected static void frames(Activity a) {
        View root = a.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            root.draw(canvas);
            wait(16);
        }
    }

    /** As idleUntil, for screens whose first layout of many rows is slow: 30 s at most. */
    protected static void idleLong(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; ; i++) {
            try {
                idleUntil(condition);
                return;
            } catch (AssertionError e) {
                if (i == 2) {
                    throw e;
                }
            }
        }
    }

    /** Confirms the dialog on screen with its positive button. */
    protected static void confirm() throws Exception {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_confirm) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_confirm));
    }

    /** The row view a user sees at the adapter position (laid out first if needed). */
    protected static View row(RecyclerView list, int position) {
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The first view under root showing exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user does: the tap reaches the nearest clickable view holding it. */
    protected static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** A finger drag on the view from one height to another. */
    protected static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
