/*
 * Shows the user's favourite courses with pull-to-refresh and load-more, both of which go to the
 * presenter. After the base setup it recolours the refresh header and background and insets the
 * list by 10 dp on the left, right and top. Both result callbacks refresh the adapter and end the
 * refresh and load-more animations, and only the success path changes load-more.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.utils.XUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.FavouriteCourseListPresenter;
import com.zenrira.fsgrid.college.ui.adapter.FavouriteCourseItemAdapter;

/**
 * Paged favourite-course list. The presenter loads the pages and calls back onGetCourseList or
 * onGetCourseListFailed.
 */
public class FavouriteCourseListFragment extends BaseListFragment<FavouriteCourseListPresenter, FavouriteCourseItemAdapter> {
    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        super.doOnActivityCreated(savedInstanceState);

        refreshLayout.setPrimaryColors(context().getResources().getColor(R.color.common_bg)
                , context().getResources().getColor(R.color.common_text_color_gray));
        recyclerContainer.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        recyclerView.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        // The cast assumes the list sits inside a RelativeLayout. The same params object is
        // changed and set back so that the new margins take effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // One margin value goes to three sides, and the bottom margin is left untouched.
        int margin = XUtil.dip2px(context(), 10.0F);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.topMargin = margin;
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    protected View emptyView() {
        // Inflated with no parent, so the root attributes of the layout get no parent layout
        // params here.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }

    @Override
    protected FavouriteCourseItemAdapter getAdapter() {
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
    protected FavouriteCourseListPresenter onInitDelegate() {
        return new FavouriteCourseListPresenter();
    }

    /**
     * A false canLoad turns load-more off, so the list stops asking for more pages.
     */
    public void onGetCourseList(boolean canLoad) {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(canLoad);
    }

    public void onGetCourseListFailed() {
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
