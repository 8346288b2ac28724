/*
 * Describes one course and parcels the whole tree: classification, cover image, timing and creator
 * strings, recommend and status flags, a weight, and its courseware list. writeToParcel nests a
 * CoverImage through writeParcelable and the list through writeTypedList, so unparcelling a course
 * also rebuilds those children through CoverImage's class loader and CoursewareBean.CREATOR. Both
 * readFromParcel, which overwrites an existing object, and the protected constructor used by
 * CREATOR mirror the write order. The getters hand back the stored list and cover image
 * themselves, so changes made through them change this object.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseItemBean implements Parcelable {
    private String classificationCode;
    /**
     * Kept as text, so callers must parse it before doing any arithmetic.
     */
    private String count;
    private CoverImage coverImage;
    private String createTime;
    private String creatorName;
    private String description;
    private String id;
    private String name;
    private String onSaleTime;
    /**
     * recommend, status and weight are boxed so that null means absent, and writeValue keeps that
     * null through parcelling.
     */
    private Boolean recommend;
    private Boolean status;
    private Integer weight;
    private String classificationCodeName;
    private String coverImageId;
    /**
     * May be null: writeTypedList writes a length of -1 for null and createTypedArrayList turns
     * that back into null, while an empty list comes back as an empty ArrayList.
     */
    private List<CoursewareBean> list;

    public String getClassificationCode() {
        return classificationCode;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public CoverImage getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(CoverImage coverImage) {
        this.coverImage = coverImage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnSaleTime() {
        return onSaleTime;
    }

    public void setOnSaleTime(String onSaleTime) {
        this.onSaleTime = onSaleTime;
    }

    public Boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(Boolean recommend) {
        this.recommend = recommend;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getClassificationCodeName() {
        return classificationCodeName;
    }

    public void setClassificationCodeName(String classificationCodeName) {
        this.classificationCodeName = classificationCodeName;
    }

    public String getCoverImageId() {
        return coverImageId;
    }

    public void setCoverImageId(String coverImageId) {
        this.coverImageId = coverImageId;
    }

    public List<CoursewareBean> getList() {
        // Returns the stored list itself, so adding to it changes what writeToParcel will send.
        return list;
    }

    public void setList(List<CoursewareBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen fields in this exact order: two strings, the nested CoverImage, six more strings, three
     * boxed values, two more strings and the courseware list. readFromParcel and the Parcel constructor both depend on this order. Moving a
     * write without moving the matching read shifts every later field onto the wrong type.
     * coverImage may be null, because writeParcelable records null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classificationCode);
        dest.writeString(this.count);
        dest.writeParcelable(this.coverImage, flags);
        dest.writeString(this.createTime);
        dest.writeString(this.creatorName);
        dest.writeString(this.description);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.onSaleTime);
        dest.writeValue(this.recommend);
        dest.writeValue(this.status);
        dest.writeValue(this.weight);
        dest.writeString(this.classificationCodeName);
        dest.writeString(this.coverImageId);
        // Writes a count and then each element through CoursewareBean's own writeToParcel, with no
        // class names, so the element type must stay matched with the CREATOR used when reading.
        dest.writeTypedList(this.list);
    }

    public void readFromParcel(Parcel source) {
        this.classificationCode = source.readString();
        this.count = source.readString();
        // CoverImage's loader resolves the class name that writeParcelable stored ahead of the
        // cover's fields.
        this.coverImage = source.readParcelable(CoverImage.class.getClassLoader());
        this.createTime = source.readString();
        this.creatorName = source.readString();
        this.description = source.readString();
        this.id = source.readString();
        this.name = source.readString();
        this.onSaleTime = source.readString();
        this.recommend = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.status = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.weight = (Integer) source.readValue(Integer.class.getClassLoader());
        this.classificationCodeName = source.readString();
        this.coverImageId = source.readString();
        // Uses CoursewareBean.CREATOR rather than a class loader because writeTypedList stores
        // element contents only, and the result is either a new ArrayList or null.
        this.list = source.createTypedArrayList(CoursewareBean.CREATOR);
    }

    public CourseItemBean() {
    }

    /**
     * Performs the same fifteen reads as readFromParcel, so both must be edited together with
     * writeToParcel.
     */
    protected CourseItemBean(Parcel in) {
        this.classificationCode = in.readString();
        this.count = in.readString();
        this.coverImage = in.readParcelable(CoverImage.class.getClassLoader());
        this.createTime = in.readString();
        this.creatorName = in.readString();
        this.description = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.onSaleTime = in.readString();
        this.recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.weight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.classificationCodeName = in.readString();
        this.coverImageId = in.readString();
        this.list = in.createTypedArrayList(CoursewareBean.CREATOR);
    }

    public static final Parcelable.Creator<CourseItemBean> CREATOR = new Parcelable.Creator<CourseItemBean>() {
        @Override
        public CourseItemBean createFromParcel(Parcel source) {
            return new CourseItemBean(source);
        }

        @Override
        public CourseItemBean[] newArray(int size) {
            // Allocates an empty array of the requested size for Android to fill when it reads a
            // typed array.
            return new CourseItemBean[size];
        }
    };
}
