package com.talmerex.buz.bean;

/**
 * 课程评价分页
 */
public class CourseRaterResponse extends PageListResponse<CourseRaterBean> {
}
