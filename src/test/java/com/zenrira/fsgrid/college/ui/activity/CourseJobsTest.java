package com.zenrira.fsgrid.college.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.BaseListFragment;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.model.CourseMenuModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.swipedragview.SwipeDragViewAdapter;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ServerTestCase;
import com.zenrira.fsgrid.college.bean.CourseResponse;
import com.zenrira.fsgrid.college.bean.CourseSection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course center and course detail, run as a user runs them against the backend stand-in. */
public class CourseJobsTest extends ServerTestCase {

    /** All texts shown under a view, joined. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The home screen's section list from the server, then CourseCenterActivity.toMe as the home screen calls it. */
    ActivityController<CourseCenterActivity> openCourseCenter(int position) throws Exception {
        LoginActivity login = signIn("13800000001", "Study@2024").get();
        List<CourseSection> visible = new ArrayList<>();
        new CourseMenuModule().getCourseMenu(1, 30, new JsonCallback<BaseResponse<CourseResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CourseResponse>> response) {
                for (CourseSection s : response.body().getData().getRecords()) {
                    if (s.isShowStatus()) {
                        visible.add(s);
                    }
                }
            }
        });
        idleUntil(() -> !visible.isEmpty());
        while (nextStarted() != null) { }
        CourseCenterActivity.toMe(login, position, visible);
        return Robolectric.buildActivity(CourseCenterActivity.class, nextStarted()).setup();
    }

    /** The drawer slides one frame at a time (Robolectric draws no frames). */
    static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    JSONObject setting(String sectionId) {
        return server.db().first("sectionSettings", x -> sectionId.equals(x.getString("sectionId")));
    }

    static RecyclerView currentList(ViewPager pager) {
        BaseListFragment f = (BaseListFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem());
        return f.getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void courseCenterShowsSectionTabsCoursesSearchAndSavesTheMenu() throws Exception {
        CourseCenterActivity activity = openCourseCenter(1).get();
        TabLayout tabs = activity.findViewById(R.id.view_pager_tab);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(5, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("政策法规", tabs.getTabAt(1).getText().toString());
        assertEquals(1, pager.getCurrentItem());

        RecyclerView list = currentList(pager);
        idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        String shown = texts(list);
        assertTrue(shown, shown.contains("[荐]") && shown.contains("网格化服务管理条例解读") && shown.contains("基层治理政策要点"));
        assertFalse(shown, shown.contains("网格员日常巡查实务"));

        while (nextStarted() != null) { }
        list.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", ((CourseItemBean) detail.getParcelableExtra("CourseInfo")).getId());

        activity.findViewById(R.id.title_bar_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        idle();

        // The drawer: hide 安全生产 (saved at once), then drag 网格管理 above 政策法规 (saved when the drawer closes).
        activity.findViewById(R.id.view_pager_tab_more).performClick();
        slide(activity.findViewById(R.id.course_drawer_layout));
        RecyclerView menu = activity.findViewById(R.id.course_menu).findViewById(R.id.recyclerView);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if ("安全生产".equals(((TextView) row.findViewById(R.id.item_list_text_textView)).getText().toString())) {
                ((Switch) row.findViewById(R.id.item_list_switchCompat)).performClick();
            }
        }
        idleUntil(() -> setting("s3") != null && !setting("s3").getBooleanValue("showStatus"));
        ((SwipeDragViewAdapter) menu.getAdapter()).onItemMove(1, 0);
        activity.findViewById(R.id.view_pager_tab_more).performClick();
        slide(activity.findViewById(R.id.course_drawer_layout));
        idleUntil(() -> setting("s1") != null && setting("s2").getIntValue("orderNum") < setting("s1").getIntValue("orderNum"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4, tabs.getTabCount());
        assertEquals("网格管理", tabs.getTabAt(1).getText().toString());
        assertEquals("政策法规", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void courseListLoadsTheNextPageOfFortyOnLoadMore() throws Exception {
        for (int i = 0; i < 45; i++) {
            server.db().table("courses").add(new JSONObject().fluentPut("id", "p" + i).fluentPut("name", "分页课程" + i)
                    .fluentPut("classificationCode", "WGGL").fluentPut("status", true).fluentPut("recommend", false)
                    .fluentPut("createTime", String.format("2023-01-01 10:%02d:00", i)));
        }
        CourseCenterActivity activity = openCourseCenter(2).get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        RecyclerView list = currentList(pager);
        idleUntil(() -> list.getAdapter().getItemCount() == 40);
        BaseListFragment f = (BaseListFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
        f.onLoadMore(f.getView().findViewById(R.id.refreshLayout));
        idleUntil(() -> list.getAdapter().getItemCount() == 46);
        f.onRefresh(f.getView().findViewById(R.id.refreshLayout));
        idleUntil(() -> list.getAdapter().getItemCount() == 40);
    }
}
