/*
 * Display-only exam record whose fields are all strings, including the score and time, so values
 * render exactly as received and nothing here parses them.
 */
package com.zenrira.fsgrid.college.bean;

/**
 * 考试记录（只用于显示，数值按服务器给的文本显示）
 */
public class ExamRecordBean {

    private String paperName;
    private String score;
    private String createTime;
    /**
     * errorTittle and allTittle are raw text like the other fields; any arithmetic on them needs
     * parsing first, and that can throw on non-numeric text.
     */
    private String errorTittle;
    private String allTittle;

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getErrorTittle() {
        return errorTittle;
    }

    public void setErrorTittle(String errorTittle) {
        this.errorTittle = errorTittle;
    }

    public String getAllTittle() {
        return allTittle;
    }

    public void setAllTittle(String allTittle) {
        this.allTittle = allTittle;
    }
}
