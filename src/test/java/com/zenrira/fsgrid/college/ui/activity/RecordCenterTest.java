/*
 * Tests the record centre and its three tabs of study, mock-exam and practice records. Rows are
 * seeded straight into the stub server, and the activity is started through its toMe from the home
 * screen. Each tab's view is found by the "position" argument of its fragment. Mock exams page by
 * 40, so 41 attempts make a second page. The second test stops the server during a pull to check
 * that the failed page is asked for again.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.fragment.ExamRecordListFragment;
import com.zenrira.fsgrid.college.utils.AppMetaData;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Issue 10 job 7: study, mock-exam and practice records, each paged. */
public class RecordCenterTest extends ExamTestCase {

    /**
     * Adds one committed answer sheet for a paper. Its result object carries the score,
     * wrong-answer count and question total that the rows show.
     */
    private void attempt(String paper, String theme, int score, int wrong, int total, String at) {
        JSONObject result = new JSONObject();
        result.put("score", score);
        result.put("wrongAnswerTotal", wrong);
        result.put("paperTotal", total);
        row("paperAns", "paperId", paper, "themeType", theme, "committed", true, "commitTime", at, "result", result);
    }

    /** The view of the record page at a tab, after the user picks that tab. */
    private View page(RecordCenterActivity records, int tab) {
        ((TabLayout) records.findViewById(R.id.view_pager_tab)).getTabAt(tab).select();
        idle();
        layout(records);
        // Matching on the "position" argument finds the selected tab's page, whatever order the
        // fragment manager lists the fragments in.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == tab) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + tab);
    }

    @Test
    public void recordsOfStudyMockExamsAndPractice() throws Exception {
        // Sessions of 20 and 15 minutes sum to the 35-minute total. The one started an hour ago is
        // newer, so it is listed first.
        long now = System.currentTimeMillis();
        row("learningRecords", "coursewareId", "cw1", "courseId", "c1", "sessionStart", now - 7_200_000L,
                "timeMs", 20 * 60_000L, "status", 2, "phase", 1.0);
        row("learningRecords", "coursewareId", "cw2", "courseId", "c1", "sessionStart", now - 3_600_000L,
                "timeMs", 15 * 60_000L, "status", 1, "phase", 0.0);
        // Scores run from 50 to 90 while times count down from 10:59. Score 50 is therefore the
        // newest and shows first, and score 90, the oldest, is alone on page 2.
        for (int i = 0; i < 41; i++) {
            attempt("p3", "02", 50 + i, 3, 6, String.format("2024-03-01 10:%02d:00", 59 - i));
        }
        attempt("p1", "01", 80, 1, 5, "2024-03-02 09:00:00");
        signIn();
        RecordCenterActivity.toMe(home);
        RecordCenterActivity records = next(home, RecordCenterActivity.class);
        assertEquals("我的记录", text(records, R.id.title_bar_title));

        View study = page(records, 0);
        idleUntil(() -> rows(records, study, R.id.tv_time_length_total).get(0).equals("学习总时长：35分钟"));
        assertEquals(Arrays.asList("条例解读视频", "条例全文"), rows(records, study, R.id.tv_course_name));
        assertEquals(Arrays.asList("学习时长：15分钟", "学习时长：20分钟"), rows(records, study, R.id.tv_time_length));

        View exams = page(records, 1);
        List<String> scores = rows(records, exams, R.id.tv_state);
        assertEquals(40, scores.size());
        assertEquals("得分：50", scores.get(0));
        // Pulling up asks for the next page; the wait ends once the count leaves 40, and 41 is
        // then expected.
        pull(exams, true);
        idleUntil(() -> list(records, exams).getAdapter().getItemCount() != 40);
        scores = rows(records, exams, R.id.tv_state);
        assertEquals(41, scores.size());
        assertEquals("得分：90", scores.get(40));

        View practice = page(records, 2);
        // Only the p1 attempt with theme "01" appears here; the theme "02" attempts on p3 fill the
        // mock-exam tab.
        assertEquals(Arrays.asList("网格基础知识练习"), rows(records, practice, R.id.tv_course_name));
        assertEquals(Arrays.asList("错题：1/5"), rows(records, practice, R.id.tv_score));

        // the record list opened by its toMe shows every kind
        CommonPageListActivity.toMe(records, 1);
        CommonPageListActivity all = next(records, CommonPageListActivity.class);
        // The first row is the p1 attempt, which has the latest commit time. 40 rows show, one
        // page's worth.
        assertEquals("网格基础知识练习", rows(all, R.id.tv_course_name).get(0));
        assertEquals(40, list(all).getAdapter().getItemCount());
    }

    /** A page of study records that failed to load (the server was down) is the one the next pull asks for. */
    @Test
    public void studyRecordsLoadAFailedPageOnTheNextPull() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 41; i++) {
            // 41 records one minute apart: 40 fill the first page and one is left for the second.
            row("learningRecords", "coursewareId", "cw1", "courseId", "c1", "sessionStart", now - i * 60_000L, "timeMs", 60_000L, "status", 1);
        }
        signIn();
        RecordCenterActivity.toMe(home);
        RecordCenterActivity records = next(home, RecordCenterActivity.class);
        View study = page(records, 0);
        RecyclerView list = list(records, study);
        assertEquals(40, list.getAdapter().getItemCount());
        // With the server stopped, the pull fails. idleUntilAllAnswered lets that failed call end
        // before the server starts again on the app's configured port.
        server.stop();
        pull(study, true);
        idleUntilAllAnswered();
        server.start(AppMetaData.getServerPort());
        layout(records);
        pull(study, true);
        // Reaching 41 shows that the next pull asked for page 2 again, so the failed page was not
        // counted as loaded.
        idleUntil(() -> list.getAdapter().getItemCount() == 41);
    }
}
