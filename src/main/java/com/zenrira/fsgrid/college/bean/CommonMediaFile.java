/*
 * Pairs an uploaded file's id with its access URL as plain mutable strings, each null until set.
 */
package com.zenrira.fsgrid.college.bean;

/**
 * 上传后的文件：id 和访问地址
 */
public class CommonMediaFile {

    private String id;
    private String url;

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
}
