/*
 * Drives the wrong-question book and the favourites screen end to end against the server's tables.
 * Each test seeds rows first, then signs in, then opens each screen from the intent its caller
 * started, using the shared exam steps. The wrong-question test checks that a right answer and the
 * delete button each remove one questionErrors row. The favourites test checks the answer
 * counters, and that unfavouriting leaves q6's row in place with favoriteStatus set to false.
 */
package com.zenrira.fsgrid.college.ui.activity;

import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 10 jobs 5 and 6: redoing wrong questions and favourite questions. */
public class ExamReviewTest extends ExamTestCase {

    /**
     * Counts questionErrors rows of every user; row() gives each seeded row userId u1, so this is
     * that user's error count.
     */
    private long errors() {
        return server.db().rows("questionErrors").size();
    }

    @Test
    public void wrongQuestionsGoByARightAnswerOrByHand() throws Exception {
        // Three errors over two papers, p1 with q1 and q3 and p2 with q6, so the centre lists the
        // counts 2 and 1 in that order.
        row("questionErrors", "paperId", "p1", "questionId", "q1");
        row("questionErrors", "paperId", "p1", "questionId", "q3");
        // The explicit time 0 overrides the current time that row() sets by default.
        row("questionErrors", "paperId", "p2", "questionId", "q6", "time", 0L);
        signIn();
        ExamCenterActivity.toMe(home, home.getString(R.string.exam_enter_wrong));
        ExamCenterActivity center = next(home, ExamCenterActivity.class);
        assertEquals(Arrays.asList("错题2道", "错题1道"), rows(center, R.id.txt_exam_list_count));
        tapRow(center, 0);
        ExamDetailActivity detail = next(center, ExamDetailActivity.class);
        // Waits until both of p1's questions have become pages, because the title counter reads
        // from the pager.
        idleUntil(() -> detail.getPresenter().getFragmentList().size() == 2);
        layout(detail);
        assertEquals("1/2", text(detail, R.id.title_bar_right));
        assertTrue(detail.findViewById(R.id.linear_delete_error).isShown());

        // Taps option A on the first page; the test expects it to be right, so the server goes
        // from 3 rows to 2 and the pager moves on to 2/2.
        answer(detail.getPresenter().getFragmentList(), 0, 0);
        idleUntil(() -> errors() == 2);
        idleUntil(() -> text(detail, R.id.title_bar_right).equals("2/2"));
        assertEquals("回答正确，已移出错题本", toast());

        // The delete button removes the current question by hand, going from 2 rows to 1, and then
        // shows a dialog offering to go back.
        tap(detail, R.id.linear_delete_error);
        idleUntil(() -> errors() == 1);
        // Called only to wait for the dialog, so the toast checked next has already been shown.
        dialogText(R.id.txt_continue_exam);
        assertEquals("已移出错题本", toast());
        assertEquals("返回", dialogText(R.id.txt_continue_exam));
        tapDialog(R.id.txt_continue_exam);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void favouriteQuestionsCanBeAnsweredAndUnfavourited() throws Exception {
        // Two favourites in the same paper p2, so the list shows one paper and its detail shows
        // two pages.
        row("questionFavorites", "paperId", "p2", "questionId", "q6", "favoriteStatus", true);
        row("questionFavorites", "paperId", "p2", "questionId", "q8", "favoriteStatus", true);
        signIn();
        FavouriteContainerActivity.toMe(home, home.getString(R.string.text_favourite_exam),
                BuzPreferenceHelper.baseUrl(), BuzPreferenceHelper.headers());
        FavouriteContainerActivity favourites = next(home, FavouriteContainerActivity.class);
        assertEquals(Arrays.asList("安全生产常识练习"), rows(favourites, R.id.txt_exam_list_name));
        tapRow(favourites, 0);
        FavouriteExamDetailActivity detail = next(favourites, FavouriteExamDetailActivity.class);
        idleUntil(() -> detail.getPresenter().getFragmentList().size() == 2);
        layout(detail);
        assertEquals("安全生产常识练习", text(detail, R.id.title_bar_title));
        assertEquals("1/2", text(detail, R.id.title_bar_right));

        // Taps options A and B on page one; with two questions, the counters then read 1 right, 0
        // wrong and 1 unanswered.
        answer(detail.getPresenter().getFragmentList(), 0, 1);
        assertEquals(Arrays.asList("1", "0", "1"), Arrays.asList(text(detail, R.id.txt_wright_num),
                text(detail, R.id.txt_wrong_num), text(detail, R.id.txt_null_num)));
        assertTrue(detail.getPresenter().isFavourite(0));
        // The row is only flagged, not removed: first() below must still find q6 before it can
        // read favoriteStatus.
        tap(detail, R.id.image_favourite);
        idleUntil(() -> !detail.getPresenter().isFavourite(0));
        assertEquals("操作成功", toast());
        assertFalse(server.db().first("questionFavorites", f -> "q6".equals(f.getString("questionId")))
                .getBooleanValue("favoriteStatus"));

        tap(detail, R.id.btn_next);
        assertEquals("2/2", text(detail, R.id.title_bar_right));
        // Next on the last page opens the end dialog, and its continue button finishes the
        // activity.
        tap(detail, R.id.btn_next);
        tapDialog(R.id.txt_continue_exam);
        assertTrue(detail.isFinishing());
    }
}
