/*
 * Shows a paged list of practice exams with pull-to-refresh and load-more, and hands gestures and
 * item clicks to BaseExamListPresenter. The list is given the presenter's test adapter. The result
 * callbacks instead redraw the adapter from the presenter's getAdapter() and stop the refresh
 * indicators. getDataList exposes the presenter's exam list.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ExamBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.presenter.BaseExamListPresenter;
import com.zenrira.fsgrid.college.ui.adapter.PracticeListAdapter;

import java.util.List;

public class PracticeListFragment extends BaseListFragment<BaseExamListPresenter, PracticeListAdapter> implements OnItemClickListener {
    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        // The base setup must run before the views are restyled.
        super.doOnActivityCreated(savedInstanceState);
        refreshLayout.setPrimaryColors(context().getResources().getColor(R.color.common_bg), context().getResources().getColor(R.color.common_text_color_gray));
        recyclerContainer.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        recyclerView.setBackgroundColor(context().getResources().getColor(R.color.common_bg));
        // The cast requires the list's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Adds a 10dp top margin, converted to pixels for the screen density.
        layoutParams.topMargin = XUtil.dip2px(context(), 10);
        recyclerView.setLayoutParams(layoutParams);
    }

    @Override
    protected PracticeListAdapter getAdapter() {
        // This returns getTestAdapter(), which is not the getAdapter() call that the callbacks
        // below notify.
        return getPresenter().getTestAdapter();
    }

    @Override
    public void onItemClick(int position) {
        // The position is passed on unchanged, and the presenter maps it to an exam.
        getPresenter().onItemClick(position);
    }

    protected List<ExamBean> getDataList() {
        return getPresenter().getDataList();
    }

    public void onGetExamListSuccess(boolean hasMore) {
        getPresenter().getAdapter().notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Paging continues only while hasMore is true.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * A failure keeps the current load-more flag and only redraws the list and stops the
     * indicators.
     */
    public void onGetExamListFailed() {
        getPresenter().getAdapter().notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected View emptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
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
    protected BaseExamListPresenter onInitDelegate() {
        return new BaseExamListPresenter();
    }
}
