/*
 * Shows a course's summary text and a list of its courseware items, with a footer grid of further
 * courses whose taps open CourseDetailActivity. The title bar is hidden, and refresh and load-more
 * are turned off. The presenter supplies the main adapter. onGetCourseInfo sets the summary,
 * onGetCourseList redraws the main list, and onGetTJSuccess installs the footer grid. The footer's
 * RecyclerView is captured in footers(), which must have run before onGetTJSuccess uses it.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.view.HeaderRecyclerView;
import com.talmerex.buz.bean.CourseItemBean;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.CoursewarePresenter;
import com.zenrira.fsgrid.college.ui.activity.CourseDetailActivity;
import com.zenrira.fsgrid.college.ui.adapter.CourseItemAdapter;
import com.zenrira.fsgrid.college.ui.adapter.CoursewareItemAdapter;

import java.util.Collections;
import java.util.List;

public class CoursewareFragment extends BaseListFragment<CoursewarePresenter, CoursewareItemAdapter> {

    /**
     * These bound fields shadow base-class fields of the same names and are copied up in
     * doOnActivityCreated before the base setup runs.
     */
    @BindView(2131427775)
    protected TitleBar titleBar;

    @BindView(2131427863)
    TextView txtCourseSummary;

    @BindView(2131427682)
    protected RelativeLayout recyclerContainer;
    @BindView(2131427681)
    protected HeaderRecyclerView recyclerView;
    /**
     * Set only inside footers(), and null until that method has run.
     */
    private RecyclerView recyclerViewTJ;
    @BindView(2131427685)
    protected RefreshLayout refreshLayout;

    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        super.titleBar = titleBar;
        super.recyclerView = recyclerView;
        super.refreshLayout = refreshLayout;
        super.recyclerContainer = recyclerContainer;
        super.doOnActivityCreated(savedInstanceState);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected TitleBar buildTitleBar() {
        return titleBar;
    }

    /**
     * The title bar is still bound and returned by buildTitleBar, but this method reports that it
     * should not be shown.
     */
    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    protected void doOnLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected View emptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_summary;
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected List<View> footers() {
        // The footer is inflated without a parent view, and the view holding its grid is captured
        // before the one-element list is returned.
        View view = LayoutInflater.from(context()).inflate(R.layout.layout_course_tj, null);
        recyclerViewTJ = view.findViewById(R.id.recycler_view_tj);
        return Collections.singletonList(view);
    }

    @Override
    protected CoursewarePresenter onInitDelegate() {
        return new CoursewarePresenter();
    }

    public void onGetCourseInfo(CourseItemBean bean) {
        // A null or empty description falls back to the summary-missing string, because
        // TextUtils.isEmpty treats both cases the same way.
        txtCourseSummary.setText(!TextUtils.isEmpty(bean.getDescription()) ? bean.getDescription() : getString(R.string.text_course_summary_null));
    }

    public void onGetCourseList() {
        // Redraws through the recycler view's current adapter instead of the adapter field.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void onGetTJSuccess(List<CourseItemBean> list) {
        // The click lambda captures list, so the tapped index maps directly into the list passed
        // here. Each call creates a new adapter and a new two-column layout manager, replacing any
        // earlier ones.
        CourseItemAdapter adapter = new CourseItemAdapter(context(), list, index -> CourseDetailActivity.toMe(context(), list.get(index)));
        recyclerViewTJ.setLayoutManager(new GridLayoutManager(context(), 2));
        recyclerViewTJ.setAdapter(adapter);
    }

    @Override
    protected CoursewareItemAdapter getAdapter() {
        return getPresenter().getAdapter();
    }
}
