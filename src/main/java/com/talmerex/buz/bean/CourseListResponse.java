package com.talmerex.buz.bean;

/**
 * 课程分页
 */
public class CourseListResponse extends PageListResponse<CourseItemBean> {
}
