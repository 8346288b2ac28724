package com.talmerex.buz.bean;

/**
 * 试卷分页
 */
public class ExamListResponse extends PageListResponse<ExamBean> {
}
