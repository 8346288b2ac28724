/*
 * Shows a paged message list with pull-to-refresh and load-more, and lets the user mark all
 * messages read or delete one or all of them. Refresh, paging, read and delete actions all go to
 * MsgListPresenter. The presenter owns the adapter and reports back through onGetList or
 * onGetListFailed. Deletion always passes through showConfirmDialog, so the presenter's delete
 * methods run only after the positive button is pressed.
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
import com.zenrira.fsgrid.college.presenter.MsgListPresenter;
import com.zenrira.fsgrid.college.ui.adapter.MsgListItemAdapter;
import com.zenrira.fsgrid.college.ui.views.DeleteDialog;

public class MsgListFragment extends BaseListFragment<MsgListPresenter, MsgListItemAdapter> {
    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        // The base setup must come first so the views restyled below already exist.
        super.doOnActivityCreated(savedInstanceState);
        refreshLayout.setPrimaryColors(context().getResources().getColor(R.color.common_bg), context().getResources().getColor(R.color.common_text_color_gray));
        recyclerContainer.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        recyclerView.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        // Sets a single-column vertical list after the base setup; if the base had already
        // installed the grid from layoutManager(), this one replaces it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context()));
    }

    public void onGetList(boolean hasMore) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Further pages can load only while hasMore is true.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * A failure leaves the load-more flag as it was, and it only redraws the list and stops the
     * indicators.
     */
    public void onGetListFailed() {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void readAll() {
        getPresenter().readAllMsg();
    }

    public void deleteAll() {
        // The id argument is not read when all is true, so the 0 passed here has no effect.
        showConfirmDialog(0, true);
    }

    /**
     * The all flag picks both the dialog title and which presenter call runs, and entityId matters
     * only for a single message. Only a positive listener is set, so closing the dialog any other
     * way, including a tap outside, calls nothing.
     */
    public void showConfirmDialog(final int entityId, final boolean all) {
        new DeleteDialog.Builder(context())
                .setTitleText(all ? "确定删除所有消息？" : "确定删除该条消息？")
                .setCanceledOnTouchOutside(true)
                .setPositiveText("确定")
                .setPositiveListener((dialog, which)-> {
                    if (all) {
                        getPresenter().deleteAllMsg();
                    } else {
                        getPresenter().deleteMsg(entityId);
                    }
                }).create().show();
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
                // Pinned positions take the whole row of 2 columns and the rest take 1, so
                // ordinary items sit two per row.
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
    protected MsgListItemAdapter getAdapter() {
        // The presenter owns the adapter, so its list is the one shown here.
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
    protected MsgListPresenter onInitDelegate() {
        return new MsgListPresenter();
    }
}
