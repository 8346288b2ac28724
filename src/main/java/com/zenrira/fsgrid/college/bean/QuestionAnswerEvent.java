/*
 * Event object carrying a question, its position and whether the answer was correct. Every field
 * can be changed through setters after construction.
 */
package com.zenrira.fsgrid.college.bean;

/**
 * PACKAGE_NAME:com.zenrira.fsgrid.college.bean
 */
public class QuestionAnswerEvent {
    
    /**
     * The fields are declared after the constructor, which is harmless because they have no
     * initialisers that could overwrite these assignments.
     */
    public QuestionAnswerEvent(int position  ,QuestionBean question , boolean isCorrect){
        this.position = position;
        this.question = question;
        this.isCorrect = isCorrect;
    }
    private int position;
    
    private QuestionBean question;
    
    private boolean isCorrect;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    public boolean isCorrect() {
        return isCorrect;
    }
}
