/*
 * Carries a paper's questions together with the index where answering should resume.
 */
package com.zenrira.fsgrid.college.bean;

import java.util.List;

/**
 * 试卷详情：题目和上次答到的题目序号（从 0 开始）
 */
public class PaperDetailResponse {

    private List<QuestionBean> questions;
    /**
     * Defaults to 0, which is the first question, so a response without this value resumes at the
     * start.
     */
    private int currentAnswerNum;

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionBean> questions) {
        this.questions = questions;
    }

    public int getCurrentAnswerNum() {
        return currentAnswerNum;
    }

    public void setCurrentAnswerNum(int currentAnswerNum) {
        this.currentAnswerNum = currentAnswerNum;
    }
}
