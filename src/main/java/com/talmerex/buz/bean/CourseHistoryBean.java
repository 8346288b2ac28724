/*
 * Records one history entry, made of an embedded CourseItemBean plus date, time, id, title and
 * week strings, and parcels it. The nested course goes first through writeParcelable, which
 * records its class name before its fields, so reading it back needs CourseItemBean's class
 * loader; the five strings follow. readFromParcel refills an existing object and the protected
 * constructor builds a new one, both in writeToParcel's order.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseHistoryBean  implements Parcelable {
    private CourseItemBean course;
    private String historyDate;
    private String historyTime;
    private String id;
    private String title;
    private String week;

    public void setCourse(CourseItemBean course) {
        this.course = course;
    }

    public CourseItemBean getCourse() {
        return course;
    }

    public String getHistoryDate() {
        return historyDate;
    }

    public void setHistoryDate(String historyDate) {
        this.historyDate = historyDate;
    }

    public String getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags pass through to the nested course's own writeToParcel; a null course is written as
        // a null marker and read back as null.
        dest.writeParcelable(this.course, flags);
        dest.writeString(this.historyDate);
        dest.writeString(this.historyTime);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.week);
    }

    public void readFromParcel(Parcel source) {
        // The class loader lets the Parcel resolve the class name that writeParcelable recorded; a
        // loader that cannot see CourseItemBean makes this read fail.
        this.course = source.readParcelable(CourseItemBean.class.getClassLoader());
        this.historyDate = source.readString();
        this.historyTime = source.readString();
        this.id = source.readString();
        this.title = source.readString();
        this.week = source.readString();
    }

    public CourseHistoryBean() {
    }

    /**
     * Reads exactly the six slots that writeToParcel produced, and any data after them is left in
     * the Parcel for the caller.
     */
    protected CourseHistoryBean(Parcel in) {
        this.course = in.readParcelable(CourseItemBean.class.getClassLoader());
        this.historyDate = in.readString();
        this.historyTime = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.week = in.readString();
    }

    public static final Parcelable.Creator<CourseHistoryBean> CREATOR = new Parcelable.Creator<CourseHistoryBean>() {
        @Override
        public CourseHistoryBean createFromParcel(Parcel source) {
            return new CourseHistoryBean(source);
        }

        @Override
        public CourseHistoryBean[] newArray(int size) {
            return new CourseHistoryBean[size];
        }
    };
}
