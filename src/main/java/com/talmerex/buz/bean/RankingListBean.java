/*
 * Pairs the leaderboard rows with one MyRankingBean. Both are plain references that may be null.
 */
package com.talmerex.buz.bean;

import java.util.List;

/**
 * 排行榜：榜单和我的排名
 */
public class RankingListBean {

    private List<RankingItemBean> list;
    private MyRankingBean myRanking;

    public List<RankingItemBean> getList() {
        return list;
    }

    public void setList(List<RankingItemBean> list) {
        this.list = list;
    }

    public MyRankingBean getMyRanking() {
        return myRanking;
    }

    public void setMyRanking(MyRankingBean myRanking) {
        this.myRanking = myRanking;
    }
}
