/*
 * Holds one leaderboard row: rank, name, organisation, points and image. The rank and points are
 * primitive ints, so they read 0 when unset.
 */
package com.talmerex.buz.bean;

/**
 * 排行榜条目
 */
public class RankingItemBean {

    private int ranking;
    private String userName;
    private String orgName;
    private int totalPoint;
    /**
     * Kept as a plain string and not checked here.
     */
    private String userImg;

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
