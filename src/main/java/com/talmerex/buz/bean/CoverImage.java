/*
 * Carries file data in two forms: Parcelable for Android bundles, and Serializable for Java
 * serialization. All three string fields are written in both.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 文件信息（封面、课件文件）：id、访问地址 url 和文件类型编码 fileType
 */
public class CoverImage implements Parcelable, Serializable {

    /**
     * Fixed so that serialized data stays readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String url;
    private String fileType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order: id, url, fileType. A new field must go
        // into both at the same place.
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.fileType);
    }

    public CoverImage() {
    }

    protected CoverImage(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.fileType = in.readString();
    }

    /**
     * The static CREATOR field that Parcelable needs to rebuild objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CoverImage> CREATOR = new Parcelable.Creator<CoverImage>() {
        @Override
        public CoverImage createFromParcel(Parcel source) {
            return new CoverImage(source);
        }

        @Override
        public CoverImage[] newArray(int size) {
            return new CoverImage[size];
        }
    };
}
