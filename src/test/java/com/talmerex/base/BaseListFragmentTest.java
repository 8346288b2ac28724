/*
 * Robolectric test that hosts a list fragment with one header view and checks how its wrapped
 * adapter and empty view follow the inner adapter. HostActivity supplies a bare container,
 * TextAdapter holds plain strings, and ListFragment plugs both into BaseListFragment along with a
 * single header. The test adds the fragment, fills the inner list, then empties it. It runs the
 * main looper after each step, so posted work is done before the assertions.
 */
package com.talmerex.base;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.talmerex.base.interfaces.PagePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * A list page with a header row: the empty view follows the inner adapter's notifications, and
 * the header stays above the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    /**
     * Minimal host whose only content is a FrameLayout carrying the id the fragment is added to.
     */
    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(android.R.id.custom);
            setContentView(root);
        }
    }

    /**
     * Each row is a bare TextView showing the string at its position. The test changes items
     * directly and then calls a notify method.
     */
    static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class ListFragment extends BaseListFragment<PagePresenter, TextAdapter> {
        /**
         * Kept in a field and returned by getAdapter, so the test can change its items after the
         * fragment is attached.
         */
        final TextAdapter textAdapter = new TextAdapter();
        TextView header;

        @Override
        protected TextAdapter getAdapter() {
            return textAdapter;
        }

        /**
         * Creates a fresh header on each call and keeps the last one, so the test can check that
         * it is the first child.
         */
        @Override
        protected List<View> headers() {
            header = new TextView(context());
            header.setText("header");
            return Collections.singletonList(header);
        }

        @Override
        protected void doOnRefresh(@NonNull RefreshLayout refreshLayout) {
        }

        @Override
        protected void doOnLoadMore(@NonNull RefreshLayout refreshLayout) {
        }
    }

    @Test
    public void emptyViewFollowsInnerAdapterBehindHeader() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        // commitNow attaches the fragment synchronously; idling the main looper then runs anything
        // the fragment posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // The test expects the container's second child to be the empty view holding the default
        // empty content.
        View emptyView = fragment.recyclerContainer.getChildAt(1);
        assertNotNull(emptyView.findViewById(R.id.default_empty_content));
        // With no items yet, the empty view is still expected to be hidden.
        assertEquals(View.GONE, emptyView.getVisibility());

        fragment.textAdapter.items.addAll(Arrays.asList("a", "b", "c"));
        fragment.textAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, emptyView.getVisibility());
        // 4 = one header plus the three rows of the inner adapter.
        assertEquals(4, fragment.recyclerView.getAdapter().getItemCount());
        // The header sits at index 0, so the first row appears at index 1.
        assertSame(fragment.header, fragment.recyclerView.getChildAt(0));
        assertEquals("a", ((TextView) fragment.recyclerView.getChildAt(1)).getText().toString());

        fragment.textAdapter.items.clear();
        // A range removal, instead of a full data-set change, checks that this kind of
        // notification also reaches the empty view.
        fragment.textAdapter.notifyItemRangeRemoved(0, 3);
        shadowOf(Looper.getMainLooper()).idle();

        // Once the inner adapter is empty again, the empty view shows.
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }
}
