/*
 * Holds the question list for a challenge; the list stays null until setQuestionList is called, so
 * readers should check for null.
 */
package com.zenrira.fsgrid.college.bean;

import java.util.List;

/**
 * 挑战题目
 */
public class ChallengeQuestionResponse {

    private List<QuestionBean> questionList;

    public List<QuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionBean> questionList) {
        this.questionList = questionList;
    }
}
