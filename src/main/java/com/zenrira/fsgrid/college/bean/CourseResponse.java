/*
 * Wraps the home-page course sections in a records list, which stays null until set.
 */
package com.zenrira.fsgrid.college.bean;

import java.util.List;

/**
 * 首页课程栏目
 */
public class CourseResponse {

    private List<CourseSection> records;

    public List<CourseSection> getRecords() {
        return records;
    }

    public void setRecords(List<CourseSection> records) {
        this.records = records;
    }
}
