/*
 * Loads a paged list of challenge scores from ChallengeModule into dataList, which the adapter
 * built in getAdapter displays. totalScore comes from the fragment arguments and is passed back
 * with each successful page. Refresh resets pageNum to 1, load-more increments it, and
 * handleResult or the error path correct it afterwards. doGetData does nothing until the adapter
 * exists.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.RankingScoreItem;
import com.talmerex.buz.bean.RankingScoreResponse;
import com.talmerex.buz.model.ChallengeModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.ui.adapter.RankingDetailAdapter;
import com.zenrira.fsgrid.college.ui.fragment.RankingDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RankingDetailPresenter extends BasePagePresenter<RankingDetailFragment>{
    private final ChallengeModule netModule = new ChallengeModule();

    private final List<RankingScoreItem> dataList = new ArrayList<>();
    private RankingDetailAdapter adapter;
    /**
     * 1-based page to request; adjusted before each request and corrected from the server's answer
     * afterwards.
     */
    private int pageNum = 1;
    private int totalScore;
    public static final String PARA_SCORE = "totalScore";


    @Override
    public void didOnCreate(Bundle state) {
        // requireNonNull throws if the fragment was created without arguments.
        totalScore=Objects.requireNonNull(getPage().getArguments()).getInt(PARA_SCORE);
        pageNum = 1;
        // This load only happens if getAdapter was already called; otherwise the first data
        // arrives on a later doGetData.
        doGetData();
    }

    public void doGetData() {
        // The adapter must exist because handleResult notifies it without a null check.
        if (adapter == null) return;
        getRankingList();
    }

    public RankingDetailAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RankingDetailAdapter(getContext(), dataList, this::onItemClick);
        }
        return adapter;
    }

    public void getRankingList(){
        getPage().showCancelableProgress();
        netModule.getChallengeScoreList(pageNum, Constance.PAGE_SIZE,new AppCallback<RankingScoreResponse>() {
            @Override
            protected void doOnSuccess(RankingScoreResponse data) {
                getPage().dismissProgressDialog();
                handleResult(data);
            }

            @Override
            protected void doOnError(String msg) {
                getPage().dismissProgressDialog();
                toast(msg);
                // A failed load-more asks for the same page next time.
                pageNum = Math.max(1, pageNum - 1);
                getPage().onGetRankingDetailFailed();
            }
        });
    }

    /**
     * Same paging rules as the message list: page 1 replaces, later pages append, a later page
     * without data is asked for again, and a full 40 records means there may be more.
     */
    private void handleResult(RankingScoreResponse page) {
        if (page == null) {
            if (1 == pageNum) {
                dataList.clear();
            } else {
                pageNum--;
            }
            getPage().onGetRankingDetailFailed();
            return;
        }

        // The server's reported page becomes the current one, so the next load-more continues from
        // it.
        pageNum = page.getCurrent();

        if (1 == pageNum) {
            dataList.clear();
            dataList.addAll(page.getRecords());
        } else {
            dataList.addAll(dataList.size(), page.getRecords());
        }
        adapter.notifyDataSetChanged();
        getPage().onGetRankingDetailSuccess(totalScore,page.getRecords().size() >= Constance.PAGE_SIZE);
    }

    public void onItemClick(int position) {

    }

    /**
     * Returns the live list shared with the adapter, not a copy.
     */
    public List<RankingScoreItem> getDataList(){
        return dataList;
    }

    public void doOnRefresh() {
        pageNum = 1;
        doGetData();
    }

    public void doOnLoadMore() {
        pageNum++;
        doGetData();
    }
}
