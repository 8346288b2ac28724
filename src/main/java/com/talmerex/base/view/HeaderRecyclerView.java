/*
 * Extends RecyclerView to keep lists of header and footer views and to wrap the adapter passed to
 * setAdapter in a HeaderViewRecyclerAdapter when any headers or footers exist. It also shows or
 * hides an optional empty view. The data observer is registered on the adapter actually set, and
 * every change notification reruns checkEmpty.
 */
package com.talmerex.base.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class HeaderRecyclerView extends RecyclerView {

    /**
     * Header and footer holders kept here and passed to each wrapping adapter that is built.
     */
    private ArrayList<HeaderViewHolder> mHeaderViews = new ArrayList<>();
    private ArrayList<HeaderViewHolder> mFooterViews = new ArrayList<>();
    private Adapter mAdapter;
    private View emptyView;

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only wraps mAdapter if an adapter is already set and not already wrapped.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(new HeaderViewHolder(view));
        if (mAdapter != null) {
            if (!(mAdapter instanceof HeaderViewRecyclerAdapter)) {
                mAdapter = new HeaderViewRecyclerAdapter(mHeaderViews, mFooterViews, mAdapter);
            }
        }
    }

    public void addFooterView(View view) {
        mFooterViews.add(new HeaderViewHolder(view));
        if (mAdapter != null) {
            if (!(mAdapter instanceof HeaderViewRecyclerAdapter)) {
                mAdapter = new HeaderViewRecyclerAdapter(mHeaderViews, mFooterViews, mAdapter);
            }
        }
    }

    /**
     * Headers and footers must already exist when this is called to be included in the wrapper.
     * The observer moves from the previous adapter to the new one, so an old adapter no longer
     * drives the empty view.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }

        if (mHeaderViews.size() > 0 || mFooterViews.size() > 0) {
            this.mAdapter = new HeaderViewRecyclerAdapter(mHeaderViews, mFooterViews, adapter);
        } else {
            this.mAdapter = adapter;
        }

        if (this.mAdapter != null) {
            this.mAdapter.registerAdapterDataObserver(dataObserver);
        }
        super.setAdapter(mAdapter);
    }

    private AdapterDataObserver dataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            checkEmpty();
        }

    };

    /**
     * Only observer callbacks call this, so setting the adapter or the empty view alone does not
     * change its visibility. Example: an item count of 3 with 2 headers and 1 footer gives 3 - 2 -
     * 1 = 0, so the empty view shows.
     */
    private void checkEmpty() {
        if (emptyView == null) {
            return;
        }

        if (mAdapter == null) {
            emptyView.setVisibility(View.GONE);
            return;
        }

        if (mAdapter.getItemCount() - mHeaderViews.size() - mFooterViews.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }


}
