/*
 * Display-only study record; every field, including the start time, phase and length, is a string,
 * so values keep the server's formatting and nothing here parses or validates them.
 */
package com.zenrira.fsgrid.college.bean;

/**
 * 学习记录（只用于显示，数值按服务器给的文本显示）
 */
public class StudyRecordBean {

    private String coursewareName;
    private String statusName;
    private String learningStartTime;
    private String actualPhase;
    /**
     * Stored as text, not a number; TimeUtils.s2HMS takes an int, so formatting it that way means
     * parsing it first.
     */
    private String timeLength;

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getLearningStartTime() {
        return learningStartTime;
    }

    public void setLearningStartTime(String learningStartTime) {
        this.learningStartTime = learningStartTime;
    }

    public String getActualPhase() {
        return actualPhase;
    }

    public void setActualPhase(String actualPhase) {
        this.actualPhase = actualPhase;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }
}
