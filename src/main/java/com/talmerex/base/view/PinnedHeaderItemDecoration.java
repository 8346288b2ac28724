/*
 * On each frame onDrawOver unwraps a HeaderViewRecyclerAdapter and moves its observer to the
 * current inner adapter. It then scans back from the first visible row for a pinned position and
 * draws that row through the canvas. The view is built with onCreatePinnedViewHolder and
 * onBindPinnedViewHolder, and it is measured and laid out here because it is never attached to the
 * list. It is cached until the pinned position or the data changes. The getters report what the
 * last frame drew: NO_POSITION and null when nothing was drawn.
 */
package com.talmerex.base.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws the row of the nearest pinned position at or above the first visible row over the top of
 * the list, pushed up as the next pinned row arrives. Acts only on a PinnedHeaderAdapter, also
 * when HeaderRecyclerView has wrapped it; positions here are the inner adapter's.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements IPinnedHeaderDecoration {

    /**
     * The inner adapter that mObserver is registered on, kept so it can be unregistered when the
     * list's adapter changes.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Cached header view. A null value forces a new holder to be created and bound on the next
     * draw.
     */
    private View mPinnedHeaderView;
    /**
     * Inner position bound into the cached view. It also decides whether that view can be reused.
     */
    private int mPinnedHeaderPosition = RecyclerView.NO_POSITION;
    /**
     * Bounds of the drawn header in the list's coordinates, set again on every frame.
     */
    private Rect mPinnedHeaderRect;

    /**
     * Any change to the adapter's data drops the cached header, so it is bound again.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mPinnedHeaderView = null;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mPinnedHeaderView = null;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mPinnedHeaderView = null;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mPinnedHeaderView = null;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mPinnedHeaderView = null;
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int headerCount = 0;
        if (adapter instanceof HeaderViewRecyclerAdapter) {
            // Child adapter positions count the header rows, so this count is subtracted to get
            // inner positions.
            headerCount = ((HeaderViewRecyclerAdapter) adapter).getHeadersCount();
            adapter = ((HeaderViewRecyclerAdapter) adapter).getWrappedAdapter();
        }
        // A new adapter means the cached view was bound by the old one, so it is dropped and the
        // observer moves over.
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mObserver);
            }
            mAdapter = adapter;
            mPinnedHeaderView = null;
            if (mAdapter != null) {
                mAdapter.registerAdapterDataObserver(mObserver);
            }
        }
        // Cleared first, so a frame that draws nothing never reports the previous bounds.
        mPinnedHeaderRect = null;
        if (!(adapter instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
            mPinnedHeaderPosition = RecyclerView.NO_POSITION;
            return;
        }
        PinnedHeaderAdapter pinnedAdapter = (PinnedHeaderAdapter) adapter;

        // Example: with 2 header rows and the first child at adapter position 5, the inner
        // position is 3. When a header row is first, the value is negative and no pinned position
        // is found, so nothing is drawn.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0)) - headerCount;
        int pinnedPosition = findPinnedPosition(pinnedAdapter, firstPosition);
        if (pinnedPosition < 0) {
            mPinnedHeaderPosition = RecyclerView.NO_POSITION;
            return;
        }

        // The cached view is reused while the pinned position stays the same, so a holder is not
        // built on every frame.
        if (mPinnedHeaderView == null || mPinnedHeaderPosition != pinnedPosition) {
            RecyclerView.ViewHolder holder = pinnedAdapter.onCreatePinnedViewHolder(parent, pinnedAdapter.getItemViewType(pinnedPosition));
            pinnedAdapter.onBindPinnedViewHolder(holder, pinnedPosition);
            mPinnedHeaderView = holder.itemView;
            // The view has no parent, so it must be measured and laid out here before its height
            // and width can be read.
            measureHeader(parent, mPinnedHeaderView);
        }
        mPinnedHeaderPosition = pinnedPosition;

        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        int headerHeight = mPinnedHeaderView.getMeasuredHeight();

        // The next visible pinned row pushes the header up once it reaches the header's bottom.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - headerCount;
            // Rows past the inner count are footers, so they are excluded before isPinnedPosition
            // is asked. Only the first pinned row below the current one matters.
            if (position > pinnedPosition && position < pinnedAdapter.getItemCount() && pinnedAdapter.isPinnedPosition(position)) {
                int childTop = child.getTop();
                if (childTop < top + headerHeight) {
                    // Example: header height 60, top padding 0, next pinned row top at 40. The
                    // header moves to -20, so 20 pixels of it slide off the top.
                    top = childTop - headerHeight;
                }
                break;
            }
        }

        mPinnedHeaderRect = new Rect(left, top, left + mPinnedHeaderView.getMeasuredWidth(), top + headerHeight);
        c.save();
        // The view was laid out at 0,0, so the canvas is moved to where it should appear and
        // restored afterwards.
        c.translate(left, top);
        mPinnedHeaderView.draw(c);
        c.restore();
    }

    /**
     * Scans back one position at a time, so the cost grows with the distance to the pinned row. A
     * start past the last inner item, such as a footer row, or no pinned row at or above the
     * start, gives NO_POSITION.
     */
    private int findPinnedPosition(PinnedHeaderAdapter adapter, int fromPosition) {
        if (fromPosition >= adapter.getItemCount()) {
            return RecyclerView.NO_POSITION;
        }
        for (int position = fromPosition; position >= 0; position--) {
            if (adapter.isPinnedPosition(position)) {
                return position;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private void measureHeader(RecyclerView parent, View header) {
        // The header spans the list's content width, between its left and right padding.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int heightSpec;
        // Only a positive fixed height is enforced. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, so both let the view size itself.
        if (params != null && params.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin because the draw step positions it by translating the canvas.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    public int getPinnedHeaderPosition() {
        return mPinnedHeaderPosition;
    }

    @Override
    public Rect getPinnedHeaderRect() {
        return mPinnedHeaderRect;
    }
}
