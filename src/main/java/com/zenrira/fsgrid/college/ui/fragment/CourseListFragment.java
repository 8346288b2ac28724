/*
 * Shows a two-column grid of courses whose adapter and paging both come from the presenter. The
 * fragment only styles the list, forwards refresh and load-more gestures, and redraws when
 * onGetCourseList is called.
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
import com.zenrira.fsgrid.college.presenter.CourseListPresenter;
import com.zenrira.fsgrid.college.ui.adapter.CourseItemAdapter;

public class CourseListFragment extends BaseListFragment<CourseListPresenter, CourseItemAdapter> {

    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        super.doOnActivityCreated(savedInstanceState);

        // The refresh header colours and both list backgrounds use the same common background
        // colour, so the grid blends into the page.
        refreshLayout.setPrimaryColors(context().getResources().getColor(R.color.common_bg), context().getResources().getColor(R.color.common_text_color_gray));
        recyclerContainer.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        recyclerView.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        // The cast assumes the recycler view's parent is a RelativeLayout. The 10 dp margin is
        // converted to pixels and applied on the left, right and top, but not the bottom.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        int pad = XUtil.dip2px(context(), 10);
        layoutParams.leftMargin = pad;
        layoutParams.rightMargin = pad;
        layoutParams.topMargin = pad;
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshLayout) {
        // The indicators finish at once; the data arrives through onGetCourseList.
        refreshLayout.finishRefresh();
        // Refresh passes false and load-more passes true to the same loadPage method.
        getPresenter().loadPage(false);
    }

    @Override
    protected void doOnLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
        getPresenter().loadPage(true);
    }

    @Override
    protected CourseListPresenter onInitDelegate() {
        return new CourseListPresenter();
    }

    /**
     * Redraws the whole grid from the adapter's current data; no item-level change is signalled.
     */
    public void onGetCourseList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View emptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        // A span count of 2 puts two course cards on each row.
        return new GridLayoutManager(context(), 2);
    }

    @Override
    protected CourseItemAdapter getAdapter() {
        // The adapter belongs to the presenter, so the presenter must already exist whenever the
        // base class asks for the adapter.
        return getPresenter().getAdapter();
    }
}
