package com.talmerex.buz.bean;

/**
 * 课程浏览历史分页
 */
public class CourseHistoryListResponse extends PageListResponse<CourseHistoryBean> {
}
