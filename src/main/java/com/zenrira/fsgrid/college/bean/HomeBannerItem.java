/*
 * Holds one carousel slide as mutable strings; the srcType code decides whether a tap should use
 * contentUrl or coursewareId.
 */
package com.zenrira.fsgrid.college.bean;

/**
 * 首页轮播：srcType "01" 打开 contentUrl，"02" 打开课件 coursewareId
 */
public class HomeBannerItem {

    private String url;
    private String title;
    /**
     * Kept as a string code, so leading zeros count: "1" is not "01".
     */
    private String srcType;
    private String contentUrl;
    private String coursewareId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSrcType() {
        return srcType;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }
}
