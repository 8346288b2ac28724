/*
 * Holds one score with its time. The time stays a string and is not parsed here.
 */
package com.talmerex.buz.bean;

/**
 * 一次挑战的得分记录
 */
public class RankingScoreItem {

    private String answerTime;
    private int score;

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
