package com.zenrira.fsgrid.college.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.bean.ChallengeResponse;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ServerTestCase;
import com.zenrira.fsgrid.college.bean.QuestionBean;
import com.zenrira.fsgrid.college.bean.QuestionOption;
import com.zenrira.fsgrid.college.presenter.ChallengePresenter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Challenge rounds and the points ranking, run through the real screens against the backend stand-in. */
public class ChallengeJobsTest extends ServerTestCase {

    private final List<ActivityController<ChallengeActivity>> rounds = new ArrayList<>();

    /**
     * ButterKnife's click debounce is one static switch, turned back on by a posted task: it runs here, or the next
     * test's taps are dropped. A round left open stays subscribed to the answer events of the next test.
     */
    @After
    public void closeRounds() {
        ShadowChoreographer.setPaused(false); // later tests need frames to lay out their lists
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (ActivityController<ChallengeActivity> round : rounds) {
            round.destroy();
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** With the frames paused, moves the clock a frame at a time until the condition holds (10 s at most). */
    private static void framesUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; !condition.call(); Thread.sleep(10)) {
            assertTrue("no answer within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Signs in, opens the countdown as its callers do, lets it run and opens the round it starts. */
    private ChallengeActivity startRound(String mobile, String password) throws Exception {
        LoginActivity login = signIn(mobile, password).get();
        shadowOf(login).clearNextStartedActivities();
        ChallengeStartActivity.toMe(login);
        ShadowChoreographer.setPaused(true); // frames (and the clock) move only with idleFor
        ChallengeStartActivity page = Robolectric.buildActivity(ChallengeStartActivity.class, nextStarted()).setup().get();
        framesUntil(() -> page.findViewById(R.id.circle_progress).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        framesUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        ActivityController<ChallengeActivity> controller = Robolectric.buildActivity(ChallengeActivity.class, nextStarted());
        rounds.add(controller);
        ChallengeActivity round = controller.setup().get();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // the pages, then their options 200 ms later
        }
        return round;
    }

    private static Fragment page(ChallengeActivity round) {
        int current = ((ViewPager) round.findViewById(R.id.view_pager)).getCurrentItem();
        for (Fragment f : round.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == current) {
                return f;
            }
        }
        throw new AssertionError("no page " + current);
    }

    /** Taps the right options of the shown question (and confirms a multiple choice), or one wrong option. */
    private static QuestionBean answer(ChallengeActivity round, boolean right) {
        Fragment page = page(round);
        QuestionBean question = page.getArguments().getParcelable("examQuestion");
        assertEquals(question.getTitle(), ((TextView) page.getView().findViewById(R.id.txt_exam_name)).getText().toString());
        View options = page.getView().findViewById(R.id.flowlayout_exam);
        for (QuestionOption option : question.getQuestionItemList()) {
            if (option.getIsCorrect() == right) {
                options.findViewWithTag(option.getOptionText()).performClick();
                if (!right) {
                    break;
                }
            }
        }
        if (question.isMulti()) {
            page.getView().findViewById(R.id.txt_multi_confirm).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return question;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job 1: the home screen's challenge entry loads the questions, counts 3-2-1 with the ring, then opens a round. */
    @Test
    public void startFromHomeCountsDownThenOpensRound() throws Exception {
        LoginActivity login = signIn("13800000001", "Study@2024").get();
        Intent home = shadowOf(login).getNextStartedActivity();
        GridCollegeActivity homeActivity = Robolectric.buildActivity(GridCollegeActivity.class, home).setup().get();
        idle();
        homeActivity.findViewById(R.id.container_challenge).performClick();
        Intent start = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(ChallengeStartActivity.class.getName(), start.getComponent().getClassName());

        ShadowChoreographer.setPaused(true); // frames (and the clock) move only with idleFor
        ChallengeStartActivity page = Robolectric.buildActivity(ChallengeStartActivity.class, start).setup().get();
        framesUntil(() -> "3".equals(text(page, R.id.txt_anim)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.circle_progress).getVisibility());
        assertEquals(3, server.db().rows("challengeScores").size()); // the round opens after the countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2", text(page, R.id.txt_anim));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, page.findViewById(R.id.txt_anim).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.circle_progress).getVisibility());
        framesUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent round = shadowOf(page).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), round.getComponent().getClassName());
        List<QuestionBean> questions = round.getParcelableArrayListExtra("ExamInfo");
        assertEquals(7, questions.size());
        assertNotNull(questions.get(0).getQuestionItemList());
        String id = round.getStringExtra("paperAnsId");
        assertFalse(server.db().byId("challengeScores", id).getBooleanValue("finished"));
        assertTrue(page.isFinishing());
    }

    /** Job 2: a right answer scores and moves on with a fresh 45 s; a wrong one ends the round, saves it and offers the result. */
    @Test
    public void playRoundRightThenWrongSavesScore() throws Exception {
        ChallengeActivity round = startRound("13800000001", "Study@2024");
        assertEquals(7, round.getPresenter().getFragmentList().size());
        String id = round.getIntent().getStringExtra("paperAnsId");
        assertEquals("0", text(round, R.id.txt_current_score));
        answer(round, true);
        assertEquals("1", text(round, R.id.txt_current_score));
        assertEquals(1, ((ViewPager) round.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("45", text(round, R.id.txt_exam_time));
        framesUntil(() -> "44".equals(text(round, R.id.txt_exam_time)));
        answer(round, false);
        framesUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.db().byId("challengeScores", id).getBooleanValue("finished"));
        assertEquals(1, server.db().byId("challengeScores", id).getIntValue("score"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.txt_correct_count)).getText().toString());
        dialog.findViewById(R.id.txt_challenge_result).performClick();
        Intent result = nextStarted();
        assertEquals(ChallengeResultActivity.class.getName(), result.getComponent().getClassName());
        ChallengeResponse response = result.getParcelableExtra("ExamResult");
        assertEquals(Integer.valueOf(1), response.getSuccessTotal());
        assertTrue(response.getWhetherOverRecord()); // the first round with a score is a record
        assertTrue(round.isFinishing());
    }

    /** Plays a round of one right answer, ends it with a wrong one and opens its result from the end dialog. */
    private Intent playToResult(String mobile, String password) throws Exception {
        ChallengeActivity round = startRound(mobile, password);
        answer(round, true);
        answer(round, false);
        framesUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_challenge_result).performClick();
        return nextStarted();
    }

    /** Job 3: the result page shows the score, the best so far, the share beaten and no record; "again" and "home". */
    @Test
    public void resultShowsServerAnswerAndOffersAgainOrHome() throws Exception {
        Intent intent = playToResult("13800000003", "Grid@20240"); // 王强: earlier rounds of 8 and 5, 陈静 6
        ChallengeResultActivity result = Robolectric.buildActivity(ChallengeResultActivity.class, intent).setup().get();
        assertEquals("1", text(result, R.id.txt_score));
        assertEquals("1", text(result, R.id.txt_correct_count));
        assertEquals("历史最高：8题", text(result, R.id.txt_history_highest));
        assertEquals("击败了0%的挑战者", text(result, R.id.txt_over_count));
        assertEquals("挑战完成，再接再厉！", text(result, R.id.txt_result_message));
        result.findViewById(R.id.txt_again).performClick();
        assertEquals(ChallengeStartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(result.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the debounce of the taps

        ChallengeResultActivity again = Robolectric.buildActivity(ChallengeResultActivity.class, intent).setup().get();
        again.findViewById(R.id.txt_go_home).performClick();
        assertTrue(again.isFinishing());
        assertNull(nextStarted());
    }

    private RankingListActivity openRanking(String mobile, String password) throws Exception {
        LoginActivity login = signIn(mobile, password).get();
        shadowOf(login).clearNextStartedActivities();
        RankingListActivity.toMe(login);
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class, nextStarted()).setup().get();
        idleUntil(() -> ((RecyclerView) ranking.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return ranking;
    }

    /** Job 4: the leaderboard with the top three set apart, the user's own rank and points, history and "challenge now". */
    @Test
    public void rankingShowsBoardAndOwnRank() throws Exception {
        RankingListActivity ranking = openRanking("13800000004", "Grid@20241"); // 陈静 6 points, behind 王强's 13
        RecyclerView list = ranking.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王强", ((TextView) first.findViewById(R.id.txt_ranking_list_name)).getText().toString());
        assertEquals("13", ((TextView) first.findViewById(R.id.txt_ranking_score)).getText().toString());
        assertEquals(ranking.getResources().getColor(R.color.color_ranking_list_no_1),
                ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(ranking.getResources().getColor(R.color.color_ranking_list_no_2),
                ((ColorDrawable) list.findViewHolderForAdapterPosition(1).itemView.getBackground()).getColor());
        assertEquals("陈静", text(ranking, R.id.txt_my_ranking_name));
        assertEquals("6", text(ranking, R.id.txt_ranking_score));
        assertEquals("当前排名：第2名", text(ranking, R.id.txt_my_ranking_status));

        ranking.findViewById(R.id.title_bar_right).performClick();
        Intent history = nextStarted();
        assertEquals(RankingDetailActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(6, history.getIntExtra("totalScore", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the clicks' debounce
        ranking.findViewById(R.id.txt_challenge_now).performClick();
        assertEquals(ChallengeStartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ranking.isFinishing());
    }

    /** Loading the board again (a full board of 40 turns load-more on) replaces the rows instead of repeating them. */
    @Test
    public void rankingLoadedAgainDoesNotRepeatRows() throws Exception {
        for (int i = 1; i <= 40; i++) {
            server.db().table("users").add(new JSONObject().fluentPut("id", "x" + i).fluentPut("realName", "用户" + i));
            server.db().table("challengeScores").add(new JSONObject().fluentPut("id", "xs" + i).fluentPut("userId", "x" + i)
                    .fluentPut("score", 1).fluentPut("finished", true).fluentPut("answerTime", "2024-03-06 10:00:00"));
        }
        RankingListActivity ranking = openRanking("13800000003", "Grid@20240");
        RecyclerView list = ranking.findViewById(R.id.recycler_view);
        assertEquals(40, list.getAdapter().getItemCount());
        list.scrollBy(0, 100_000); // to the end of the list: the next load starts
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idleUntil(() -> !loading.isShowing());
        assertEquals(40, list.getAdapter().getItemCount());
    }

    private static String row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Job 5: from the board's title entry, the user's rounds, newest first, with time and score, and the total points. */
    @Test
    public void historyListsOwnRoundsAndTotal() throws Exception {
        RankingListActivity ranking = openRanking("13800000003", "Grid@20240");
        ranking.findViewById(R.id.title_bar_right).performClick();
        RankingDetailActivity history = Robolectric.buildActivity(RankingDetailActivity.class, nextStarted()).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("积分明细", text(history, R.id.title_bar_title));
        assertEquals("13", text(history, R.id.txt_score));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2024-03-05 20:02:10", row(list, 0, R.id.txt_ranking_detail_time));
        assertEquals("5", row(list, 0, R.id.txt_ranking_score));
        assertEquals("8", row(list, 1, R.id.txt_ranking_score));
    }

    /** History pages hold 40 rounds: reaching the end of the list loads the next page after them, once each. */
    @Test
    public void historyLoadMoreAsksForNextPage() throws Exception {
        for (int i = 10; i < 55; i++) { // 45 more rounds, older than the seeded two
            server.db().table("challengeScores").add(new JSONObject().fluentPut("id", "xs" + i).fluentPut("userId", "u3")
                    .fluentPut("score", 1).fluentPut("finished", true).fluentPut("answerTime", "2024-01-01 10:00:" + i));
        }
        LoginActivity login = signIn("13800000003", "Grid@20240").get();
        shadowOf(login).clearNextStartedActivities();
        RankingDetailActivity.toMe(login, 58);
        RankingDetailActivity history = Robolectric.buildActivity(RankingDetailActivity.class, nextStarted()).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(40, list.getAdapter().getItemCount());
        list.scrollBy(0, 100_000);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idleUntil(() -> !loading.isShowing());
        assertEquals(47, list.getAdapter().getItemCount());
        assertEquals("2024-01-01 10:00:10", row(list, 46, R.id.txt_ranking_detail_time));
    }

    /** The dialog on show that holds the view (a loading dialog may come and go first). */
    private static Dialog shownDialog(int viewId) throws Exception {
        framesUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The last question answered right ends the round; the score is the number of right answers, multiple choice included. */
    @Test
    public void lastRightAnswerEndsRoundWithAllRightCounted() throws Exception {
        ChallengeActivity round = startRound("13800000001", "Study@2024");
        boolean multi = false;
        for (int i = 0; i < 7; i++) {
            multi |= answer(round, true).isMulti();
            assertEquals(String.valueOf(i + 1), text(round, R.id.txt_current_score));
        }
        assertTrue(multi);
        assertEquals("7", ((TextView) shownDialog(R.id.txt_correct_count).findViewById(R.id.txt_correct_count)).getText().toString());
        assertEquals(7, server.db().byId("challengeScores", round.getIntent().getStringExtra("paperAnsId")).getIntValue("score"));
    }

    /** When a question's 45 s run out the round ends with the score so far. */
    @Test
    public void timeoutEndsRoundWithScoreSoFar() throws Exception {
        ChallengeActivity round = startRound("13800000001", "Study@2024");
        answer(round, true);
        Field left = ChallengePresenter.class.getDeclaredField("timeRemainder");
        left.setAccessible(true);
        left.setInt(round.getPresenter(), 2); // the last two seconds of this question
        assertEquals("1", ((TextView) shownDialog(R.id.txt_correct_count).findViewById(R.id.txt_correct_count)).getText().toString());
        assertEquals("0", text(round, R.id.txt_exam_time));
        JSONObject saved = server.db().byId("challengeScores", round.getIntent().getStringExtra("paperAnsId"));
        assertTrue(saved.getBooleanValue("finished"));
        assertEquals(1, saved.getIntValue("score"));
    }

    /** Back asks first: "continue" keeps the round open, "end" saves it with the score so far. */
    @Test
    public void backAsksBeforeEndingRound() throws Exception {
        ChallengeActivity round = startRound("13800000001", "Study@2024");
        answer(round, true);
        JSONObject saved = server.db().byId("challengeScores", round.getIntent().getStringExtra("paperAnsId"));
        round.onBackPressed();
        Dialog exit = shownDialog(R.id.txt_continue_challenge);
        assertEquals("1", ((TextView) exit.findViewById(R.id.txt_current_score)).getText().toString());
        exit.findViewById(R.id.txt_continue_challenge).performClick();
        assertFalse(exit.isShowing());
        assertFalse(round.isFinishing());
        assertFalse(saved.getBooleanValue("finished"));

        round.onBackPressed();
        shownDialog(R.id.txt_end_challenge).findViewById(R.id.txt_end_challenge).performClick();
        assertEquals("1", ((TextView) shownDialog(R.id.txt_correct_count).findViewById(R.id.txt_correct_count)).getText().toString());
        assertTrue(saved.getBooleanValue("finished"));
        assertEquals(1, saved.getIntValue("score"));
    }
}
