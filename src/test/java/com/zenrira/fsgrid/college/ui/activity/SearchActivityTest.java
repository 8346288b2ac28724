/*
 * Walks the search screen through a signed-in session: a typed keyword fills the result list,
 * tapping a result starts course details for that course, the clear button empties box and list,
 * and a reopened screen offers the course as a history chip until history is cleared. The second
 * test checks that late replies, or replies sent after the stored headers were replaced, leave the
 * list empty. Sign-in, opening, clicking, waiting and lookup helpers come from the HomeTestCase
 * base.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.utils.CollegePreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends HomeTestCase {

    /**
     * Text of the result title in row i; the cast expects txt_search_result to be a TextView in
     * every row.
     */
    private static String result(RecyclerView list, int i) {
        return ((android.widget.TextView) row(list, i).findViewById(R.id.txt_search_result)).getText().toString();
    }

    @Test
    public void searchesByNameKeepsHistoryAndClears() throws Exception {
        signIn("13800000001", "Study@2024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity search = open(intent, SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recycler_view_search_result);
        ((EditText) search.findViewById(R.id.edit_search)).setText("网格员");
        // Waits until the adapter exists and holds exactly two matches for the keyword, since the
        // reply arrives later than the typing.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("网格员日常巡查实务", result(list, 0));
        click(row(list, 0));
        // The started intent carries the tapped bean under "CourseInfo"; c3 is the id expected for
        // the first result.
        assertEquals("c3", ((CourseItemBean) next(search, CourseDetailActivity.class).getParcelableExtra("CourseInfo")).getId());
        click(search.findViewById(R.id.image_clear_search));
        assertEquals("", text(search, R.id.edit_search));
        assertEquals(0, list.getAdapter().getItemCount());

        // the next search shows the course as a history chip, which fills the box
        SearchActivity again = open(intent, SearchActivity.class);
        wait(500);
        tap(again, "网格员日常巡查实务");
        assertEquals("网格员日常巡查实务", text(again, R.id.edit_search));
        RecyclerView results = again.findViewById(R.id.recycler_view_search_result);
        // Searching the full title that the chip filled in gives exactly one match.
        idleUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);

        click(again.findViewById(R.id.image_clear_history));
        confirm();
        // Both the stored history and its chip in flow_local_history must be gone.
        assertTrue(CollegePreference.getSearchHistory().isEmpty());
        assertNull(find(again.findViewById(R.id.flow_local_history), "网格员日常巡查实务"));
    }

    /** A reply that comes after the box was cleared, or one without data (a lapsed login), leaves the list as it is. */
    @Test
    public void lateOrEmptyRepliesLeaveTheList() throws Exception {
        signIn("13800000001", "Study@2024");
        SearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class), SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recycler_view_search_result);
        EditText box = search.findViewById(R.id.edit_search);
        box.setText("网格员");
        // Emptied straight after typing, so the request for the keyword is still unanswered when
        // the box clears.
        box.setText("");
        idleUntilAllAnswered();
        assertEquals(0, list.getAdapter().getItemCount());
        // Replaces the stored headers so that the next reply carries no data.
        BuzPreferenceHelper.saveHeaders("lapsed");
        box.setText("网格员");
        idleUntilAllAnswered();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
