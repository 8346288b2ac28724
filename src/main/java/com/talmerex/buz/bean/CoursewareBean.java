/*
 * Carries one courseware item between screens as an Android Parcelable, with its categories,
 * files, cover, ordering, learning status and playback flag. writeToParcel writes the fields in a
 * fixed order, and both the Parcel constructor used by CREATOR and readFromParcel read them back
 * in that same order. Neither side writes or reads timeLengthStr, reviewTimeLengthStr, phase or
 * actualPhase, so a copy rebuilt from a parcel holds null for the two strings and 0.0 for the two
 * doubles. getLearningStatus turns an unset status into STATUS_UN_STUDY.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoursewareBean implements Parcelable {
    // 课程状态-未学习
    public static final int STATUS_UN_STUDY = 0;
    // 课程状态-学习中
    public static final int STATUS_STUDYING = 1;
    // 课程状态-学习完成
    public static final int STATUS_STUDY_END = 2;
    // 课程状态-未赋值状态
    public static final int STATUS_UN_CHANGE = 3;

    /**
     * 可否下载
     */
    private Boolean allowDownload;
    /**
     * 一级分类
     */
    private String classificationOne;
    /**
     * 一级分类名称
     */
    private String classificationOneName;
    /**
     * 二级分类
     */
    private String classificationTwo;
    /**
     * 二级分类名称
     */
    private String classificationTwoName;
    /**
     * 次数
     */
    private Integer count;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 课件描述
     */
    private String description;
    /**
     * 课件附件
     */
    private CoverImage file;
    /**
     * 封面图
     */
    private CoverImage coverImage;
    /**
     * 封面文字
     */
    private String coverText;
    /**
     * 课程附件ID
     */
    private String fileId;
    /**
     * 课件分发id
     */
    private String id;
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 课件名称
     */
    private String name;
    /**
     * 排序
     */
    private Integer orderNo;
    /**
     * 课件状态
     */
    private Boolean status;
    /**
     * 类型代码
     */
    private String typeCode;
    /**
     * 类型代码名称
     */
    private String typeCodeName;
    /**
     * 课程状态-未学习"0"、学习中:"1"、或者学习完成:"2"
     */
    private Integer learningStatus;
    /**
     * 课程是否正在播放中
     */
    private boolean isPlaying;
    /**
     * 格式化的时长(带单位)
     */
    private String timeLengthStr;

    /**
     * 格式化的补修时长(带单位)
     */
    private String reviewTimeLengthStr;

    /**
     * The value is stored exactly as set. Because it is not written to the parcel, it has to be
     * set again after the bean crosses a parcel.
     */
    public String getTimeLengthStr() {
        return timeLengthStr;
    }

    public void setTimeLengthStr(String timeLengthStr) {
        this.timeLengthStr = timeLengthStr;
    }

    public String getReviewTimeLengthStr() {
        return reviewTimeLengthStr;
    }

    /**
     * Like timeLengthStr, this value does not survive parcelling.
     */
    public void setReviewTimeLengthStr(String reviewTimeLengthStr) {
        this.reviewTimeLengthStr = reviewTimeLengthStr;
    }

    public Boolean getAllowDownload() {
        return allowDownload;
    }

    public void setAllowDownload(Boolean allowDownload) {
        this.allowDownload = allowDownload;
    }

    public String getClassificationOne() {
        return classificationOne;
    }

    public void setClassificationOne(String classificationOne) {
        this.classificationOne = classificationOne;
    }

    public String getClassificationOneName() {
        return classificationOneName;
    }

    public void setClassificationOneName(String classificationOneName) {
        this.classificationOneName = classificationOneName;
    }

    public String getClassificationTwo() {
        return classificationTwo;
    }

    public void setClassificationTwo(String classificationTwo) {
        this.classificationTwo = classificationTwo;
    }

    public String getClassificationTwoName() {
        return classificationTwoName;
    }

    public void setClassificationTwoName(String classificationTwoName) {
        this.classificationTwoName = classificationTwoName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CoverImage getFile() {
        return file;
    }

    public void setFile(CoverImage file) {
        this.file = file;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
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

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCodeName() {
        return typeCodeName;
    }

    public void setTypeCodeName(String typeCodeName) {
        this.typeCodeName = typeCodeName;
    }

    public void setLearningStatus(Integer learningStatus) {
        this.learningStatus = learningStatus;
    }

    /**
     * A null field reads as STATUS_UN_STUDY (0), so a never-set status and an explicit 0 look the
     * same to callers. The raw field, null included, is what gets parcelled.
     */
    public Integer getLearningStatus() {
        return learningStatus == null ? STATUS_UN_STUDY : learningStatus;
    }

    /**
     * Held as a primitive, so it is false until set. It travels through the parcel as a single
     * byte.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setCoverImage(CoverImage coverImage) {
        this.coverImage = coverImage;
    }

    public void setCoverText(String coverText) {
        this.coverText = coverText;
    }

    public CoverImage getCoverImage() {
        return coverImage;
    }

    public String getCoverText() {
        return coverText;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor and readFromParcel must read
        // each field in exactly this sequence, or every later field is misread. writeValue is used
        // for the boxed Boolean and Integer fields so that null round-trips as null instead of
        // failing on unboxing.
        dest.writeValue(this.allowDownload);
        dest.writeString(this.classificationOne);
        dest.writeString(this.classificationOneName);
        dest.writeString(this.classificationTwo);
        dest.writeString(this.classificationTwoName);
        dest.writeValue(this.count);
        dest.writeString(this.createTime);
        dest.writeString(this.description);
        // writeParcelable records the class name with each object and accepts null. Both
        // CoverImage fields are therefore read back with readParcelable in the same position.
        dest.writeParcelable(this.file, flags);
        dest.writeParcelable(this.coverImage, flags);
        dest.writeString(this.coverText);
        dest.writeString(this.fileId);
        dest.writeString(this.id);
        dest.writeString(this.courseId);
        dest.writeString(this.name);
        dest.writeValue(this.orderNo);
        dest.writeValue(this.status);
        dest.writeString(this.typeCode);
        dest.writeString(this.typeCodeName);
        dest.writeValue(this.learningStatus);
        // The primitive boolean goes in as one byte: 1 for true, 0 for false.
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills an existing instance instead of building a new one. It must mirror writeToParcel's
     * order step for step, the same way the Parcel constructor does. Fields that are never
     * parcelled keep whatever values they already hold.
     */
    public void readFromParcel(Parcel source) {
        // readValue returns Object, so each boxed field is cast back. A null that was written
        // comes back as null.
        this.allowDownload = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.classificationOne = source.readString();
        this.classificationOneName = source.readString();
        this.classificationTwo = source.readString();
        this.classificationTwoName = source.readString();
        this.count = (Integer) source.readValue(Integer.class.getClassLoader());
        this.createTime = source.readString();
        this.description = source.readString();
        // Uses CoverImage's class loader so the parcelled object can be instantiated on the
        // reading side.
        this.file = source.readParcelable(CoverImage.class.getClassLoader());
        this.coverImage = source.readParcelable(CoverImage.class.getClassLoader());
        this.coverText = source.readString();
        this.fileId = source.readString();
        this.id = source.readString();
        this.courseId = source.readString();
        this.name = source.readString();
        this.orderNo = (Integer) source.readValue(Integer.class.getClassLoader());
        this.status = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.typeCode = source.readString();
        this.typeCodeName = source.readString();
        this.learningStatus= (Integer) source.readValue(Integer.class.getClassLoader());
        // Any nonzero byte reads as true, matching the 1/0 written for isPlaying.
        this.isPlaying = source.readByte() != 0;
    }

    /**
     * Leaves every reference field null, isPlaying false, and phase and actualPhase at 0.0.
     */
    public CoursewareBean() {
    }

    /**
     * Called only through CREATOR. It reads the same sequence as readFromParcel, so a change to
     * the field order has to be made in writeToParcel, here and in readFromParcel together.
     */
    protected CoursewareBean(Parcel in) {
        this.allowDownload = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.classificationOne = in.readString();
        this.classificationOneName = in.readString();
        this.classificationTwo = in.readString();
        this.classificationTwoName = in.readString();
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readString();
        this.description = in.readString();
        this.file = in.readParcelable(CoverImage.class.getClassLoader());
        this.coverImage = in.readParcelable(CoverImage.class.getClassLoader());
        this.coverText = in.readString();
        this.fileId = in.readString();
        this.id = in.readString();
        this.courseId = in.readString();
        this.name = in.readString();
        this.orderNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.typeCode = in.readString();
        this.typeCodeName = in.readString();
        this.learningStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isPlaying = in.readByte() != 0;
    }

    /**
     * Android looks up the static field named CREATOR to rebuild instances, so this field must
     * keep both that name and its public static final modifiers.
     */
    public static final Creator<CoursewareBean> CREATOR = new Creator<CoursewareBean>() {
        public CoursewareBean createFromParcel(Parcel source) {
            return new CoursewareBean(source);
        }

        // Returns an array of the requested size whose slots are all null.
        public CoursewareBean[] newArray(int size) {
            return new CoursewareBean[size];
        }
    };


    /**
     * 阶段
     */
    private double phase;
    /**
     * 实际阶段
     */
    private double actualPhase;

    /**
     * phase and actualPhase are plain doubles that default to 0.0. They are left out of the
     * parcel, so they are lost when the bean is passed that way.
     */
    public double getPhase() {
        return phase;
    }

    public void setPhase(double phase) {
        this.phase = phase;
    }

    public double getActualPhase() {
        return actualPhase;
    }

    public void setActualPhase(double actualPhase) {
        this.actualPhase = actualPhase;
    }
}
