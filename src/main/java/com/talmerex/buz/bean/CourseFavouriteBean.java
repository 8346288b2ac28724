/*
 * Carries a favourite flag and an id between Android components as a Parcelable. The flag is
 * written with writeValue and read with readValue, so a null status comes back as null, and the id
 * follows as a plain string; both the protected constructor and readFromParcel read in that order.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseFavouriteBean  implements Parcelable {
    private Boolean favoriteStatus;
    private String id;

    public Boolean getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(Boolean favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag must come before the id because both readers take the value slot first;
        // swapping only one side would pass the id string to the Boolean cast.
        dest.writeValue(this.favoriteStatus);
        dest.writeString(this.id);
    }

    public void readFromParcel(Parcel source) {
        this.favoriteStatus = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.id = source.readString();
    }

    public CourseFavouriteBean() {
    }

    protected CourseFavouriteBean(Parcel in) {
        this.favoriteStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.id = in.readString();
    }

    public static final Parcelable.Creator<CourseFavouriteBean> CREATOR = new Parcelable.Creator<CourseFavouriteBean>() {
        @Override
        public CourseFavouriteBean createFromParcel(Parcel source) {
            return new CourseFavouriteBean(source);
        }

        @Override
        public CourseFavouriteBean[] newArray(int size) {
            return new CourseFavouriteBean[size];
        }
    };
}
