/*
 * Checks the home screen after sign-in: account and study data, the notice ticker and message
 * badge, the carousel, the course-section grid and its reorder menu, the entry buttons, and a
 * login the server no longer accepts. Most tests start with home(), which waits for the section
 * grid and study record to load. Taps go through shared helpers, and next() checks which screen
 * each tap starts. Section order and visibility set in the drawer are written to the server's
 * sectionSettings table and then shown in the grid.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.bean.CoursewareBean;
import com.talmerex.swipedragview.SwipeDragViewAdapter;
import com.zenrira.fsgrid.college.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GridCollegeActivityTest extends HomeTestCase {

    /**
     * The four section titles the grid shows before any are reordered or hidden.
     */
    private static final String[] SECTIONS = {"政策法规", "网格管理", "安全生产", "学习手册"};

    /**
     * Waits until the last section label and the study record have loaded, so each test starts on
     * filled-in data.
     */
    private GridCollegeActivity home() throws Exception {
        GridCollegeActivity home = openHome("13800000001", "Study@2024");
        idleUntil(() -> find(home.getWindow().getDecorView(), "学习手册") != null && !text(home, R.id.txt_study_record).isEmpty());
        return home;
    }

    /**
     * Reads the unread count from the second child of the message frame, through its private
     * badgeNumber field.
     */
    private static int badge(GridCollegeActivity home) {
        View holder = home.findViewById(R.id.iv_msg);
        ViewGroup frame = (ViewGroup) holder;
        return ReflectionHelpers.getField(frame.getChildAt(1), "badgeNumber");
    }

    /**
     * Returns the view itself when it is an ImageView; otherwise returns the first child of its
     * group.
     */
    private static View msgIcon(GridCollegeActivity home) {
        View v = home.findViewById(R.id.iv_msg);
        return v instanceof ImageView ? v : ((ViewGroup) v).getChildAt(0);
    }

    @Test
    public void homeShowsTheUserAndTheServersData() throws Exception {
        // One learning record with status 2 for u1 on courseware cw1 in course c1; the study
        // record then shows "1.00".
        server.db().table("learnings").add(new JSONObject().fluentPut("userId", "u1").fluentPut("coursewareId", "cw1").fluentPut("courseId", "c1").fluentPut("status", 2));
        GridCollegeActivity home = home();
        assertEquals("张伟", text(home, R.id.txt_account_name));
        assertEquals("区网格办", text(home, R.id.txt_account_grid));
        assertEquals("1.00", text(home, R.id.txt_study_record));
        // The ticker and the badge load separately, so the test waits for both.
        idleUntil(() -> !text(home, R.id.autoVerticalScrollTextView).isEmpty() && badge(home) > 0);
        assertEquals("关于开展2024年度网格员培训的通知", text(home, R.id.autoVerticalScrollTextView));
        assertEquals(2, badge(home));
        for (String section : SECTIONS) {
            assertNotNull(section, find(home.findViewById(R.id.flowLayout_course_center), section));
        }
        wait(3500); // the carousel turns every 3 s: title and count follow the page shown
        // Either title is accepted, since which page shows depends on where the 3 s turns fall.
        assertTrue(text(home, R.id.tv_vp_title).matches("网格巡查指引上线|条例全文学习"));
        assertTrue(text(home, R.id.tv_vp_count).matches("[12]/2"));
    }

    @Test
    public void bannersAndNoticesOpenTheirPages() throws Exception {
        GridCollegeActivity home = home();
        click(home.findViewById(R.id.autoVerticalScrollTextView));
        // The notice opens a web page and passes its title and URL in the "bundle" extra.
        Intent notice = next(home, RemoteWebPageActivity.class);
        assertEquals("关于开展2024年度网格员培训的通知", notice.getBundleExtra("bundle").getString("title"));
        assertTrue(notice.getBundleExtra("bundle").getString("url").contains("年度培训"));

        List<View> pages = new ArrayList<>();
        // Gathers every clickable ImageView in the pager. Tapping them all starts the guide web
        // page and then cw1's PDF, and the test reads them in that order.
        collectClickable(home.findViewById(R.id.viewpager), pages);
        assertFalse(pages.isEmpty());
        for (View page : pages) {
            page.performClick();
        }
        Intent web = next(home, RemoteWebPageActivity.class);
        assertTrue(web.getBundleExtra("bundle").getString("url").endsWith("/files/f-guide/guide.html"));
        // The second page's screen may start later than the first, so the test waits for it.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent pdf = next(home, PDFActivity.class);
        assertEquals("cw1", ((CoursewareBean) pdf.getParcelableExtra("param")).getId());
    }

    /**
     * Depth-first walk: a clickable ImageView is collected and its children are not searched
     * further.
     */
    private static void collectClickable(View v, List<View> out) {
        if (v instanceof ImageView && v.hasOnClickListeners()) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectClickable(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void sectionMenuReordersAndHidesAndTheGridFollows() throws Exception {
        GridCollegeActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.course_drawer_layout);
        tap(home, "更多");
        frames(home);
        // The menu lives in the END drawer, which the "更多" tap must have opened.
        assertTrue(drawer.isDrawerVisible(GravityCompat.END));
        RecyclerView menu = (RecyclerView) ((ViewGroup) home.findViewById(R.id.course_menu)).findViewById(R.id.recyclerView);
        // a drag moves 政策法规 from the top to the second row, as the touch helper reports it
        ((SwipeDragViewAdapter) menu.getAdapter()).onItemMove(0, 1);
        idle();
        // the moved row's switch hides that row's section, not the one first bound there
        click(((Switch) row(menu, 1).findViewById(R.id.item_list_switchCompat)));
        // Hiding writes s1's showStatus right away, while s2 still has no row; the new order is
        // written only after the drawer closes.
        idleUntil(() -> server.db().first("sectionSettings", x -> "s1".equals(x.getString("sectionId"))) != null);
        assertFalse(server.db().first("sectionSettings", x -> "s1".equals(x.getString("sectionId"))).getBooleanValue("showStatus"));
        assertNull(server.db().first("sectionSettings", x -> "s2".equals(x.getString("sectionId"))));
        drawer.closeDrawer(GravityCompat.END);
        frames(home);
        idleUntil(() -> server.db().first("sectionSettings", x -> "s2".equals(x.getString("sectionId"))) != null);
        // After the move s2 comes first (orderNum 0) and s1 second (orderNum 1).
        assertEquals(0, server.db().first("sectionSettings", x -> "s2".equals(x.getString("sectionId"))).getIntValue("orderNum"));
        assertEquals(1, server.db().first("sectionSettings", x -> "s1".equals(x.getString("sectionId"))).getIntValue("orderNum"));
        View grid = home.findViewById(R.id.flowLayout_course_center);
        assertNull(find(grid, "政策法规"));
        assertNotNull(find(grid, "网格管理"));

        // the grid's first cell is now 网格管理: it opens the course centre on that tab
        tap(home, "网格管理");
        Intent center = next(home, CourseCenterActivity.class);
        // The tab position stays 1 although 网格管理 is now the first cell, so it follows the section,
        // not the cell.
        assertEquals(1, center.getIntExtra("position", 0));
        // the handbook section (openType 1) opens its PDF
        tap(home, "学习手册");
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The handbook's PDF is courseware cw9.
        assertEquals("cw9", ((CoursewareBean) next(home, PDFActivity.class).getParcelableExtra("param")).getId());
    }

    @Test
    public void entriesOpenTheirScreensAndBackTwiceLeaves() throws Exception {
        GridCollegeActivity home = home();
        tap(home, "练习答题");
        // Each exam entry starts ExamCenterActivity and passes its own string in PARA.
        assertEquals(home.getString(R.string.exam_enter_da_ti), next(home, ExamCenterActivity.class).getStringExtra(ExamCenterActivity.PARA));
        tap(home, "错题练习");
        assertEquals(home.getString(R.string.exam_enter_wrong), next(home, ExamCenterActivity.class).getStringExtra(ExamCenterActivity.PARA));
        tap(home, "答题挑战");
        next(home, ChallengeStartActivity.class);
        tap(home, home.getString(R.string.text_rank_list));
        next(home, RankingListActivity.class);
        click(home.findViewById(R.id.txt_account_rank_list));
        next(home, RecordCenterActivity.class);
        click(msgIcon(home));
        next(home, MsgListActivity.class);
        click(home.findViewById(R.id.course_drawer_layout).findViewById(R.id.title_bar_right));
        next(home, SettingsActivity.class);
        // the mock exam asks for the face check first: 张伟 has no face photo yet
        tap(home, "模拟考试");
        confirm();
        // With no face photo, the face check is started with "from" set to 0.
        assertEquals(0, next(home, FaceCheckActivity.class).getIntExtra("from", -1));

        // The first back press does not finish home; only the second one does.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void messagesMarkReadAndTheBadgeFollows() throws Exception {
        GridCollegeActivity home = home();
        click(msgIcon(home));
        // Here next() gives back the started intent, and open() builds the message list from it.
        MsgListActivity msgs = open(next(home, MsgListActivity.class), MsgListActivity.class);
        RecyclerView list = msgs.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        click(row(list, 0));
        // Tapping an unread message makes the server set its messageStatus to "01", and then the
        // row's red dot is hidden.
        idleUntil(() -> "01".equals(server.db().byId("messages", "m1").getString("messageStatus")));
        idleUntil(() -> row(list, 0).findViewById(R.id.tv_red_not).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_red_not).getVisibility());
        // back on the home screen the badge counts what is still unread
        homeController.pause().stop().restart().start().resume();
        idleUntil(() -> badge(home) == 1);
    }

    /** Home opened with a login the server no longer knows: its answers carry an error code and no data, and home stays up. */
    @Test
    public void homeWithALapsedLoginStaysUp() throws Exception {
        // Takes the home intent that the login started and replaces its accountToken, so every
        // request carries a token the server rejects.
        Intent intent = shadowOf(signIn("13800000001", "Study@2024").get()).getNextStartedActivity();
        intent.getBundleExtra("bundle").putString("accountToken", "lapsed");
        GridCollegeActivity home = open(intent, GridCollegeActivity.class);
        idleUntilAllAnswered();
        // No section loads, yet home is built and stays up.
        assertNull(find(home.getWindow().getDecorView(), "学习手册"));
    }
}
