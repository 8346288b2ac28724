/*
 * Fetches the whole challenge ranking board, up to 40 entries, from ChallengeModule and shows it
 * through the adapter built in getAdapter, which shares dataList. Refresh and load-more both
 * repeat the same full request, and neither does anything until the adapter exists. The fragment
 * gets the user's own ranking with every successful load, and a failure whenever the answer is
 * empty or the call errors.
 */
package com.zenrira.fsgrid.college.presenter;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.RankingItemBean;
import com.talmerex.buz.bean.RankingListBean;
import com.talmerex.buz.model.ChallengeModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.fsgrid.college.ui.adapter.RankingListAdapter;
import com.zenrira.fsgrid.college.ui.fragment.RankingListFragment;

import java.util.ArrayList;
import java.util.List;

public class RankingListPresenter extends BasePagePresenter<RankingListFragment> {
    private final ChallengeModule netModule = new ChallengeModule();

    private final List<RankingItemBean> dataList = new ArrayList<>();
    private RankingListAdapter adapter;

    @Override
    public void didOnResume() {
    }

    @Override
    public void doInitData() {
        doGetData();
    }

    public void doGetData() {
        // Guard so the success path's adapter notify never meets a null adapter.
        if (adapter == null) return;
        getRankingList();
    }

    public RankingListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RankingListAdapter(getContext(), dataList, this::onItemClick);
        }
        return adapter;
    }

    public void getRankingList(){
        getPage().showCancelableProgress();
        // The 40 sent here is also the threshold below for reporting that more entries may exist.
        netModule.getRankingList(40,new AppCallback<RankingListBean>() {
            @Override
            protected void doOnSuccess(RankingListBean data) {
                getPage().dismissProgressDialog();
                // An empty list counts as a failure and keeps the rows already shown.
                if(XUtil.isEmpty(data.getList()))
                    getPage().onGetRankingListFailed();
                else{
                    // The board is not paged: each answer is the whole board, so it replaces the rows.
                    dataList.clear();
                    dataList.addAll(data.getList());
                    adapter.notifyDataSetChanged();

                    // Reaching 40 entries reports that the board may hold more than were returned.
                    getPage().onGetRankingListSuccess(data.getMyRanking(),data.getList().size() >= 40);
                }
            }

            @Override
            protected void doOnError(String msg) {
                getPage().dismissProgressDialog();
                toast(msg);
                getPage().onGetRankingListFailed();
            }
        });
    }

    public void onItemClick(int position) {

    }

    public void doOnRefresh() {
        doGetData();
    }

    public void doOnLoadMore() {
        doGetData();
    }
}
