/*
 * Holds one rating entry and parcels it: text, course and user strings, a star value, a thumbs-up
 * count and a nested ThumbsUpDTO. writeToParcel fixes twelve slots, and the protected constructor
 * used by CREATOR and readFromParcel read them back in that order, rebuilding the nested
 * ThumbsUpDTO through its class loader. ThumbsUpDTO is itself a Parcelable holding an evaluation
 * id and a nullable status, parcelled in its own two-slot order.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseRaterBean  implements Parcelable {
    private String content;
    private  String courseId;
    private  String id;
    /**
     * A primitive float, so it cannot be null and defaults to 0.0f; a fractional value such as
     * 3.5f passes exactly through writeFloat and readFloat.
     */
    private  float starNum;
    /**
     * Boxed, unlike starNum, so a missing count stays null across writeValue and readValue.
     */
    private Integer thumbsUpNum;
    private  String userId;
    private  String userJob;
    private  String userJobCode;
    private  String userName;
    private ThumbsUpDTO thumbsUp;
    private  String createTime;
    private String userImg;
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getStarNum() {
        return starNum;
    }

    public void setStarNum(float starNum) {
        this.starNum = starNum;
    }

    public Integer getThumbsUpNum() {
        return thumbsUpNum;
    }

    public void setThumbsUpNum(Integer thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserJob() {
        return userJob;
    }

    public void setUserJob(String userJob) {
        this.userJob = userJob;
    }

    public String getUserJobCode() {
        return userJobCode;
    }

    public void setUserJobCode(String userJobCode) {
        this.userJobCode = userJobCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ThumbsUpDTO getThumbsUp() {
        return thumbsUp;
    }

    public void setThumbsUp(ThumbsUpDTO thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.courseId);
        dest.writeString(this.id);
        // writeFloat stores a bare four-byte float with no type tag, so the reader must call
        // readFloat at this exact position; readValue here would misinterpret the bytes.
        dest.writeFloat(this.starNum);
        dest.writeValue(this.thumbsUpNum);
        dest.writeString(this.userId);
        dest.writeString(this.userJob);
        dest.writeString(this.userJobCode);
        dest.writeString(this.userName);
        // Written as a class name followed by its contents; a null thumbsUp becomes a null marker
        // and comes back null.
        dest.writeParcelable(this.thumbsUp, flags);
        dest.writeString(this.createTime);
        dest.writeString(this.userImg);
    }

    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        this.courseId = source.readString();
        this.id = source.readString();
        this.starNum = source.readFloat();
        this.thumbsUpNum = (Integer) source.readValue(Integer.class.getClassLoader());
        this.userId = source.readString();
        this.userJob = source.readString();
        this.userJobCode = source.readString();
        this.userName = source.readString();
        // ThumbsUpDTO's loader resolves the nested class name that writeParcelable recorded for
        // this inner class.
        this.thumbsUp = source.readParcelable(ThumbsUpDTO.class.getClassLoader());
        this.createTime = source.readString();
        this.userImg = source.readString();
    }

    public CourseRaterBean() {
    }

    /**
     * Mirrors the twelve writes. Changing a field's type, for example turning starNum into a
     * Float, means switching all three methods from writeFloat/readFloat to writeValue/readValue
     * together.
     */
    protected CourseRaterBean(Parcel in) {
        this.content = in.readString();
        this.courseId = in.readString();
        this.id = in.readString();
        this.starNum = in.readFloat();
        this.thumbsUpNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = in.readString();
        this.userJob = in.readString();
        this.userJobCode = in.readString();
        this.userName = in.readString();
        this.thumbsUp = in.readParcelable(ThumbsUpDTO.class.getClassLoader());
        this.createTime = in.readString();
        this.userImg = in.readString();
    }

    public static final Parcelable.Creator<CourseRaterBean> CREATOR = new Parcelable.Creator<CourseRaterBean>() {
        @Override
        public CourseRaterBean createFromParcel(Parcel source) {
            return new CourseRaterBean(source);
        }

        @Override
        public CourseRaterBean[] newArray(int size) {
            return new CourseRaterBean[size];
        }
    };

    /**
     * Declared static so it holds no hidden reference to an outer CourseRaterBean and can declare
     * its own static CREATOR.
     */
    public static class ThumbsUpDTO  implements Parcelable  {
        private String courseEvaluationId;
        private  Boolean status;

        public String getCourseEvaluationId() {
            return courseEvaluationId;
        }

        public void setCourseEvaluationId(String courseEvaluationId) {
            this.courseEvaluationId = courseEvaluationId;
        }

        public Boolean getStatus() {
            return status;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.courseEvaluationId);
            // writeValue keeps null, true and false distinct after unparcelling, so an unknown
            // status is not read back as false.
            dest.writeValue(this.status);
        }

        public void readFromParcel(Parcel source) {
            this.courseEvaluationId = source.readString();
            this.status = (Boolean) source.readValue(Boolean.class.getClassLoader());
        }

        public ThumbsUpDTO() {
        }

        /**
         * Reads the id first and then the status, matching writeToParcel.
         */
        protected ThumbsUpDTO(Parcel in) {
            this.courseEvaluationId = in.readString();
            this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        public static final Parcelable.Creator<ThumbsUpDTO> CREATOR = new Parcelable.Creator<ThumbsUpDTO>() {
            @Override
            public ThumbsUpDTO createFromParcel(Parcel source) {
                return new ThumbsUpDTO(source);
            }

            @Override
            public ThumbsUpDTO[] newArray(int size) {
                return new ThumbsUpDTO[size];
            }
        };
    }
}
