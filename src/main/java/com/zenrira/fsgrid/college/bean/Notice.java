/*
 * Holds an announcement title and its link or markup as mutable strings, both null until set.
 */
package com.zenrira.fsgrid.college.bean;

/**
 * 公告：url 为网页地址或 HTML 内容
 */
public class Notice {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
