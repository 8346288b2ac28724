/*
 * Shows a refreshable, paged list of study records, with the presenter owning both the adapter and
 * the data loading. Pull-to-refresh and load-more gestures are forwarded to the presenter. The
 * presenter reports back through onGetRecordList or onGetRecordListFailed, which redraw the list
 * and stop the refresh and load-more indicators. Colors and the list's layout manager are set once
 * the activity is created.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.talmerex.base.BaseListFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.StudyRecordListPresenter;
import com.zenrira.fsgrid.college.ui.adapter.StudyRecordItemAdapter;

public class StudyRecordListFragment extends BaseListFragment<StudyRecordListPresenter, StudyRecordItemAdapter> {

    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        super.doOnActivityCreated(savedInstanceState);
        refreshLayout.setPrimaryColors(
                context().getResources().getColor(R.color.common_bg),
                context().getResources().getColor(R.color.common_text_color_gray));
        recyclerContainer.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        recyclerView.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        // Sets a single-column LinearLayoutManager, replacing whatever manager the list had at
        // this point.
        recyclerView.setLayoutManager(new LinearLayoutManager(context()));
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        // Two columns: pinned positions span both, others take one, so a pinned header at 0 fills
        // a row while items at 1 and 2 share the next.
        GridLayoutManager manager = new GridLayoutManager(context(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.isPinnedPosition(position)) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
        return manager;
    }

    @Override
    protected StudyRecordItemAdapter getAdapter() {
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
    protected StudyRecordListPresenter onInitDelegate() {
        return new StudyRecordListPresenter();
    }

    /**
     * Both finish calls run because either gesture may have started the load; a false
     * enableLoadMore stops further paging.
     */
    public void onGetRecordList(boolean enableLoadMore) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    /**
     * Load-more stays as it was, so the user can pull again to retry.
     */
    public void onGetRecordListFailed() {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected View emptyView() {
        // Inflated with no parent, so the empty view's root layout params are not applied from a
        // container.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }
}
