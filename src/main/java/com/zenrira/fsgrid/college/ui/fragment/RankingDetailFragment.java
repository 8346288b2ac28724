/*
 * Shows a paged ranking detail list with a total score text; only load-more paging is active
 * because pull-to-refresh is switched off. The fragment binds its own title bar, refresh layout,
 * list and container. It copies them into the base fields and then runs the base setup.
 * RankingDetailPresenter loads pages and reports back through onGetRankingDetailSuccess, which
 * also shows the total score.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.RankingDetailPresenter;
import com.zenrira.fsgrid.college.ui.adapter.RankingDetailAdapter;

public class RankingDetailFragment extends BaseListFragment<RankingDetailPresenter, RankingDetailAdapter> {
    /**
     * These fields hide the base fields of the same names; the binding fills these, and
     * doOnActivityCreated copies them upward.
     */
    @BindView(R.id.title_bar) protected TitleBar titleBar;
    @BindView(R.id.refreshLayout) protected RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view) protected HeaderRecyclerView recyclerView;
    @BindView(R.id.recycler_view_container) protected RelativeLayout recyclerContainer;
    @BindView(R.id.txt_score) TextView txtScore;

    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        // These copies must come before super.doOnActivityCreated, so the base setup works on the
        // views from fragment_ranking_detail.
        super.titleBar = titleBar;
        super.recyclerView = recyclerView;
        super.refreshLayout = refreshLayout;
        super.recyclerContainer = recyclerContainer;
        super.doOnActivityCreated(savedInstanceState);
        // This runs after the base setup and turns pull-to-refresh off, leaving only load-more.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected RankingDetailAdapter getAdapter() {
        return getPresenter().getAdapter();
    }

    public void onGetRankingDetailSuccess(int totalScore, boolean hasMore) {
        getPresenter().getAdapter().notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMore);
        // The total is shown as a plain integer, so 120 becomes "120".
        txtScore.setText(String.valueOf(totalScore));
    }

    /**
     * On failure the score text and the load-more flag keep their previous values.
     */
    public void onGetRankingDetailFailed() {
        getPresenter().getAdapter().notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected View emptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that holds the score text and the views bound above.
        return R.layout.fragment_ranking_detail;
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
    protected RankingDetailPresenter onInitDelegate() {
        return new RankingDetailPresenter();
    }
}
