/*
 * Shows a paged course history list in a two-column grid, with pull-to-refresh and load-more.
 * Refresh and load-more gestures go to HistoryCourseListPresenter, which owns the adapter. The
 * presenter then calls onGetCourseList or onGetCourseListFailed, which redraw the list and stop
 * the refresh indicators. The fragment also supplies the base list fragment with the adapter, the
 * layout manager and the empty view through the overridden hooks.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.utils.XUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.HistoryCourseListPresenter;
import com.zenrira.fsgrid.college.ui.adapter.HistoryCourseItemAdapter;

public class HistoryCourseListFragment extends BaseListFragment<HistoryCourseListPresenter, HistoryCourseItemAdapter> {
    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        // The base setup runs first so that refreshLayout, recyclerContainer and recyclerView
        // exist before they are restyled below.
        super.doOnActivityCreated(savedInstanceState);
        refreshLayout.setPrimaryColors(context().getResources().getColor(R.color.common_bg), context().getResources().getColor(R.color.common_text_color_gray));
        recyclerContainer.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        recyclerView.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        // The cast assumes the list's parent is a RelativeLayout; any other parent makes it throw
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Both side margins become 10dp, converted to pixels for the current screen density.
        layoutParams.leftMargin = layoutParams.rightMargin = XUtil.dip2px(context(), 10);
        recyclerView.setLayoutParams(layoutParams);
    }

    public void onGetCourseList(boolean hasMore) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Load-more stays enabled only while the result reports more pages; false stops further
        // paging until a later result passes true.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * On failure the load-more flag keeps its previous value; only the list is redrawn and the
     * indicators are stopped.
     */
    public void onGetCourseListFailed() {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected View emptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        final GridLayoutManager manager = new GridLayoutManager(context(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Pinned positions span the full row of 2 columns and all other items take 1
                // column; if position 0 is pinned, positions 1 and 2 share the next row.
                if (adapter.isPinnedPosition(position)){
                    return manager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        return manager;
    }

    @Override
    protected HistoryCourseItemAdapter getAdapter() {
        // The list and the presenter share one data set because the presenter owns this adapter.
        return getPresenter().getAdapter();
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshLayout) {
        getPresenter().doOnRefresh();
    }

    @Override
    protected void doOnLoadMore(RefreshLayout refreshLayout) {
        getPresenter().doOnLoadMore();
    }

    @Override
    protected HistoryCourseListPresenter onInitDelegate() {
        return new HistoryCourseListPresenter();
    }
}
