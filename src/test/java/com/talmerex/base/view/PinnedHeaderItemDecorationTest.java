package com.talmerex.base.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Grouped lists (records, messages, history) keep the title of the group being scrolled through
 * on top, also when HeaderRecyclerView has wrapped the adapter with a header row.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderItemDecorationTest {

    /** Titles at 0, 5, 10 and 15, each followed by four rows. */
    static class GroupAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {
        @Override
        public boolean isPinnedPosition(int position) {
            return position % 5 == 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(isPinnedPosition(position) ? "group " + position / 5 : "row " + position);
        }

        @Override
        public int getItemCount() {
            return 20;
        }
    }

    private static void layoutAndDraw(RecyclerView list, Canvas canvas) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 500);
        list.draw(canvas);
    }

    @Test
    public void pinsTheTitleOfTheGroupAtTheTop() {
        HeaderRecyclerView list = new HeaderRecyclerView(RuntimeEnvironment.getApplication(), null);
        View header = new View(list.getContext());
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        list.addHeaderView(header);
        list.setAdapter(new GroupAdapter());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration();
        list.addItemDecoration(decoration);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888));

        // Wrapper row 8 is group row 7, in the second group (title at 5).
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(8, 0);
        layoutAndDraw(list, canvas);
        assertEquals(5, decoration.getPinnedHeaderPosition());
        assertEquals(0, decoration.getPinnedHeaderRect().top);

        // Group row 9 half scrolled out: the next title (10) sits 50 px from the top and pushes the
        // pinned title up by 50.
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(10, -50);
        layoutAndDraw(list, canvas);
        assertEquals(5, decoration.getPinnedHeaderPosition());
        assertNotNull(decoration.getPinnedHeaderRect());
        assertEquals(-50, decoration.getPinnedHeaderRect().top);
    }
}
