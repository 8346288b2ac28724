/*
 * Robolectric tests of ExamCenterActivity built on the ExamTestCase helpers for sign-in, seeding
 * rows, reading list rows and tapping. center() opens the center with a title string, and that
 * title decides the list: practice papers for exam_enter_da_ti, mock exams for exam_enter_mo_ni.
 * The tests cover paging of the practice list and the countdown of an open mock attempt. They also
 * cover how tapping a paper creates or resumes a paperAns attempt, and how a running center
 * switches lists on a new intent.
 */
package com.zenrira.fsgrid.college.ui.activity;

import com.alibaba.fastjson.JSONArray;
import com.zenrira.fsgrid.college.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10 jobs 1 and 2: the exam center lists, and starting or resuming a paper. */
public class ExamCenterTest extends ExamTestCase {

    /**
     * Signs in, starts the center from home with the text of the given string resource, and
     * returns the activity that home started next.
     */
    private ExamCenterActivity center(int title) throws Exception {
        signIn();
        ExamCenterActivity.toMe(home, home.getString(title));
        return next(home, ExamCenterActivity.class);
    }

    /** An unfinished mock-exam attempt of 张伟 at p3, started some minutes ago. */
    private void openAttempt(int minutesAgo) {
        // startMs and ansStartDate come from the same instant, and ansStartDate is formatted in
        // the default time zone. Ten minutes into a 60-minute paper leaves 50 minutes.
        long start = System.currentTimeMillis() - minutesAgo * 60_000L;
        row("paperAns", "id", "pa-open", "paperId", "p3", "themeType", "02", "classificationCode", "WGGL",
                "startMs", start, "ansStartDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)),
                "committed", false);
    }

    @Test
    public void practiceListPagesBy40WithRefreshAndLoadMore() throws Exception {
        // Adds practice papers x0 to x39 with createTime seconds 59 down to 20, so x0 is newest.
        // The two other practice papers list first, so page one holds them and 练习0 to 练习37.
        // Load-more then adds 练习38 and 练习39, 42 in all.
        for (int i = 0; i < 40; i++) {
            row("papers", "id", "x" + i, "name", "练习" + i, "themeType", "01", "classificationCode", "WGGL",
                    "examTime", 10, "status", true, "labelNameList", new JSONArray(), "questionIds", new JSONArray(),
                    "createTime", String.format("2023-01-01 00:00:%02d", 59 - i));
        }
        ExamCenterActivity center = center(R.string.exam_enter_da_ti);
        assertEquals("练习答题", text(center, R.id.title_bar_title));
        List<String> names = rows(center, R.id.txt_exam_list_name);
        assertEquals(40, names.size());
        assertEquals(Arrays.asList("安全生产常识练习", "网格基础知识练习", "练习0"), names.subList(0, 3));

        pull(center, true);
        // Waits for any change in the count; the exact growth is asserted right after.
        idleUntil(() -> list(center).getAdapter().getItemCount() != 40);
        names = rows(center, R.id.txt_exam_list_name);
        assertEquals(42, names.size());
        assertEquals(Arrays.asList("练习37", "练习38", "练习39"), names.subList(39, 42));
    }

    @Test
    public void mockListShowsTheOpenAttemptsCountdown() throws Exception {
        openAttempt(10);
        ExamCenterActivity center = center(R.string.exam_enter_mo_ni);
        assertEquals(Collections.singletonList("网格员上岗模拟考试"), rows(center, R.id.txt_exam_list_name));
        String left = rows(center, R.id.txt_exam_time).get(0);
        // About 50 minutes remain, but seconds may pass before the read, so 00:49:5x is accepted
        // too.
        assertTrue(left, left.matches("00:(49:5\\d|50:00)"));

        // under a second left: 00:00:00, then the time hides at the first tick
        server.db().byId("paperAns", "pa-open").put("startMs", System.currentTimeMillis() - 60 * 60_000L + 990);
        // Reloads the list so the new startMs, 990 ms short of an hour, is read.
        pull(center, false);
        idleUntil(() -> rows(center, R.id.txt_exam_time).get(0).equals("00:00:00"));
        idleUntil(() -> rows(center, R.id.txt_exam_time).get(0).equals("-"));
    }

    @Test
    public void practicePaperOpensItsQuestionsOnANewAttempt() throws Exception {
        ExamCenterActivity center = center(R.string.exam_enter_da_ti);
        tapRow(center, 1);
        ExamDetailActivity detail = next(center, ExamDetailActivity.class);
        // Tapping a practice paper creates an attempt on the server. Its id, found by paperId p1,
        // must be the paperAnsId passed to the detail.
        String attempt = server.db().first("paperAns", a -> "p1".equals(a.getString("paperId"))).getString("id");
        assertEquals(attempt, detail.getIntent().getStringExtra("paperAnsId"));
        // Paper p1 loads as five question fragments.
        idleUntil(() -> detail.getPresenter().getFragmentList().size() == 5);
        assertEquals("网格基础知识练习", text(detail, R.id.title_bar_title));
        assertEquals("1/5", text(detail, R.id.title_bar_right));
    }

    @Test
    public void mockExamChecksTheLimitThenStartsOrResumes() throws Exception {
        // Three committed attempts of p3 reach the limit of 3, so the tap shows that message
        // instead of starting.
        for (int i = 0; i < 3; i++) {
            row("paperAns", "paperId", "p3", "themeType", "02", "startMs", 0L, "committed", true);
        }
        ExamCenterActivity center = center(R.string.exam_enter_mo_ni);
        tapRow(center, 0);
        assertEquals("该试卷最多可作答3次，您已作答3次", dialogText(R.id.txt_dialog_title));

        // below the limit with no open attempt: the start dialog, then a new attempt of 60 minutes
        server.db().table("paperAns").clear();
        tapRow(center, 0);
        assertEquals("试卷总分：100分", dialogText(R.id.txt_exam_total_score));
        tapDialog(R.id.txt_dialog_confirm);
        ExamDetailActivity detail = next(center, ExamDetailActivity.class);
        // Confirming adds exactly one paperAns row, and the detail receives its id.
        assertEquals(1, server.db().rows("paperAns").size());
        assertEquals(server.db().rows("paperAns").get(0).getString("id"), detail.getIntent().getStringExtra("paperAnsId"));
        // The full hour, 3,600,000 ms, is passed as the startTime extra.
        assertEquals(60 * 60_000L, detail.getIntent().getLongExtra("startTime", 0));

        // an open attempt resumes with its remaining time
        server.db().table("paperAns").clear();
        openAttempt(10);
        // Reloads so the open attempt's countdown shows before the tap.
        pull(center, false);
        idleUntil(() -> !rows(center, R.id.txt_exam_time).get(0).equals("-"));
        tapRow(center, 0);
        ExamDetailActivity resumed = next(center, ExamDetailActivity.class);
        assertEquals("pa-open", resumed.getIntent().getStringExtra("paperAnsId"));
        long left = resumed.getIntent().getLongExtra("startTime", 0);
        // Ten of sixty minutes used leaves at most 50 minutes in ms. No row is added for a resume.
        assertTrue(String.valueOf(left), left > 49 * 60_000L && left <= 50 * 60_000L);
        assertEquals(1, server.db().rows("paperAns").size());
    }

    @Test
    public void theReusedCenterShowsTheListOfItsNewTitle() throws Exception {
        signIn();
        ExamCenterActivity.toMe(home, home.getString(R.string.exam_enter_da_ti));
        // The controller is kept so the same activity instance can receive a second intent.
        ActivityController<ExamCenterActivity> center = Robolectric.buildActivity(ExamCenterActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        assertEquals("网格基础知识练习", rows(center.get(), R.id.txt_exam_list_name).get(1));
        ExamCenterActivity.toMe(home, home.getString(R.string.exam_enter_mo_ni));
        // newIntent hands the mock-exam intent to the running center, which must replace both its
        // title and its list.
        center.newIntent(shadowOf(home).getNextStartedActivity());
        idle();
        assertEquals("模拟考试", text(center.get(), R.id.title_bar_title));
        assertEquals(Collections.singletonList("网格员上岗模拟考试"), rows(center.get(), R.id.txt_exam_list_name));
    }
}
