/*
 * Drives the course center, course detail, rating and PDF screens through Robolectric as a
 * signed-in user would, and checks both what the views show and what lands in server.db(). Every
 * test but one starts from openCourseCenter, which signs in, fetches the visible sections, parks
 * the home activity in the background and starts the center; openDetail builds on it by tapping
 * the first course of tab 1. Started activities are read off one shared queue with nextStarted, so
 * helpers drain it right before the tap whose intent they need. Rows are found by their text
 * through texts and row. Asynchronous work is mostly awaited with idleUntil conditions, with a few
 * explicit looper advances.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zenrira.fsgrid.college.ui.views.MyVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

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
        // Walks the view tree depth first, appending each visible TextView's text followed by '|',
        // so a row with texts "A" and "B" yields "A|B|". Only each view's own visibility is
        // checked, not its parents'. The trailing '|' lets callers match a whole text with
        // contains(name + "|") or a leading one with startsWith.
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

    /**
     * Pops the next intent from the application's started-activity queue, or null once it is
     * empty. Each call consumes one, which is why callers run an empty while loop on it before a
     * tap whose intent they want to read.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Built in openCourseCenter and left stopped; the PDF test restarts it later to read the study
     * record.
     */
    ActivityController<GridCollegeActivity> home;

    /** The home screen's section list from the server, then CourseCenterActivity.toMe as the home screen calls it. */
    ActivityController<CourseCenterActivity> openCourseCenter(int position) throws Exception {
        // The signed-in activity is kept because it is the first argument handed to
        // CourseCenterActivity.toMe below.
        LoginActivity login = signIn("13800000001", "Study@2024").get();
        List<CourseSection> visible = new ArrayList<>();
        // Requests page 1 with size 30 of the course menu and keeps only sections whose showStatus
        // is true. The callback fills visible, so the wait below ends once at least one visible
        // section has arrived.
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
        // Consumes the intent left queued by signIn, so it must come before the drain on the next
        // line. Pause and stop leave home behind the center.
        home = Robolectric.buildActivity(GridCollegeActivity.class, nextStarted()).setup().pause().stop(); // behind, as in the app
        // Drains whatever home started during setup, so the next nextStarted returns the center's
        // intent from toMe.
        while (nextStarted() != null) { }
        CourseCenterActivity.toMe(login, position, visible);
        // position picks the initial tab: with 1, the first test finds pager.getCurrentItem() ==
        // 1.
        return Robolectric.buildActivity(CourseCenterActivity.class, nextStarted()).setup();
    }

    /** The course center's first 政策法规 course (c1) opened as the user taps it. */
    ActivityController<CourseDetailActivity> openDetail() throws Exception {
        CourseCenterActivity center = openCourseCenter(1).get();
        RecyclerView list = currentList(center.findViewById(R.id.view_pager));
        // Two laid-out rows are required, since the first test sees c1 together with another
        // course on this tab.
        idleUntil(() -> list.getChildCount() >= 2);
        // Drains the queue so the intent read after the click is the detail's.
        while (nextStarted() != null) { }
        list.getChildAt(0).performClick();
        ActivityController<CourseDetailActivity> detail = Robolectric.buildActivity(CourseDetailActivity.class, nextStarted()).setup();
        // Lets the detail's first requests run before callers query its views.
        idle();
        return detail;
    }

    /** The row of the courseware list showing this name (after the list has loaded). */
    static View row(CourseDetailActivity detail, String name) throws Exception {
        // More than four items is taken as the courseware list having loaded; later lookups
        // include 条例图解, 网上学习指引, 条例解读视频 and 条例全文.
        RecyclerView list = currentList(detail.findViewById(R.id.view_pager));
        idleUntil(() -> list.getAdapter().getItemCount() > 4);
        // RecyclerView only lays out rows near the scroll position, so this scrolls one position
        // at a time until some laid-out text equals name exactly, or the adapter runs out of
        // positions.
        for (int i = 0; i < list.getAdapter().getItemCount() && !texts(list).contains(name + "|"); i++) {
            list.scrollToPosition(i);
            idle();
        }
        // startsWith requires the name to be the row's first visible text, so a row that only
        // mentions the name further in is not picked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).startsWith(name + "|")) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the name when no attached row starts with it.
        throw new AssertionError(name);
    }

    /**
     * Tests compare this text with 未学, 学习中 and 已学.
     */
    static String status(CourseDetailActivity detail, String name) throws Exception {
        return ((TextView) row(detail, name).findViewById(R.id.item_courseware_status)).getText().toString();
    }

    /**
     * First learnings record of user u1 for the courseware; callers check for null before the
     * first one exists. The read holds the lock on server.db(), and callers poll it from idleUntil
     * while requests are being answered.
     */
    JSONObject learning(String coursewareId) {
        synchronized (server.db()) {
            return server.db().first("learnings", l -> "u1".equals(l.getString("userId")) && coursewareId.equals(l.getString("coursewareId")));
        }
    }

    /**
     * The idle after the click lets work the click posted, and the requests it starts, run before
     * the next assertion.
     */
    static void tap(View v) {
        v.performClick();
        idle();
    }

    /** The drawer slides one frame at a time (Robolectric draws no frames). */
    static void slide(DrawerLayout drawer) {
        // 60 steps of 16 ms advance the main looper by 960 ms; computeScroll after each step moves
        // the drawer's scroller, so an opening or closing slide finishes inside the loop.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * Polled by the first test's waits, which check for null before reading showStatus or
     * orderNum.
     */
    JSONObject setting(String sectionId) {
        return server.db().first("sectionSettings", x -> sectionId.equals(x.getString("sectionId")));
    }

    /**
     * Takes the fragment at the pager's current item from the adapter's getItem and returns its
     * recycler_view. It assumes a FragmentStatePagerAdapter of BaseListFragment pages whose view
     * already exists.
     */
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
        // Five tabs are 全部 plus four visible sections; hiding one later leaves four.
        assertEquals(5, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("政策法规", tabs.getTabAt(1).getText().toString());
        assertEquals(1, pager.getCurrentItem());

        RecyclerView list = currentList(pager);
        idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        String shown = texts(list);
        // The 政策法规 list must show the [荐] mark and both of its courses, and must leave out
        // 网格员日常巡查实务.
        assertTrue(shown, shown.contains("[荐]") && shown.contains("网格化服务管理条例解读") && shown.contains("基层治理政策要点"));
        assertFalse(shown, shown.contains("网格员日常巡查实务"));

        while (nextStarted() != null) { }
        list.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // CourseInfo in the started intent carries c1, the first row.
        assertEquals("c1", ((CourseItemBean) detail.getParcelableExtra("CourseInfo")).getId());

        activity.findViewById(R.id.title_bar_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        idle();

        // The drawer: hide 安全生产 (saved at once), then drag 网格管理 above 政策法规 (saved when the drawer closes).
        activity.findViewById(R.id.view_pager_tab_more).performClick();
        slide(activity.findViewById(R.id.course_drawer_layout));
        // Menu rows are matched by their item_list_text_textView text, because the row position of
        // 安全生产 is not fixed.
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
        // Passes once s1 has a saved record and s2's orderNum is below s1's. The second of looper
        // time that follows lets the tabs rebuild before they are counted.
        idleUntil(() -> setting("s1") != null && setting("s2").getIntValue("orderNum") < setting("s1").getIntValue("orderNum"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One section is hidden; the moved one now sits at tab 1 ahead of 政策法规.
        assertEquals(4, tabs.getTabCount());
        assertEquals("网格管理", tabs.getTabAt(1).getText().toString());
        assertEquals("政策法规", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void courseListLoadsTheNextPageOfFortyOnLoadMore() throws Exception {
        // Adds 45 WGGL courses with createTime minutes 10:00 to 10:44, enough to span two pages of
        // 40.
        for (int i = 0; i < 45; i++) {
            server.db().table("courses").add(new JSONObject().fluentPut("id", "p" + i).fluentPut("name", "分页课程" + i)
                    .fluentPut("classificationCode", "WGGL").fluentPut("status", true)
                    .fluentPut("createTime", String.format("2023-01-01 10:%02d:00", i)));
        }
        CourseCenterActivity activity = openCourseCenter(2).get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        RecyclerView list = currentList(pager);
        // The first page stops at 40 items.
        idleUntil(() -> list.getAdapter().getItemCount() == 40);
        BaseListFragment f = (BaseListFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(2);
        f.onLoadMore(f.getView().findViewById(R.id.refreshLayout));
        // Load more appends the rest: 46 is 40 plus six, so the section holds 46 courses, 45 of
        // them added above.
        idleUntil(() -> list.getAdapter().getItemCount() == 46);
        f.onRefresh(f.getView().findViewById(R.id.refreshLayout));
        // Refresh reloads only the first page, so the count drops back from 46 to 40.
        idleUntil(() -> list.getAdapter().getItemCount() == 40);
    }

    @Test
    public void courseDetailShowsViewersAndFavouriteStateTogglesItAndRecordsTheVisit() throws Exception {
        // Another user's view of c1. With u1's own visit recorded on opening, the label reads
        // 2人观看.
        server.db().table("courseViews").add(new JSONObject().fluentPut("userId", "u3").fluentPut("courseId", "c1").fluentPut("time", 1L));
        server.db().table("courseFavorites").add(new JSONObject().fluentPut("id", "fav1").fluentPut("userId", "u1")
                .fluentPut("courseId", "c1").fluentPut("favoriteStatus", true));
        CourseDetailActivity detail = openDetail().get();
        TextView viewers = detail.findViewById(R.id.course_viewer_count);
        ImageView star = detail.findViewById(R.id.course_favourite_status);
        assertEquals("网格化服务管理条例解读", ((TextView) detail.findViewById(R.id.course_name)).getText().toString());
        // With favoriteStatus true, the star is expected to show image_un_favourite. The drawables
        // pair with the stored flag this way in both directions.
        idleUntil(() -> "2人观看".equals(viewers.getText().toString())
                && shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.image_un_favourite);
        assertNotNull(server.db().first("courseViews", v -> "u1".equals(v.getString("userId")) && "c1".equals(v.getString("courseId"))));
        TabLayout tabs = detail.findViewById(R.id.view_pager_tab_course_detail);
        assertEquals("课程简介", tabs.getTabAt(0).getText().toString());
        assertEquals("课程评价", tabs.getTabAt(1).getText().toString());

        tap(star);
        idleUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.image_favourite);
        assertFalse(server.db().byId("courseFavorites", "fav1").getBooleanValue("favoriteStatus"));
        // The tap flips fav1 itself to false and still leaves exactly one u1/c1 record, instead of
        // adding one.
        assertEquals(1, server.db().where("courseFavorites", f -> "u1".equals(f.getString("userId")) && "c1".equals(f.getString("courseId"))).size());
        tap(star);
        // The second tap flips the same record back to true.
        idleUntil(() -> server.db().byId("courseFavorites", "fav1").getBooleanValue("favoriteStatus"));
    }

    @Test
    public void coursewareListShowsStatusesAndRecommendationsImageAndWebPagesAreMarkedLearnt() throws Exception {
        CourseDetailActivity detail = openDetail().get();
        TextView summary = detail.findViewById(R.id.txt_course_summary);
        idleUntil(() -> summary.getText().toString().startsWith("逐条解读网格化服务管理条例"));
        assertEquals("未学", status(detail, "条例图解"));
        // Gives the list 300 ms of looper time before it is scrolled to its end, where
        // recycler_view_tj is expected to hold one recommended course.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = currentList(detail.findViewById(R.id.view_pager));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        RecyclerView tj = detail.findViewById(R.id.recycler_view_tj);
        idleUntil(() -> tj.getChildCount() == 1);
        assertTrue(texts(tj).contains("网格化服务管理条例解读"));
        while (nextStarted() != null) { }
        tap(tj.getChildAt(0));
        // Tapping the recommendation starts another CourseDetailActivity.
        assertEquals(CourseDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The image courseware opens BigPictureActivity with its imageUrl and is marked learnt:
        // the row reads 已学 and learnings status for cw3 becomes 2.
        tap(row(detail, "条例图解").findViewById(R.id.item_courseware_name));
        Intent picture = nextStarted();
        assertEquals(BigPictureActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getStringExtra("imageUrl").endsWith("/cover-green.png"));
        idleUntil(() -> "已学".equals(status(detail, "条例图解")));
        assertEquals(2, learning("cw3").getIntValue("status"));

        // For the web page courseware the status view itself is tapped. The cw4 record may not
        // exist yet, hence the null check.
        tap(row(detail, "网上学习指引").findViewById(R.id.item_courseware_status));
        idleUntil(() -> learning("cw4") != null && learning("cw4").getIntValue("status") == 2);
        idleUntil(() -> "已学".equals(status(detail, "网上学习指引")));
    }

    @Test
    public void videoResumesAtTheSavedPositionAndReportsThePositionPlayed() throws Exception {
        // A duration of 140 s matches the 140000 ms MediaInfo below. The saved progress of 60000
        // ms with status 1 is the point playback should resume from.
        server.db().byId("coursewares", "cw2").put("durationSeconds", 140);
        server.db().table("learnings").add(new JSONObject().fluentPut("userId", "u1").fluentPut("coursewareId", "cw2")
                .fluentPut("courseId", "c1").fluentPut("status", 1).fluentPut("progress", 60000L));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(140000, 0));
        CourseDetailActivity detail = openDetail().get();
        MyVideoView video = detail.findViewById(R.id.video_view);
        tap(row(detail, "条例解读视频").findViewById(R.id.item_courseware_name));
        // Waits for video.objects to hold more than one element before any reports are checked.
        idleUntil(() -> video.objects != null && video.objects.length > 1);
        // the start report (progress 0) and the first tick's report of the resumed position, both answered
        idleUntil(() -> learning("cw2").getLongValue("sessionStart") > 0);
        idleUntilAllAnswered();
        // 60000 ms resumes at 60 s. After the start and first reports the stored progress is still
        // 60000 and status still 1.
        assertEquals(60, video.getCurrentPositionWhenPlaying() / 1000);
        assertEquals(60000L, learning("cw2").getLongValue("progress"));
        assertEquals(1, learning("cw2").getIntValue("status"));

        // What the player reports while it plays: 120.68 s of 140 s played (the last report before the end), then the end.
        video.setProgressAndText(86, 120680, 140000);
        // 86 is the percent passed with the position: 120680 / 140000 ≈ 0.862. Once that position
        // is stored, status must already be 2.
        idleUntil(() -> learning("cw2").getLongValue("progress") == 120680L);
        assertEquals(2, learning("cw2").getIntValue("status"));
        // Half a second of real time, not looper time, passes before the end is signalled, after
        // which the row must read 已学.
        Thread.sleep(500);
        idle();
        video.onAutoCompletion();
        idleUntil(() -> "已学".equals(status(detail, "条例解读视频")));
    }

    @Test
    public void ratingsShowScoreSortByHotOrNewAndLikeToggles() throws Exception {
        CourseDetailActivity detail = openDetail().get();
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // Tab 1 of the detail pager is 课程评价.
        pager.setCurrentItem(1);
        idle();
        RecyclerView list = currentList(pager);
        // The score, sort and count views sit three parents above the list, so page is that
        // ancestor.
        View page = (View) list.getParent().getParent().getParent();
        // Two ratings show 2人评价 and a score of 4.5. The default 按热度 order puts 王强 first.
        idleUntil(() -> list.getChildCount() == 2 && texts(page).contains("2人评价"));
        assertEquals("4.5", ((TextView) page.findViewById(R.id.txt_course_score)).getText().toString());
        assertEquals("按热度", ((TextView) page.findViewById(R.id.txt_course_sort)).getText().toString());
        assertTrue(texts(list).startsWith("王强|"));

        // Tapping the sort label switches it to 按时间 and puts 陈静 first.
        tap(page.findViewById(R.id.txt_course_sort));
        idleUntil(() -> texts(list).startsWith("陈静|"));
        assertEquals("按时间", ((TextView) page.findViewById(R.id.txt_course_sort)).getText().toString());

        TextView likes = list.getChildAt(1).findViewById(R.id.item_comment_approve);
        assertEquals("1", likes.getText().toString());
        // The like on the second row goes from 1 to 2, with two active thumbsUps for e1; a second
        // tap brings it back to 1.
        tap(list.getChildAt(1).findViewById(R.id.image_approve));
        idleUntil(() -> "2".equals(((TextView) list.getChildAt(1).findViewById(R.id.item_comment_approve)).getText().toString()));
        assertEquals(2, server.db().where("thumbsUps", t -> "e1".equals(t.getString("courseEvaluationId")) && t.getBooleanValue("status")).size());
        tap(list.getChildAt(1).findViewById(R.id.image_approve));
        idleUntil(() -> "1".equals(((TextView) list.getChildAt(1).findViewById(R.id.item_comment_approve)).getText().toString()));

        // Write a rating from the tab: stars and a comment are saved and the tab reloads.
        while (nextStarted() != null) { }
        // txt_course_rank starts RatingActivity, built from the drained queue's next intent.
        tap(page.findViewById(R.id.txt_course_rank));
        ActivityController<RatingActivity> rating = Robolectric.buildActivity(RatingActivity.class, nextStarted()).setup();
        RatingActivity form = rating.get();
        TextView counter = form.findViewById(R.id.text_input_comment_count);
        // The counter is characters typed over 30: empty gives 0/30, and the three characters of
        // 很实用 give 3/30.
        assertEquals("0/30", counter.getText().toString());
        ((TextView) form.findViewById(R.id.text_input_comment)).setText("很实用");
        assertEquals("3/30", counter.getText().toString());
        ((com.zenrira.fsgrid.college.ui.views.RatingBar) form.findViewById(R.id.course_rating_star)).setStar(3);
        tap(form.findViewById(R.id.txt_submit));
        // The form finishes on submit. The tab then reloads to 3人评价 with 张伟 first.
        idleUntil(form::isFinishing);
        JSONObject saved = server.db().first("evaluations", e -> "u1".equals(e.getString("userId")));
        assertEquals("很实用", saved.getString("content"));
        assertEquals(3, saved.getIntValue("starNum"));
        idleUntil(() -> texts(page).contains("3人评价") && texts(list).startsWith("张伟|"));
    }

    @Test
    public void anExistingRatingIsShownReadOnly() throws Exception {
        com.talmerex.buz.bean.CourseRaterBean mine = new com.talmerex.buz.bean.CourseRaterBean();
        mine.setContent("已评价过");
        // A plain Activity is enough as the host for toMe. With a bean whose content is set, the
        // form shows it disabled and hides submit.
        RatingActivity.toMe(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "c1", mine);
        RatingActivity form = Robolectric.buildActivity(RatingActivity.class, nextStarted()).setup().get();
        assertEquals("已评价过", ((TextView) form.findViewById(R.id.text_input_comment)).getText().toString());
        assertFalse(form.findViewById(R.id.text_input_comment).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.txt_submit).getVisibility());
    }

    @Test
    public void pdfIsDownloadedThenOpensAndPageChangesReportProgress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        CourseDetailActivity detail = openDetail().get();
        tap(row(detail, "条例全文").findViewById(R.id.item_courseware_name));
        // The PDF intent appears only after asynchronous work; peek waits for it without consuming
        // it from the queue.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<PDFActivity> pdf = Robolectric.buildActivity(PDFActivity.class, nextStarted()).setup();
        android.app.Dialog download = null;
        // Keeps the last shown dialog that contains txt_download_open and skips any other dialogs.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            download = d.findViewById(R.id.txt_download_open) != null ? d : download;
        }
        View open = download.findViewById(R.id.txt_download_open);
        idleUntil(() -> open.getVisibility() == View.VISIBLE);
        // Once open is visible, the percent text must contain 100.
        assertTrue(((TextView) download.findViewById(R.id.txt_download_percent)).getText().toString().contains("100"));
        tap(open);
        TextView pageNum = pdf.get().findViewById(R.id.title_bar_right);
        idleUntil(() -> "1/3".equals(pageNum.getText().toString()));
        // Opening the PDF shows 1/3 and creates a cw1 learning record with status 1.
        idleUntil(() -> learning("cw1") != null && learning("cw1").getIntValue("status") == 1);

        // The pages are the first child of pdf_view, a RecyclerView; scrolling it to position 1
        // gives 2/3.
        RecyclerView pages = (RecyclerView) ((ViewGroup) pdf.get().findViewById(R.id.pdf_view)).getChildAt(0);
        pages.scrollToPosition(1);
        idle();
        assertEquals("2/3", pageNum.getText().toString());
        pdf.pause().stop();
        // Stopping reports progress 2, the page number shown. That is not the last page, so status
        // stays 1 and the row reads 学习中.
        idleUntil(() -> learning("cw1").getLongValue("progress") == 2L);
        idleUntilAllAnswered(); // every presenter's report, whose answer sets the page's courseware status
        assertEquals(1, learning("cw1").getIntValue("status"));
        idleUntil(() -> "学习中".equals(status(detail, "条例全文")));
        // Resuming and scrolling to page 3 of 3, then stopping, sets status 2 and the row to 已学.
        pdf.restart().resume();
        pages.scrollToPosition(2);
        idle();
        assertEquals("3/3", pageNum.getText().toString());
        TextView hours = home.get().findViewById(R.id.txt_study_record);
        // The study record text is read before finishing; after home restarts it must rise by
        // exactly 1.0.
        String before = hours.getText().toString();
        pdf.pause().stop();
        idleUntil(() -> learning("cw1").getIntValue("status") == 2);
        idleUntil(() -> "已学".equals(status(detail, "条例全文")));
        home.restart().resume();
        idleUntil(() -> !before.equals(hours.getText().toString()));
        assertEquals(Double.parseDouble(before) + 1.0, Double.parseDouble(hours.getText().toString()), 0.001);
    }

    @Test
    public void aDamagedPdfIsDeletedAndDownloadedAgainOnConfirm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        CourseDetailActivity detail = openDetail().get();
        tap(row(detail, "条例全文").findViewById(R.id.item_courseware_name));
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        com.talmerex.buz.bean.CoursewareBean cw = intent.getParcelableExtra("param");
        // Builds the local path from DOWNLOAD_PATH, the courseware id, its name and the file id,
        // then writes HTML bytes there. PDFActivity then finds a local file that is not a PDF.
        java.io.File file = new java.io.File(com.talmerex.buz.utils.Constance.DOWNLOAD_PATH + "/" + cw.getId() + "/" + cw.getName() + "/" + cw.getFile().getId());
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), "<html>broken</html>".getBytes());
        ActivityController<PDFActivity> pdf = Robolectric.buildActivity(PDFActivity.class, intent).setup();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        // Instead of opening, the activity asks whether to download again.
        assertEquals("文件不完整或已损坏, 是否重新下载？", ((TextView) ask.findViewById(R.id.txt_dialog_title)).getText().toString());
        tap(ask.findViewById(R.id.txt_dialog_confirm));
        android.app.Dialog download = ShadowDialog.getLatestDialog();
        View open = download.findViewById(R.id.txt_download_open);
        idleUntil(() -> open.getVisibility() == View.VISIBLE);
        // ISO-8859-1 maps each byte to one char, so this checks the raw header of the
        // re-downloaded file.
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-"));
        tap(open);
        TextView pageNum = pdf.get().findViewById(R.id.title_bar_right);
        idleUntil(() -> "1/3".equals(pageNum.getText().toString()));
        assertFalse(pdf.get().isFinishing());
        assertTrue(file.delete()); // the other PDF test expects no local copy
    }
}
