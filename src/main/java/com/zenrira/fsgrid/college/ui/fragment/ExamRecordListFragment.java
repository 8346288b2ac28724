/*
 * Paged list of exam records, backed by the presenter's adapter. Pull-to-refresh and load-more are
 * passed on to the presenter, which reports back through onGetRecordList or onGetRecordListFailed.
 * Both callbacks refresh the adapter and stop any running refresh or load-more animation.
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
import com.zenrira.fsgrid.college.presenter.ExamRecordListPresenter;
import com.zenrira.fsgrid.college.ui.adapter.ExamRecordItemAdapter;

public class ExamRecordListFragment extends BaseListFragment<ExamRecordListPresenter, ExamRecordItemAdapter> {
    /**
     * Runs the base setup first, then recolours the refresh header and the list background and
     * gives the list a vertical linear layout manager.
     */
    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        super.doOnActivityCreated(savedInstanceState);

        refreshLayout.setPrimaryColors(context().getResources().getColor(R.color.common_bg)
                , context().getResources().getColor(R.color.common_text_color_gray));
        recyclerContainer.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        recyclerView.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        recyclerView.setLayoutManager(new LinearLayoutManager(context()));
    }

    @Override
    protected View emptyView() {
        // Inflated with no parent, so the root attributes of the layout get no parent layout
        // params here.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        // Two-column grid in which a pinned position takes both spans. Ordinary items take one
        // span each, so they sit two to a row.
        final GridLayoutManager manager = new GridLayoutManager(context(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isPinnedPosition(position) ? manager.getSpanCount() : 1;
            }
        });
        return manager;
    }

    @Override
    protected ExamRecordItemAdapter getAdapter() {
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
    protected ExamRecordListPresenter onInitDelegate() {
        return new ExamRecordListPresenter();
    }

    /**
     * canMore switches load-more on or off, so a false from the presenter stops further paging
     * until a later call enables it again.
     */
    public void onGetRecordList(boolean canMore) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        refreshLayout.setEnableLoadMore(canMore);
    }

    /**
     * On failure the load-more setting is left as it was.
     */
    public void onGetRecordListFailed() {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
