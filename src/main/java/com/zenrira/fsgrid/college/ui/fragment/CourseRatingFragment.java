/*
 * Shows a course's rating summary above a list of individual ratings, with both refresh and
 * load-more turned off. onGetRatingInfo fills in the score text, the stars and the total rater
 * count. onGetRatingList updates the sort label and redraws the list from the presenter's adapter.
 * The sort views show a cancelable progress and ask the presenter to change the sort; the rating
 * button hands off to the presenter's onRatingClick.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.view.HeaderRecyclerView;
import com.talmerex.buz.bean.CourseRaterBean;
import com.talmerex.buz.bean.CourseRatingCountBean;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.CourseRatingPresenter;
import com.zenrira.fsgrid.college.ui.adapter.CourseRatingItemAdapter;
import com.zenrira.fsgrid.college.ui.views.RatingBar;

import java.util.List;

public class CourseRatingFragment extends BaseListFragment<CourseRatingPresenter, CourseRatingItemAdapter> {

    @BindView(R.id.course_rank_star)
    RatingBar ratingBar;
    @BindView(R.id.course_rank_count)
    TextView txtCourseRankCount;
    @BindView(2131427861)
    TextView txtCourseScore;

    @BindView(2131427862)
    TextView txtCurrentSort;
    @BindView(2131427860)
    TextView btnRating;

    /**
     * These four fields shadow base-class fields with the same names. doOnActivityCreated copies
     * them up so the base setup works with the views bound here.
     */
    @BindView(2131427775)
    protected TitleBar titleBar;
    @BindView(2131427685)
    protected RefreshLayout refreshLayout;
    @BindView(2131427681)
    protected HeaderRecyclerView recyclerView;
    @BindView(2131427682)
    protected RelativeLayout recyclerContainer;

    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        // The copies come before the super call, so the base setup finds these bound views in its
        // own fields.
        super.titleBar = this.titleBar;
        super.recyclerView = this.recyclerView;
        super.refreshLayout = this.refreshLayout;
        super.recyclerContainer = this.recyclerContainer;
        super.doOnActivityCreated(savedInstanceState);
        // Both gestures are disabled, which is why doOnRefresh and doOnLoadMore can stay empty.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    protected void doOnLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected CourseRatingPresenter onInitDelegate() {
        return new CourseRatingPresenter();
    }

    public void onGetRatingInfo(CourseRatingCountBean bean) {
        txtCourseScore.setText(bean.getScore());
        // The score string is parsed as a float for the star display; a non-numeric score throws
        // NumberFormatException.
        ratingBar.setStar(Float.parseFloat(bean.getScore()));
        // 总的评分人数
        int count = Integer.parseInt(bean.getStarNumCount1()) + Integer.parseInt(bean.getStarNumCount2()) + Integer.parseInt(bean.getStarNumCount3()) + Integer.parseInt(bean.getStarNumCount4()) + Integer.parseInt(bean.getStarNumCount5());
        // The total is the sum of the five per-star counts; for example, 3, 0, 1, 4 and 12 give 20
        // raters. Any count that is not an integer string throws NumberFormatException before the
        // text is set.
        txtCourseRankCount.setText(String.format(getString(R.string.text_course_rank_count), count));
    }

    public void onGetRatingList(int currentSortStatus, List<CourseRaterBean> list) {
        // TYPE_HOT selects the hot-sort label, and any other status selects the new-sort label.
        // The rows come from the adapter's data, not from the list parameter.
        txtCurrentSort.setText(CourseRatingPresenter.TYPE_HOT == currentSortStatus ? R.string.text_course_sort_by_hot : R.string.text_course_sort_by_new);
        adapter.notifyDataSetChanged();
    }

    @OnClick(2131427860)
    public void onRatingClick() {
        getPresenter().onRatingClick();
    }

    /**
     * Both bound views trigger the same sort change, showing a cancelable progress while the
     * presenter switches the order.
     */
    @OnClick({2131427862, 2131427553})
    public void onCommentSortClick() {
        showCancelableProgress();
        getPresenter().changeSort();
    }

    @Override
    protected CourseRatingItemAdapter getAdapter() {
        return getPresenter().getAdapter();
    }

    @Override
    protected View emptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_rank;
    }

    @Override
    protected TitleBar buildTitleBar() {
        return titleBar;
    }
}
