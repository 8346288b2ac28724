/*
 * Shows the ranking list together with the current user's avatar, name, score and ranking status,
 * under its own title bar. The fragment binds its own title bar, refresh layout, list and
 * container, and copies them into the base fields before the base setup runs. RankingListPresenter
 * fills the adapter and calls onGetRankingListSuccess. That callback stores the total score used
 * when RankingDetailActivity is opened. Refresh and load-more start disabled, and only a
 * successful result can turn load-more on.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseListFragment;
import com.talmerex.base.view.HeaderRecyclerView;
import com.talmerex.buz.bean.MyRankingBean;
import com.talmerex.buz.utils.Constance;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.presenter.RankingListPresenter;
import com.zenrira.fsgrid.college.ui.activity.ChallengeStartActivity;
import com.zenrira.fsgrid.college.ui.activity.RankingDetailActivity;
import com.zenrira.fsgrid.college.ui.adapter.RankingListAdapter;
import com.zenrira.fsgrid.college.utils.CollegePreference;
import com.zenrira.fsgrid.college.utils.GlideImgManager;

public class RankingListFragment extends BaseListFragment<RankingListPresenter, RankingListAdapter> {
    @BindView(R.id.image_ranking_avatar) ImageView imageAvatar;
    @BindView(R.id.txt_my_ranking_name) TextView txtName;
    @BindView(R.id.txt_ranking_score) TextView txtScore;
    @BindView(R.id.txt_my_ranking_status) TextView txtStatus;

    /**
     * These hide the same-named base fields and are copied into them in doOnActivityCreated.
     */
    @BindView(R.id.title_bar) protected TitleBar titleBar;
    @BindView(2131427779) TextView txtTitle;
    @BindView(R.id.title_bar_right) TextView txtRight;
    @BindView(R.id.refreshLayout) protected RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view) protected HeaderRecyclerView recyclerView;
    @BindView(R.id.recycler_view_container) protected RelativeLayout recyclerContainer;

    /**
     * This is set from each successful result and stays 0 until the first one arrives.
     */
    private int totalScore;

    @Override
    protected void doOnActivityCreated(Bundle savedInstanceState) {
        // These copies must come before the super call so the base setup uses this layout's views.
        super.titleBar = titleBar;
        super.recyclerView = recyclerView;
        super.refreshLayout = refreshLayout;
        super.recyclerContainer = recyclerContainer;
        super.doOnActivityCreated(savedInstanceState);

        txtTitle.setText(R.string.text_rank_list);
        txtRight.setText(R.string.title_ranking_detail);
        // Both gestures start off, and onGetRankingListSuccess may turn load-more back on through
        // hasMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected RankingListAdapter getAdapter() {
        return getPresenter().getAdapter();
    }

    @OnClick(R.id.txt_challenge_now)
    public void challengeNow() {
        // Opens the challenge screen and finishes the host activity, so this list is no longer on
        // the back stack.
        ChallengeStartActivity.toMe(context());
        getActivity().finish();
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    @OnClick(R.id.title_bar_right)
    public void onRightClick() {
        // Passes the last stored score, which is 0 before any successful load.
        RankingDetailActivity.toMe(context(), totalScore);
    }

    public void onGetRankingListSuccess(MyRankingBean bean, boolean hasMore) {
        // This is kept so the detail screen can receive the same total later.
        totalScore = bean.getTotalPoint();
        getPresenter().getAdapter().notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMore);
        txtName.setText(bean.getUserName());
        // The same total is shown here through Constance.scoreFormat, but it is passed unformatted
        // to the detail screen.
        txtScore.setText(Constance.scoreFormat(bean.getTotalPoint()));
        // When the user is on the list, the ranking number is formatted into text_in_ranking_list;
        // otherwise the fixed not-in-list text is shown.
        txtStatus.setText(bean.getWhetherToList() ? String.format(getString(R.string.text_in_ranking_list), bean.getRanking()) : getString(R.string.text_not_in_ranking_list));
        // avatar comes from the stored login user
        User user = CollegePreference.get("userRes", User.class);
        GlideImgManager.setAvatar(context(), user.getPhotoPath(), imageAvatar);
    }

    /**
     * On failure the profile texts, the avatar and totalScore keep their previous values.
     */
    public void onGetRankingListFailed() {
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
        return R.layout.fragment_ranking_list;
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
    protected RankingListPresenter onInitDelegate() {
        return new RankingListPresenter();
    }
}
