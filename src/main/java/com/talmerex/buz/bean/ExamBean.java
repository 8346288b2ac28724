/*
 * Carries one exam or quiz paper's settings and the current attempt's timing as an Android
 * Parcelable. themeType selects between the two modes named by TYPE_DA_TI and TYPE_EXAM. Several
 * getters turn missing values into defaults: examTime and questionTotal read 0, paperAnsStatus
 * reads false, and an unset or zero end timestamp reads as the current clock time. writeToParcel,
 * the Parcel constructor and readFromParcel must all handle the 21 fields in one shared order.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 考试信息bean
 */

public class ExamBean implements Parcelable {
    /**
     * These string codes are meant to be compared with themeType using equals, not ==.
     */
    public static final String TYPE_DA_TI = "01";//答题模式
    public static final String TYPE_EXAM = "02"; //考试模式

    /**
     * 答卷结束时间
     */
    private String ansEndDate;
    /**
     * 答卷结束时间的时间戳
     */
    private Long ansEndLongDate;
    /**
     * 分类id
     */
    private String classificationCode;
    /**
     * 分类名称
     */
    private String classificationCodeName;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 考试时长
     */
    private Integer examTime;
    /**
     * id
     */
    private String id;
    /**
     * 标签ids
     */
    private String labelCodes;
    /**
     * 标签名称
     */
    private List<String> labelNameList;
    /**
     * 名称
     */
    private String name;
    /**
     * 及格分数
     */
    private Integer passScore;
    /**
     * 题目总数
     */
    private Integer questionTotal;
    /**
     * 状态
     */
    private Boolean status;
    /**
     * 主题类型:01=答题模式、02=考试模式
     */
    private String themeType;
    /**
     * 总分数
     */
    private Integer totalScore;
    /**
     * 试卷答案id
     */
    private String paperAnsId;
    /**
     * 答卷开始时间
     */
    private String ansStartDate;
    /**
     * 剩余时间  时 分 秒
     */
    private Integer hour;
    /**
     * minute and second complete the hour/minute/second remaining-time triple. All three have
     * plain getters that may return null.
     */
    private Integer minute;
    private Integer second;
    /**
     * 试卷答案状态
     */
    private Boolean paperAnsStatus;


    public String getAnsEndDate() {
        return ansEndDate;
    }

    public void setAnsEndDate(String ansEndDate) {
        this.ansEndDate = ansEndDate;
    }

    public String getClassificationCode() {
        return classificationCode;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    public String getClassificationCodeName() {
        return classificationCodeName;
    }

    public void setClassificationCodeName(String classificationCodeName) {
        this.classificationCodeName = classificationCodeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getExamTime() {
        // Returns 0 in place of null, so callers can unbox the result without a null check. An
        // exam with no time set therefore looks like one with zero length.
        return examTime == null ? 0 : examTime;
    }

    public void setExamTime(Integer examTime) {
        this.examTime = examTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelCodes() {
        return labelCodes;
    }

    public void setLabelCodes(String labelCodes) {
        this.labelCodes = labelCodes;
    }

    public List<String> getLabelNameList() {
        return labelNameList;
    }

    public void setLabelNameList(List<String> labelNameList) {
        this.labelNameList = labelNameList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPassScore() {
        return passScore;
    }

    public void setPassScore(Integer passScore) {
        this.passScore = passScore;
    }

    public Integer getQuestionTotal() {
        // Returns 0 in place of null, in the same way as getExamTime.
        return questionTotal == null ? 0 : questionTotal;
    }

    public void setQuestionTotal(Integer questionTotal) {
        this.questionTotal = questionTotal;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getThemeType() {
        return themeType;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public void setAnsEndLongDate(Long ansEndLongDate) {
        this.ansEndLongDate = ansEndLongDate;
    }

    public Long getAnsEndLongDate() {
        // If the timestamp is null or 0, this returns System.currentTimeMillis() at the moment of
        // the call. Two calls therefore give different values, and a remaining time computed as
        // this minus now comes out as about 0 rather than failing. For example, a field set to 0
        // read at 1000 ms yields 1000, and 1000 - 1000 = 0. A stored value such as 5000 is
        // returned as is.
        return ansEndLongDate == null || 0 == ansEndLongDate
                ? System.currentTimeMillis() : ansEndLongDate;
    }

    public void setPaperAnsId(String paperAnsId) {
        this.paperAnsId = paperAnsId;
    }

    public String getPaperAnsId() {
        return paperAnsId;
    }

    public String getAnsStartDate() {
        return ansStartDate;
    }

    public void setAnsStartDate(String ansStartDate) {
        this.ansStartDate = ansStartDate;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public Boolean getPaperAnsStatus() {
        // Null becomes false, so the Boolean returned is never null even though the field may be.
        return paperAnsStatus != null && paperAnsStatus;
    }

    public void setPaperAnsStatus(Boolean paperAnsStatus) {
        this.paperAnsStatus = paperAnsStatus;
    }

    public Integer getSecond() {
        return second;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public ExamBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the format that readFromParcel and the Parcel constructor read.
        // Note that paperAnsStatus is written before second, which is not the declaration order,
        // and both readers follow this order too.
        dest.writeString(this.ansEndDate);
        dest.writeValue(this.ansEndLongDate);
        dest.writeString(this.classificationCode);
        dest.writeString(this.classificationCodeName);
        dest.writeString(this.createTime);
        dest.writeValue(this.examTime);
        dest.writeString(this.id);
        dest.writeString(this.labelCodes);
        // writeStringList accepts null. It pairs with createStringArrayList on the read side,
        // which returns null for a null list and an ArrayList otherwise.
        dest.writeStringList(this.labelNameList);
        dest.writeString(this.name);
        dest.writeValue(this.passScore);
        dest.writeValue(this.questionTotal);
        dest.writeValue(this.status);
        dest.writeString(this.themeType);
        dest.writeValue(this.totalScore);
        dest.writeString(this.paperAnsId);
        dest.writeString(this.ansStartDate);
        dest.writeValue(this.hour);
        dest.writeValue(this.minute);
        dest.writeValue(this.paperAnsStatus);
        dest.writeValue(this.second);
    }

    /**
     * Refills this instance field by field in the same order writeToParcel used. The boxed fields
     * keep any nulls that were written.
     */
    public void readFromParcel(Parcel source) {
        this.ansEndDate = source.readString();
        this.ansEndLongDate = (Long) source.readValue(Long.class.getClassLoader());
        this.classificationCode = source.readString();
        this.classificationCodeName = source.readString();
        this.createTime = source.readString();
        this.examTime = (Integer) source.readValue(Integer.class.getClassLoader());
        this.id = source.readString();
        this.labelCodes = source.readString();
        // Builds a new list rather than filling the existing labelNameList.
        this.labelNameList = source.createStringArrayList();
        this.name = source.readString();
        this.passScore = (Integer) source.readValue(Integer.class.getClassLoader());
        this.questionTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.status = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.themeType = source.readString();
        this.totalScore = (Integer) source.readValue(Integer.class.getClassLoader());
        this.paperAnsId = source.readString();
        this.ansStartDate = source.readString();
        this.hour = (Integer) source.readValue(Integer.class.getClassLoader());
        this.minute = (Integer) source.readValue(Integer.class.getClassLoader());
        this.paperAnsStatus = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.second = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    /**
     * Used by CREATOR. It reads exactly as readFromParcel does, so any field added to
     * writeToParcel must be read here and there in the same position.
     */
    protected ExamBean(Parcel in) {
        this.ansEndDate = in.readString();
        this.ansEndLongDate = (Long) in.readValue(Long.class.getClassLoader());
        this.classificationCode = in.readString();
        this.classificationCodeName = in.readString();
        this.createTime = in.readString();
        this.examTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = in.readString();
        this.labelCodes = in.readString();
        this.labelNameList = in.createStringArrayList();
        this.name = in.readString();
        this.passScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.questionTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.themeType = in.readString();
        this.totalScore = (Integer) in.readValue(Integer.class.getClassLoader());
        this.paperAnsId = in.readString();
        this.ansStartDate = in.readString();
        this.hour = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minute = (Integer) in.readValue(Integer.class.getClassLoader());
        this.paperAnsStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.second = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild ExamBean instances from
     * a parcel.
     */
    public static final Parcelable.Creator<ExamBean> CREATOR = new Parcelable.Creator<ExamBean>() {
        @Override
        public ExamBean createFromParcel(Parcel source) {
            return new ExamBean(source);
        }

        @Override
        public ExamBean[] newArray(int size) {
            return new ExamBean[size];
        }
    };
}
