/*
 * Tests the message list by seeding message rows into the stub server and opening MsgListActivity
 * after signing in. It then polls the adapter's item count through paging, pull-to-refresh, single
 * delete, read-all and delete-all. Loads answer asynchronously, so every check waits for a count
 * rather than reading it once.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.fsgrid.college.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertTrue;

public class MsgListActivityTest extends HomeTestCase {

    private MsgListActivity messages() throws Exception {
        signIn("13800000001", "Study@2024");
        return open(new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class), MsgListActivity.class);
    }

    /**
     * Gives -1 until an adapter is set, so even a wait for zero rows cannot pass before the list
     * exists.
     */
    private static int shown(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** 48 messages: the first page of 40 shows, then scrolling to the end loads the next page. */
    private MsgListActivity twoPagesOfMessages() throws Exception {
        // Indices 10 to 54 add 45 rows for u1, and they start at 10 so each minute has two digits.
        // Added to the three messages the user already has, that makes the 48 awaited below.
        for (int i = 10; i < 55; i++) {
            server.db().table("messages").add(new JSONObject().fluentPut("id", "x" + i).fluentPut("userId", "u1")
                    .fluentPut("tittle", "通知" + i).fluentPut("messageTime", "2024-04-01 10:" + i + ":00").fluentPut("messageStatus", "02"));
        }
        MsgListActivity page = messages();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // idleLong is used because laying out 40 rows can outlast a plain idleUntil.
        idleLong(() -> shown(list) == 40);
        list.scrollBy(0, 100000); // scrolled to the end: the next page is asked for
        idleLong(() -> shown(list) == 48);
        return page;
    }

    @Test
    public void pagesBy40WithLoadMoreAndPullToRefresh() throws Exception {
        MsgListActivity page = twoPagesOfMessages();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.scrollToPosition(0);
        idle();
        // A 10-to-900 drag from the top reloads page 1, so the 48 rows drop back to 40.
        drag(page.findViewById(R.id.refreshLayout), 10, 900); // pulled down: page 1 again
        idleLong(() -> shown(list) == 40);
    }

    @Test
    public void longPressDeletesAndTheDrawerReadsOrDeletesAll() throws Exception {
        MsgListActivity page = messages();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        idleUntil(() -> shown(list) == 3);
        // A long press on the first row asks to delete it. After confirming, the count goes from 3
        // to 2, and the server row for m1 stays but is flagged deleted.
        row(list, 0).performLongClick();
        confirm();
        idleUntil(() -> shown(list) == 2);
        assertTrue(server.db().byId("messages", "m1").getBooleanValue("deleted"));

        // The title bar's right button opens the drawer that holds the read-all and delete-all
        // actions.
        click(page.findViewById(R.id.title_bar_right));
        click(page.findViewById(R.id.tv_read_all));
        idleUntil(() -> "01".equals(server.db().byId("messages", "m2").getString("messageStatus")));
        idleUntil(() -> row(list, 0).findViewById(R.id.tv_red_not).getVisibility() == View.GONE); // the list reloads

        click(page.findViewById(R.id.tv_del_all));
        confirm();
        idleUntil(() -> shown(list) == 0);
        assertTrue(server.db().byId("messages", "m3").getBooleanValue("deleted"));
    }

    /** Deleting all after a load-more empties the list: it reloads from the first page. */
    @Test
    public void deleteAllAfterLoadMoreEmptiesTheList() throws Exception {
        MsgListActivity page = twoPagesOfMessages();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        click(page.findViewById(R.id.title_bar_right));
        click(page.findViewById(R.id.tv_del_all));
        confirm();
        idleLong(() -> shown(list) == 0);
    }
}
