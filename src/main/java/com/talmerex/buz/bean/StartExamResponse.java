/*
 * Holds only the id returned when an exam is started.
 */
package com.talmerex.buz.bean;

/**
 * 开始考试：id 为新的答卷 id
 */
public class StartExamResponse {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
