package com.zenrira.fsgrid.college.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.bean.PagerItem;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ServerTestCase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the exam job tests: sign in as 张伟, open screens by their callers' intents, act on lists and pages. */
abstract class ExamTestCase extends ServerTestCase {

    protected Activity home;

    protected void signIn() throws Exception {
        home = signIn("13800000001", "Study@2024").get();
        // the home screen the login opens is not needed here
        idleUntil(() -> shadowOf(home).getNextStartedActivity() != null);
    }

    /** Waits until `by` has started an activity of the given type, then shows it with that intent. */
    protected static <T extends Activity> T next(Activity by, Class<T> type) throws Exception {
        idleUntil(() -> shadowOf(by).peekNextStartedActivity() != null);
        Intent intent = shadowOf(by).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        layout(activity);
        return activity;
    }

    /** Lays the window out tall enough for every row and page, as a frame would. */
    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 8000);
        // the option layouts build their items 200 ms after they are shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    protected static RecyclerView list(Activity activity) throws Exception {
        return list(activity, activity.getWindow().getDecorView());
    }

    /** The list under root (a page of a pager), once it has rows. */
    protected static RecyclerView list(Activity activity, View root) throws Exception {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        layout(activity);
        return list;
    }

    /** The text of a view in each shown row ("-" when hidden). */
    protected static List<String> rows(Activity activity, int id) throws Exception {
        return rows(activity, activity.getWindow().getDecorView(), id);
    }

    protected static List<String> rows(Activity activity, View root, int id) throws Exception {
        RecyclerView list = list(activity, root);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            texts.add(t.getVisibility() == View.VISIBLE ? t.getText().toString() : "-");
        }
        return texts;
    }

    protected static void tapRow(Activity activity, int row) throws Exception {
        list(activity).getChildAt(row).performClick();
    }

    /** Pulls the list down past its top (refresh) or up past its end (more) and lets go, as a user does. */
    protected static void pull(Activity activity, boolean up) {
        pull(activity.getWindow().getDecorView(), up);
    }

    protected static void pull(View root, boolean up) {
        View refresh = root.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        int[] ys = up ? new int[]{600, 560, 200, 200} : new int[]{200, 240, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Taps options of a question page (0 = A), then the multi-choice confirm when shown. */
    protected static void answer(List<PagerItem> pages, int page, int... options) {
        Fragment fragment = pages.get(page).getFragment();
        ViewGroup flow = fragment.getView().findViewById(R.id.flowLayout);
        for (int option : options) {
            flow.getChildAt(option).performClick();
        }
        View confirm = fragment.getView().findViewById(R.id.txt_multi_confirm);
        if (confirm.getVisibility() == View.VISIBLE) {
            confirm.performClick();
        }
        // a tap on a bound view ignores further taps until the main looper has run once
        idle();
    }

    /** Taps a view; a tap on a bound view ignores further taps until the main looper has run once. */
    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in the latest dialog, waiting until a dialog with that view is shown. */
    protected static String dialogText(int id) throws Exception {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    protected static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Adds a row to a table of the stand-in, e.g. row("questionErrors", "paperId", "p1", ...) for 张伟. */
    protected JSONObject row(String table, Object... kv) {
        JSONObject row = new JSONObject(true);
        row.put("userId", "u1");
        row.put("time", System.currentTimeMillis());
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        server.db().table(table).add(row);
        return row;
    }
}
