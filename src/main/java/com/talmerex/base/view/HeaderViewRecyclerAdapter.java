/*
 * Encodes each row's kind in its view type. Header and footer rows get types counted up from two
 * fixed negative bases, so onCreateViewHolder can turn a type back into a list index. Any other
 * type goes to the inner adapter. Binding, item ids and recycling reach the inner adapter only for
 * rows inside its range.
 */
package com.talmerex.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Wraps an adapter with header rows before it and footer rows after it. The header and footer
 * lists are HeaderRecyclerView's own, so views added to them later show on the next change. The
 * inner adapter's change notifications are passed on, shifted by the header count.
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header rows use MIN_VALUE + index and footer rows use MIN_VALUE/2 + index. The inner
     * adapter's view types must stay outside both ranges, or its rows would be given a header or
     * footer holder.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final ArrayList<HeaderViewHolder> mHeaderViews;
    private final ArrayList<HeaderViewHolder> mFooterViews;
    /**
     * May be null. It is then treated as having zero items.
     */
    private final RecyclerView.Adapter mAdapter;

    public HeaderViewRecyclerAdapter(ArrayList<HeaderViewHolder> headerViews, ArrayList<HeaderViewHolder> footerViews, RecyclerView.Adapter adapter) {
        this.mHeaderViews = headerViews;
        this.mFooterViews = footerViews;
        this.mAdapter = adapter;
        if (mAdapter != null) {
            // Calls the super method directly, so the override below does not try to change the
            // inner adapter's setting.
            super.setHasStableIds(mAdapter.hasStableIds());
            // Keeps the wrapper in step with inner changes. The positions are shifted by
            // innerObserver.
            mAdapter.registerAdapterDataObserver(innerObserver);
        }
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return mAdapter;
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFooterViews.size();
    }

    private int getInnerCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 inner rows and 1 footer give 8 rows.
        return getHeadersCount() + getInnerCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeadersCount();
        if (position < headers) {
            // With 2 headers, position 1 gets MIN_VALUE + 1.
            return TYPE_HEADER_BASE + position;
        }
        int inner = getInnerCount();
        if (position < headers + inner) {
            // With 2 headers, position 3 is inner position 1.
            return mAdapter.getItemViewType(position - headers);
        }
        // With 2 headers and 5 inner rows, position 7 gets TYPE_FOOTER_BASE + 0, the first footer.
        return TYPE_FOOTER_BASE + (position - headers - inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + getHeadersCount()) {
            // Returns the stored holder itself rather than a new one, so each header has exactly
            // one holder.
            return mHeaderViews.get(viewType - TYPE_HEADER_BASE);
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + getFootersCount()) {
            return mFooterViews.get(viewType - TYPE_FOOTER_BASE);
        }
        // Any type outside the header and footer ranges is created by the inner adapter.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - getHeadersCount();
        // Header and footer holders carry fixed views and are not bound.
        if (innerPosition >= 0 && innerPosition < getInnerCount()) {
            mAdapter.onBindViewHolder(holder, innerPosition);
        }
    }

    @Override
    public long getItemId(int position) {
        int innerPosition = position - getHeadersCount();
        if (innerPosition >= 0 && innerPosition < getInnerCount()) {
            return mAdapter.getItemId(innerPosition);
        }
        // Header and footer rows have no id.
        return RecyclerView.NO_ID;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        // The library's setHasStableIds throws once an adapter has observers, so the call is
        // passed on only when the inner adapter has none.
        if (mAdapter != null && !mAdapter.hasObservers()) {
            mAdapter.setHasStableIds(hasStableIds);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Header and footer holders were not created by the inner adapter, so they are not handed
        // to it.
        if (!isHeaderOrFooter(holder) && mAdapter != null) {
            mAdapter.onViewRecycled(holder);
        }
    }

    private boolean isHeaderOrFooter(RecyclerView.ViewHolder holder) {
        // Matches against the stored holder lists with contains.
        return mHeaderViews.contains(holder) || mFooterViews.contains(holder);
    }

    /**
     * The header count is read when each notification arrives, so a change in header count before
     * a notification changes the shift.
     */
    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // RecyclerView moves one item at a time.
            notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
        }
    };
}
