/*
 * Collects one answered question for saving: the paper, question and answer sheet ids, whether it
 * was right, and a list with the state of each option.
 */
package com.talmerex.buz.bean;

import java.util.List;

/**
 * 保存答题的参数
 */
public class QuestionParamBean {

    private String classificationCode;
    /**
     * Boxed, so null, meaning not set, stays apart from false.
     */
    private Boolean isCorrect;
    private Integer orderNum;
    private String id;
    private String paperId;
    private String questionId;
    private String themeType;
    private String paperAnsId;
    /**
     * Holds one QuestionItemAnsDTO per option, each carrying its own questionId and
     * questionItemId.
     */
    private List<QuestionItemAnsDTO> questionItemAns;

    public String getClassificationCode() {
        return classificationCode;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    /**
     * Accessor names keep the is prefix, as in QuestionItemAnsDTO.
     */
    public Boolean getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(Boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getThemeType() {
        return themeType;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    public String getPaperAnsId() {
        return paperAnsId;
    }

    public void setPaperAnsId(String paperAnsId) {
        this.paperAnsId = paperAnsId;
    }

    public List<QuestionItemAnsDTO> getQuestionItemAns() {
        return questionItemAns;
    }

    public void setQuestionItemAns(List<QuestionItemAnsDTO> questionItemAns) {
        this.questionItemAns = questionItemAns;
    }
}
