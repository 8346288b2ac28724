/*
 * Generic page of results; records holds the items of type T and stays null until set.
 */
package com.zenrira.fsgrid.college.bean;

import java.util.List;

/**
 * 分页数据
 */
public class PageResponse<T> {

    private List<T> records;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
