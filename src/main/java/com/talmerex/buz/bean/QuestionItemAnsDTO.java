/*
 * Records whether one option of a question was ticked, tied to the question and the option by
 * their ids.
 */
package com.talmerex.buz.bean;

/**
 * 保存答题时每个选项的勾选情况
 */
public class QuestionItemAnsDTO {

    /**
     * Boxed, so it has three states: true, false and null, with null meaning never set.
     */
    private Boolean isChecked;
    /**
     * Boxed, so it is null until set.
     */
    private Integer orderNum;
    private String questionId;
    private String questionItemId;

    /**
     * Keeps the is prefix in the accessor names, so the property is named isChecked.
     */
    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionItemId() {
        return questionItemId;
    }

    public void setQuestionItemId(String questionItemId) {
        this.questionItemId = questionItemId;
    }
}
