/*
 * Carries an exam attempt's summary as an Android Parcelable: correct, wrong and unanswered
 * counts, total questions, the correct rate and the time spent. correctRate and timeCost are kept
 * as ready-made strings, and the class does no arithmetic on the counts. The getters have no
 * defaults, so any unset count reads as null.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamResultBean implements Parcelable {
    /**
     * 正确题数
     */
    private Integer correctAnswerTotal;
    /**
     * 正确率
     */
    private String correctRate;
    /**
     * 题目总数
     */
    private Integer paperTotal;
    /**
     * 答卷时长
     */
    private String timeCost;
    /**
     * 未作答题数
     */
    private Integer unansweredTotal;
    /**
     * 错误题数
     */
    private Integer wrongAnswerTotal;

    public Integer getCorrectAnswerTotal() {
        return correctAnswerTotal;
    }

    public void setCorrectAnswerTotal(Integer correctAnswerTotal) {
        this.correctAnswerTotal = correctAnswerTotal;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public Integer getPaperTotal() {
        return paperTotal;
    }

    public void setPaperTotal(Integer paperTotal) {
        this.paperTotal = paperTotal;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public Integer getUnansweredTotal() {
        return unansweredTotal;
    }

    public void setUnansweredTotal(Integer unansweredTotal) {
        this.unansweredTotal = unansweredTotal;
    }

    public Integer getWrongAnswerTotal() {
        return wrongAnswerTotal;
    }

    public void setWrongAnswerTotal(Integer wrongAnswerTotal) {
        this.wrongAnswerTotal = wrongAnswerTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the Parcel constructor and readFromParcel
        // read back. writeValue keeps null Integers as null.
        dest.writeValue(this.correctAnswerTotal);
        dest.writeString(this.correctRate);
        dest.writeValue(this.paperTotal);
        dest.writeString(this.timeCost);
        dest.writeValue(this.unansweredTotal);
        dest.writeValue(this.wrongAnswerTotal);
    }

    /**
     * Refills an existing instance in writeToParcel's order, casting each readValue result back to
     * Integer.
     */
    public void readFromParcel(Parcel source) {
        this.correctAnswerTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.correctRate = source.readString();
        this.paperTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.timeCost = source.readString();
        this.unansweredTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.wrongAnswerTotal = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    /**
     * Leaves every field null.
     */
    public ExamResultBean() {
    }

    /**
     * Used by CREATOR. It must stay in step with writeToParcel and readFromParcel, since a field
     * read out of order would take the value written for the next one.
     */
    protected ExamResultBean(Parcel in) {
        this.correctAnswerTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.correctRate = in.readString();
        this.paperTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeCost = in.readString();
        this.unansweredTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.wrongAnswerTotal = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * The static field named CREATOR is how Android rebuilds ExamResultBean objects from a parcel.
     */
    public static final Parcelable.Creator<ExamResultBean> CREATOR = new Parcelable.Creator<ExamResultBean>() {
        @Override
        public ExamResultBean createFromParcel(Parcel source) {
            return new ExamResultBean(source);
        }

        @Override
        public ExamResultBean[] newArray(int size) {
            return new ExamResultBean[size];
        }
    };
}
