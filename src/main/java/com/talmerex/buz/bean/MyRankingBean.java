/*
 * Carries one user's ranking as an Android Parcelable: organization, rank, accumulated points,
 * user name and whether the user appears on the list. writeToParcel fixes a five-field order,
 * which both the Parcel constructor used by CREATOR and readFromParcel follow. The getters return
 * the stored values with no defaults.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的排名信息
 */
public class MyRankingBean implements Parcelable {
    /**
     * 组织名称
     */
    private String orgName;

    /**
     * 排名
     */
    private Integer ranking;
    /**
     * 累积点数
     */
    private Integer totalPoint;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 是否上榜（true/false）
     */
    private Boolean whetherToList;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public Integer getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(Integer totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * May return null when the flag was never set, so callers must check before unboxing.
     */
    public Boolean getWhetherToList() {
        return whetherToList;
    }

    public void setWhetherToList(Boolean whetherToList) {
        this.whetherToList = whetherToList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings use writeString and the boxed fields use writeValue, which keeps nulls. Readers
        // must follow this exact order.
        dest.writeString(this.orgName);
        dest.writeValue(this.ranking);
        dest.writeValue(this.totalPoint);
        dest.writeString(this.userName);
        dest.writeValue(this.whetherToList);
    }

    /**
     * Overwrites the fields of this instance in writeToParcel's order.
     */
    public void readFromParcel(Parcel source) {
        this.orgName = source.readString();
        this.ranking = (Integer) source.readValue(Integer.class.getClassLoader());
        this.totalPoint = (Integer) source.readValue(Integer.class.getClassLoader());
        this.userName = source.readString();
        this.whetherToList = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    public MyRankingBean() {
    }

    /**
     * Used by CREATOR. Its reads must match writeToParcel one for one, or later fields receive the
     * wrong values.
     */
    protected MyRankingBean(Parcel in) {
        this.orgName = in.readString();
        this.ranking = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalPoint = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userName = in.readString();
        this.whetherToList = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding MyRankingBean
     * from a parcel.
     */
    public static final Parcelable.Creator<MyRankingBean> CREATOR = new Parcelable.Creator<MyRankingBean>() {
        @Override
        public MyRankingBean createFromParcel(Parcel source) {
            return new MyRankingBean(source);
        }

        @Override
        public MyRankingBean[] newArray(int size) {
            return new MyRankingBean[size];
        }
    };
}
