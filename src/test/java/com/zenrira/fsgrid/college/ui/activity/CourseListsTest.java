/*
 * Robolectric tests that drive the favourite-course and course-history screens against the
 * ServerTestCase server. Each test seeds server.db() tables, signs in and drains the started
 * intents with nextStarted(). It then calls toMe on a hub activity and builds each next screen
 * from the intent just started, tapping views to move on. Results come from the RecyclerView of
 * the BaseListFragment in R.id.container, and idleUntil waits for the adapter count that a page
 * load should reach.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.BaseListFragment;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ServerTestCase;
import com.zenrira.fsgrid.college.utils.AppMetaData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.zenrira.fsgrid.college.ui.activity.CourseJobsTest.nextStarted;
import static com.zenrira.fsgrid.college.ui.activity.CourseJobsTest.tap;
import static com.zenrira.fsgrid.college.ui.activity.CourseJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Favourite courses and course history, started by their toMe with the base URL and token. */
public class CourseListsTest extends ServerTestCase {

    /**
     * Casts whatever fragment sits in R.id.container. Another fragment type throws
     * ClassCastException, and an empty container gives null, so the caller's getView() then fails.
     */
    static BaseListFragment listFragment(android.support.v4.app.FragmentActivity a) {
        return (BaseListFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void favouriteCoursesArePagedByFortyAndOpenTheirDetail() throws Exception {
        // Seeds 45 favourites for u1. The first five point at c1 to c5, which this test does not
        // add, and the rest at new courses p5 to p44. favouriteTime runs from 10:59 for i = 0 down
        // to 10:15 for i = 44, so c1 is the latest; 45 is a page of 40 plus 5.
        for (int i = 0; i < 45; i++) {
            String id = i < 5 ? "c" + (i + 1) : "p" + i;
            if (i >= 5) {
                server.db().table("courses").add(new JSONObject().fluentPut("id", id).fluentPut("name", "收藏课程" + i)
                        .fluentPut("classificationCode", "WGGL").fluentPut("status", true).fluentPut("recommend", false));
            }
            server.db().table("courseFavorites").add(new JSONObject().fluentPut("userId", "u1").fluentPut("courseId", id)
                    .fluentPut("favoriteStatus", true).fluentPut("favoriteTime", String.format("2024-05-01 10:%02d:00", 59 - i)));
        }
        LoginActivity login = signIn("13800000001", "Study@2024").get();
        // Calls nextStarted() until it gives null, so the next call returns the intent that toMe
        // starts rather than one left over from sign-in.
        while (nextStarted() != null) { }
        MyFavouriteActivity.toMe(login, BuzPreferenceHelper.baseUrl(), BuzPreferenceHelper.headers());
        MyFavouriteActivity hub = Robolectric.buildActivity(MyFavouriteActivity.class, nextStarted()).setup().get();
        tap(hub.findViewById(R.id.linear_favourite_course));
        ActivityController<FavouriteContainerActivity> container = Robolectric.buildActivity(FavouriteContainerActivity.class, nextStarted()).setup();
        BaseListFragment f = listFragment(container.get());
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        // The first page stops at 40 of the 45 favourites. The name checked belongs to one of c1
        // to c5.
        idleUntil(() -> list.getAdapter().getItemCount() == 40);
        assertTrue(texts(list).contains("网格化服务管理条例解读"));
        // onLoadMore is called directly with the refresh layout instead of a swipe, and should
        // bring the remaining 5 rows.
        f.onLoadMore(f.getView().findViewById(R.id.refreshLayout));
        idleUntil(() -> list.getAdapter().getItemCount() == 45);

        // Back from a course's detail the list starts again from the first page.
        while (nextStarted() != null) { }
        // Child 0 is c1, favourited at 10:59. Its bean must reach CourseDetailActivity as the
        // CourseInfo extra.
        tap(list.getChildAt(0));
        Intent detail = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", ((CourseItemBean) detail.getParcelableExtra("CourseInfo")).getId());
        // Pausing and resuming the container stands for the return from the detail; the count
        // drops from 45 back to 40.
        container.pause().resume();
        idleUntil(() -> list.getAdapter().getItemCount() == 40);
    }

    @Test
    public void courseHistoryShowsStudiedCoursesUnderDateTitles() throws Exception {
        long now = System.currentTimeMillis();
        // c1 now, c3 one millisecond earlier and c2 one day (86400000 ms) earlier. This gives a
        // today group of c1 then c3 and a yesterday group of c2: two titles plus three courses,
        // the 5 rows awaited below.
        String[][] views = {{"c1", "0"}, {"c3", "1"}, {"c2", "86400000"}};
        for (String[] v : views) {
            server.db().table("courseViews").add(new JSONObject().fluentPut("userId", "u1").fluentPut("courseId", v[0])
                    .fluentPut("time", now - Long.parseLong(v[1])));
        }
        // c2's course row loses its recommend field, yet it must still show and open its detail.
        server.db().byId("courses", "c2").remove("recommend");
        LoginActivity login = signIn("13800000001", "Study@2024").get();
        while (nextStarted() != null) { }
        MyHistoryActivity.toMe(login, BuzPreferenceHelper.baseUrl(), BuzPreferenceHelper.headers());
        MyHistoryActivity hub = Robolectric.buildActivity(MyHistoryActivity.class, nextStarted()).setup().get();
        tap(hub.findViewById(R.id.linear_history_course));
        HistoryCourseActivity history = Robolectric.buildActivity(HistoryCourseActivity.class, nextStarted()).setup().get();
        RecyclerView list = listFragment(history).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
        String shown = texts(list);
        // The pattern fixes the row order, with rows separated by bars: today title, c1, c3,
        // yesterday title, c2. The shown text is the failure message.
        assertTrue(shown, shown.matches("今天\\|.*网格化服务管理条例解读\\|.*网格员日常巡查实务\\|.*昨天\\|.*基层治理政策要点\\|.*"));

        while (nextStarted() != null) { }
        // Child 4 is the fifth row, c2 under the yesterday title.
        tap(list.getChildAt(4));
        Intent detail = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c2", ((CourseItemBean) detail.getParcelableExtra("CourseInfo")).getId());
    }

    /** A history page that failed to load (the server was down) is the one the next load-more asks for. */
    @Test
    public void courseHistoryLoadsAFailedPageOnTheNextLoadMore() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 21; i++) { // a date title and one course a day: 42 rows
            server.db().table("courseViews").add(new JSONObject().fluentPut("userId", "u1").fluentPut("courseId", "c1")
                    .fluentPut("time", now - i * 86_400_000L));
        }
        LoginActivity login = signIn("13800000001", "Study@2024").get();
        while (nextStarted() != null) { }
        MyHistoryActivity.toMe(login, BuzPreferenceHelper.baseUrl(), BuzPreferenceHelper.headers());
        tap(Robolectric.buildActivity(MyHistoryActivity.class, nextStarted()).setup().get().findViewById(R.id.linear_history_course));
        BaseListFragment f = listFragment(Robolectric.buildActivity(HistoryCourseActivity.class, nextStarted()).setup().get());
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        // The first load shows 40 of the 42 rows, leaving 2 for the next page.
        idleUntil(() -> list.getAdapter().getItemCount() == 40);
        // With the server stopped, the next load-more request fails.
        server.stop();
        f.onLoadMore(f.getView().findViewById(R.id.refreshLayout));
        // The failed request must be answered before the server comes back.
        idleUntilAllAnswered();
        // The server returns on the same port from AppMetaData.
        server.start(AppMetaData.getServerPort());
        f.onLoadMore(f.getView().findViewById(R.id.refreshLayout));
        // Reaching 42 shows that the retry asked again for the page that failed.
        idleUntil(() -> list.getAdapter().getItemCount() == 42);
    }
}
