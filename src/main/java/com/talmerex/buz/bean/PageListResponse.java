/*
 * Holds one page of results: the page number, the rows of that page and a total count. Subclasses
 * fix the row type.
 */
package com.talmerex.buz.bean;

import java.util.List;

/**
 * 分页数据：current 当前页，records 本页记录，total 总条数
 */
public class PageListResponse<T> {

    /**
     * A primitive, so it is 0 when never set.
     */
    private int current;
    /**
     * May be null, so check it before iterating.
     */
    private List<T> records;
    /**
     * Boxed, so it can be null, and unboxing it without a check throws.
     */
    private Integer total;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
