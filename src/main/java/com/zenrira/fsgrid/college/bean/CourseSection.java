/*
 * Serializable and Parcelable data for one course section that also serves as a swipe/drag list
 * entity. getText, isEnable and setEnable map onto the section name and show status, and the icon
 * URL prefers the attached file over the plain icon. writeToParcel and both reading paths must
 * keep the same field order, with openType last after the file.
 */
package com.zenrira.fsgrid.college.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talmerex.buz.bean.CoverImage;
import com.talmerex.swipedragview.ISwipeDragViewEntity;

import java.io.Serializable;

public class CourseSection implements ISwipeDragViewEntity, Serializable ,Parcelable {

    private String classificationCode;         // 课程科目类别
    private String icon; //封面
    private String id; //id
    private int orderNum; //排序号
    private boolean showStatus;   //是否开启
    private String userId; //cid 或 代理ID（cid）
    private String courseSectionName; //课程科目名称

    private int openType;   //检验  文件
    private CoverImage file;
    public static final int OPENTYPE_FILE = 1;


    public String getClassificationCode() {
        return classificationCode;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCourseSectionName(String courseSectionName) {
        this.courseSectionName = courseSectionName;
    }

    public String getCourseSectionName() {
        return courseSectionName;
    }

    @Override
    public String getText() {
        return courseSectionName;
    }

    @Override
    public boolean isEnable() {
        return showStatus;
    }

    @Override
    public String getIconUrl() {
        // A non-null file wins over the icon string even when the file's URL is null. With no
        // file, the plain icon string is returned.
        return file == null ? icon : file.getUrl();
    }

    @Override
    public int getLocalIconId() {
        // 0 means there is no local drawable resource, so the entity relies on getIconUrl for its
        // image.
        return 0;
    }

    @Override
    public void setEnable(boolean enable) {
        // Enabling through the list entity changes showStatus, which is the same flag isEnable
        // reads.
        setShowStatus(enable);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }




    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getOpenType() {
        return openType;
    }


    @Override
    public String toString() {
        // Only the order, status, open type and name are printed; the ids, icon and file are left
        // out.
        return "CourseSection{" +
                ", orderNum=" + orderNum +
                ", showStatus=" + showStatus +
                ", openType=" + openType +
                ", courseSectionName='" + courseSectionName + '\'' +
                '}';
    }

    public CoverImage getFile() {
        return file;
    }

    public void setFile(CoverImage file) {
        this.file = file;
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classificationCode);
        dest.writeString(this.icon);
        dest.writeString(this.id);
        dest.writeInt(this.orderNum);
        // The boolean is written as a single byte, 1 or 0, and any non-zero byte is read back as
        // true.
        dest.writeByte(this.showStatus ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.courseSectionName);
        // The file is written with its class name so it can be rebuilt with CoverImage's class
        // loader, and a null file comes back as null.
        dest.writeParcelable(this.file, flags);
        dest.writeInt(this.openType);
    }

    /**
     * Refills an existing object from a parcel in the same order that writeToParcel writes,
     * mirroring the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.classificationCode = source.readString();
        this.icon = source.readString();
        this.id = source.readString();
        this.orderNum = source.readInt();
        this.showStatus = source.readByte() != 0;
        this.userId = source.readString();
        this.courseSectionName = source.readString();
        this.file = source.readParcelable(CoverImage.class.getClassLoader());
        this.openType = source.readInt();
    }

    public CourseSection() {
    }

    /**
     * Used by CREATOR. It reads fields in exactly the order writeToParcel writes them, so adding a
     * field means changing all three methods together.
     */
    protected CourseSection(Parcel in) {
        this.classificationCode = in.readString();
        this.icon = in.readString();
        this.id = in.readString();
        this.orderNum = in.readInt();
        this.showStatus = in.readByte() != 0;
        this.userId = in.readString();
        this.courseSectionName = in.readString();
        this.file = in.readParcelable(CoverImage.class.getClassLoader());
        this.openType = in.readInt();
    }

    /**
     * Lets Android rebuild CourseSection objects and arrays from a parcel, as every Parcelable
     * class requires.
     */
    public static final Parcelable.Creator<CourseSection> CREATOR = new Parcelable.Creator<CourseSection>() {
        @Override
        public CourseSection createFromParcel(Parcel source) {
            return new CourseSection(source);
        }

        @Override
        public CourseSection[] newArray(int size) {
            return new CourseSection[size];
        }
    };
}
