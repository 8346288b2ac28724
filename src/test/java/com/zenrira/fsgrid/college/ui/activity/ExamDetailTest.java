/*
 * Robolectric tests of ExamDetailActivity and ExamResultActivity on the ExamTestCase helpers.
 * paper() opens a paper the way a user does, confirming the start dialog for a mock exam, and
 * waits for its questions. mockWithTimeLeft instead takes the intent the center started, overrides
 * startTime and creates the detail itself. Tests answer through the presenter's fragment list and
 * check the right, wrong and unanswered counters. They also check the questionAns, questionErrors,
 * questionFavorites and paperAns rows, the result page and its score bands.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.bean.ExamResultBean;
import com.zenrira.fsgrid.college.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10 jobs 3 and 4: answering a paper, the countdown, submitting and the result page. */
public class ExamDetailTest extends ExamTestCase {

    /** Opens a paper of the list as a user taps it (row 0 of the mock list after the start dialog). */
    private ExamDetailActivity paper(int title, int row) throws Exception {
        signIn();
        ExamCenterActivity.toMe(home, home.getString(title));
        ExamCenterActivity center = next(home, ExamCenterActivity.class);
        tapRow(center, row);
        // Only the mock list shows a start dialog. Its total-score text is read before confirm
        // starts the detail.
        if (title == R.string.exam_enter_mo_ni) {
            dialogText(R.id.txt_exam_total_score);
            tapDialog(R.id.txt_dialog_confirm);
        }
        ExamDetailActivity detail = next(center, ExamDetailActivity.class);
        // Questions load after the detail starts, so at least one fragment must exist before
        // layout and taps.
        idleUntil(() -> !detail.getPresenter().getFragmentList().isEmpty());
        layout(detail);
        return detail;
    }

    /**
     * Right, wrong and unanswered counters, in that order.
     */
    private List<String> counts(ExamDetailActivity detail) {
        return Arrays.asList(text(detail, R.id.txt_wright_num), text(detail, R.id.txt_wrong_num), text(detail, R.id.txt_null_num));
    }

    /**
     * The first saved answer row for the question, or null while none has been saved.
     */
    private JSONObject saved(String questionId) {
        return server.db().first("questionAns", a -> questionId.equals(a.getString("questionId")));
    }

    @Test
    public void practiceAnswersAreCountedSavedAndFavourited() throws Exception {
        ExamDetailActivity detail = paper(R.string.exam_enter_da_ti, 1);
        assertEquals("1/5", text(detail, R.id.title_bar_right));
        // Before any answer, all five questions count as unanswered.
        assertEquals(Arrays.asList("0", "0", "5"), counts(detail));

        // a right single choice is saved at once, with the question's classification code
        answer(detail.getPresenter().getFragmentList(), 0, 0);
        // Waits until the saved row carries updateTime before its fields are checked.
        idleUntil(() -> saved("q1") != null && saved("q1").containsKey("updateTime"));
        assertTrue(saved("q1").getBooleanValue("isCorrect"));
        assertEquals("WGGL", saved("q1").getString("classificationCode"));
        assertEquals(Arrays.asList("1", "0", "4"), counts(detail));

        // a wrong multi choice is saved by "next", which turns the page
        tap(detail, R.id.btn_next);
        idleUntil(() -> text(detail, R.id.title_bar_right).equals("2/5"));
        // Options 0 and 3 are a wrong answer to q2. The counters change at once, but nothing is
        // saved until next.
        answer(detail.getPresenter().getFragmentList(), 1, 0, 3);
        assertEquals(Arrays.asList("1", "1", "3"), counts(detail));
        assertNull(saved("q2"));
        tap(detail, R.id.btn_next);
        idleUntil(() -> text(detail, R.id.title_bar_right).equals("3/5"));
        assertFalse(saved("q2").getBooleanValue("isCorrect"));
        // The wrong answer also records q2 once in questionErrors.
        assertEquals(1, server.db().where("questionErrors", e -> "q2".equals(e.getString("questionId"))).size());
        // Going back needs no server call, so the counter reads 2/5 at once.
        tap(detail, R.id.btn_pre);
        assertEquals("2/5", text(detail, R.id.title_bar_right));

        // favourite and unfavourite the question shown; a failure says so
        tap(detail, R.id.image_favourite);
        // Index 1 is q2, the question now shown.
        idleUntil(() -> detail.getPresenter().isFavourite(1));
        JSONObject favourite = server.db().first("questionFavorites", f -> "q2".equals(f.getString("questionId")));
        assertTrue(favourite.getBooleanValue("favoriteStatus"));
        tap(detail, R.id.image_favourite);
        idleUntil(() -> !detail.getPresenter().isFavourite(1));
        assertFalse(favourite.getBooleanValue("favoriteStatus"));
        // With the server stopped, the third tap fails and a toast starting with 操作失败 appears.
        server.stop();
        tap(detail, R.id.image_favourite);
        idleUntil(() -> toast() != null && toast().startsWith("操作失败"));

        // leaving asks to confirm
        detail.onBackPressed();
        assertEquals("确定退出答题吗？", dialogText(R.id.txt_dialog_title));
        assertEquals("已答的题目已保存，下次可以继续作答", dialogText(R.id.txt_dialog_message));
        // The dialog alone does not close the activity; only confirm finishes it.
        assertFalse(detail.isFinishing());
        tapDialog(R.id.txt_dialog_confirm);
        assertTrue(detail.isFinishing());
    }

    /** Starts the mock exam from the exam center, with the given time (ms) left on its clock. */
    private ExamDetailActivity mockWithTimeLeft(long startTime) throws Exception {
        signIn();
        ExamCenterActivity.toMe(home, home.getString(R.string.exam_enter_mo_ni));
        ExamCenterActivity center = next(home, ExamCenterActivity.class);
        tapRow(center, 0);
        dialogText(R.id.txt_exam_total_score);
        tapDialog(R.id.txt_dialog_confirm);
        // The detail intent is started only after the attempt is created, so this waits for it.
        idleUntil(() -> shadowOf(center).peekNextStartedActivity() != null);
        // Replacing startTime sets the time left. The detail is built from that intent with
        // create() only.
        Intent intent = shadowOf(center).getNextStartedActivity().putExtra("startTime", startTime);
        return Robolectric.buildActivity(ExamDetailActivity.class, intent).create().get();
    }

    @Test
    public void mockCountdownHandsThePaperInAtZero() throws Exception {
        ExamDetailActivity detail = mockWithTimeLeft(2000L);
        assertEquals("00:00:02", text(detail, R.id.txt_exam_time));
        assertFalse(server.db().rows("paperAns").get(0).getBooleanValue("committed"));
        // next waits for the result page, which starts when the clock hits zero. The attempt is
        // committed by then and the result lists six questions.
        ExamResultActivity result = next(detail, ExamResultActivity.class);
        assertTrue(server.db().rows("paperAns").get(0).getBooleanValue("committed"));
        idleUntil(() -> text(result, R.id.txt_exam_question_count).equals("6"));
    }

    /** Under a second left (e.g. a resumed attempt whose time is up): the paper is handed in, the clock stops at zero. */
    @Test
    public void mockCountdownUnderASecondHandsThePaperIn() throws Exception {
        ExamDetailActivity detail = mockWithTimeLeft(500L);
        next(detail, ExamResultActivity.class);
        assertTrue(server.db().rows("paperAns").get(0).getBooleanValue("committed"));
        // After the hand-in, the clock is left at zero.
        assertEquals("00:00:00", text(detail, R.id.txt_exam_time));
    }

    @Test
    public void submittedPaperShowsItsResultAndLeadsToTheWrongQuestions() throws Exception {
        ExamDetailActivity detail = paper(R.string.exam_enter_mo_ni, 0);
        answer(detail.getPresenter().getFragmentList(), 0, 0);
        assertNull("a mock exam saves on next only", saved("q1"));
        tap(detail, R.id.btn_next);
        idleUntil(() -> text(detail, R.id.title_bar_right).equals("2/6"));
        // Option 3 is wrong here, which leaves one right, one wrong and four unanswered of six.
        answer(detail.getPresenter().getFragmentList(), 1, 3);
        tap(detail, R.id.btn_next);
        idleUntil(() -> text(detail, R.id.title_bar_right).equals("3/6"));

        // The position title opens a dialog whose end-exam button hands the paper in early.
        tap(detail, R.id.title_exam_position);
        dialogText(R.id.txt_end_exam);
        tapDialog(R.id.txt_end_exam);
        ExamResultActivity result = next(detail, ExamResultActivity.class);
        idleUntil(() -> !text(result, R.id.txt_result_desc).isEmpty());
        // 1 right of 6 is 16.67%, shown as 16%. That is below 60, so the band is 不及格.
        assertEquals(Arrays.asList("16%", "6", "1", "1", "4", "不及格"), Arrays.asList(
                text(result, R.id.txt_exam_correct_percent), text(result, R.id.txt_exam_question_count),
                text(result, R.id.txt_exam_question_correct), text(result, R.id.txt_exam_question_wrong),
                text(result, R.id.txt_exam_question_empty), text(result, R.id.txt_result_desc)));
        // Cost time depends on the clock, so only a digit is required.
        assertTrue(text(result, R.id.txt_exam_cost_time), text(result, R.id.txt_exam_cost_time).matches(".*\\d.*"));
        assertTrue(server.db().rows("paperAns").get(0).getBooleanValue("committed"));

        // The wrong-question link opens the center titled 错题练习, listing the paper just taken.
        tap(result, R.id.txt_goto_error);
        ExamCenterActivity wrong = next(result, ExamCenterActivity.class);
        assertEquals("错题练习", text(wrong, R.id.title_bar_title));
        assertEquals(Arrays.asList("网格员上岗模拟考试"), rows(wrong, R.id.txt_exam_list_name));
    }

    @Test
    public void scoreBandsFollowTheCorrectRate() throws Exception {
        signIn();
        // With paperTotal 100, each count equals its percent, testing both sides of each boundary:
        // under 60 不及格, 60 to 79 及格, 80 to 89 良好, 90 and up 优秀.
        int[] correct = {59, 60, 79, 80, 89, 90, 100};
        String[] band = {"不及格", "及格", "及格", "良好", "良好", "优秀", "优秀"};
        for (int i = 0; i < correct.length; i++) {
            ExamResultBean bean = new ExamResultBean();
            bean.setPaperTotal(100);
            bean.setCorrectAnswerTotal(correct[i]);
            bean.setWrongAnswerTotal(100 - correct[i]);
            bean.setUnansweredTotal(0);
            bean.setTimeCost("00:10:00");
            // Each round starts a new result page from home with a bean built here.
            ExamResultActivity.toMe(home, bean);
            ExamResultActivity result = next(home, ExamResultActivity.class);
            idleUntil(() -> !text(result, R.id.txt_result_desc).isEmpty());
            // The percent is the failure message, naming the case that failed.
            assertEquals(correct[i] + "%", band[i], text(result, R.id.txt_result_desc));
        }
    }
}
