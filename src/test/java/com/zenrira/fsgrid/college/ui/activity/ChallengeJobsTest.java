package com.zenrira.fsgrid.college.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ServerTestCase;
import com.zenrira.fsgrid.college.bean.QuestionBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Challenge rounds and the points ranking, run through the real screens against the backend stand-in. */
public class ChallengeJobsTest extends ServerTestCase {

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
        framesUntil(() -> page.findViewById(R.id.circle_progress).getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) page.findViewById(R.id.txt_anim)).getText().toString());
        assertEquals(3, server.db().rows("challengeScores").size()); // the round opens after the countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2", ((TextView) page.findViewById(R.id.txt_anim)).getText().toString());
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
}
