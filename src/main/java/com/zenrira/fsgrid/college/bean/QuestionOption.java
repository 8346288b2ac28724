/*
 * Holds one answer option of a question: its text, ordering and its correct, selected and fill
 * flags. equals and hashCode use only id, isCorrect, optionText, orderNum, questionId and itemNum,
 * so an option compares equal whatever its selection state. That is what lets QuestionBean compare
 * selected options with correct ones. The option is Parcelable with one field order shared by
 * writeToParcel, the Parcel constructor and readFromParcel, and it acts as a layout item whose
 * content is optionText.
 */
package com.zenrira.fsgrid.college.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talmerex.base.interfaces.ILayoutItemBean;

import java.util.Objects;

public class QuestionOption implements Parcelable, ILayoutItemBean {

    private String id;
    private Boolean isBlankAllowed;
    private Boolean isCorrect;
    private Boolean isMustFilled;
    private Boolean isSelected;
    private String optionText;
    private Integer orderNum;
    private String questionId;

    /**
     * itemNum is read last because writeToParcel writes it last, even though the field is declared
     * further down.
     */
    protected QuestionOption(Parcel in) {
        id = in.readString();
        isBlankAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isCorrect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isMustFilled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        optionText = in.readString();
        orderNum = (Integer) in.readValue(Integer.class.getClassLoader());
        questionId = in.readString();
        itemNum = in.readString();
    }

    public static final Creator<QuestionOption> CREATOR = new Creator<QuestionOption>() {
        @Override
        public QuestionOption createFromParcel(Parcel in) {
            return new QuestionOption(in);
        }

        @Override
        public QuestionOption[] newArray(int size) {
            return new QuestionOption[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIsBlankAllowed() {
        return isBlankAllowed;
    }

    public void setIsBlankAllowed(Boolean blankAllowed) {
        isBlankAllowed = blankAllowed;
    }

    public Boolean getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(Boolean correct) {
        isCorrect = correct;
    }

    public Boolean getIsMustFilled() {
        return isMustFilled;
    }

    public void setIsMustFilled(Boolean mustFilled) {
        isMustFilled = mustFilled;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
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

    @Override
    public String iconUrl() {
        return id;
    }

    public QuestionOption() {

    }

    @Override
    public boolean equals(Object o) {//是否为同一个对象，根据内存地址比较
        if (this == o) {
            return true;
        }
        //类型必须完全一致
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        //比较选项内容，不比较选中状态等字段

        QuestionOption that = (QuestionOption) o;
        // Objects.equals treats two nulls as equal; for example, two options that differ only in
        // isSelected or isMustFilled are equal, while a difference in isCorrect makes them
        // unequal.
        return Objects.equals(id, that.id) &&
                Objects.equals(isCorrect, that.isCorrect) &&
                Objects.equals(optionText, that.optionText) &&
                Objects.equals(orderNum, that.orderNum) &&
                Objects.equals(questionId, that.questionId) &&
                Objects.equals(itemNum, that.itemNum);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal options hash alike and a
        // changed selection flag does not move an option within a hash-based set or map.
        return Objects.hash(id, isCorrect, optionText, orderNum, questionId, itemNum);
    }

    /**
     * Declared after the methods but still part of equality, hashing and the parcel layout.
     */
    private String itemNum;

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getItemNum() {
        return itemNum;
    }

    /**
     * Narrows the interface's Object return to QuestionOption and hands back the option itself.
     */
    @Override
    public QuestionOption data() {
        return this;
    }

    @Override
    public String itemContent() {
        return optionText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor and readFromParcel; QuestionBean's typed lists
     * call this for each option they hold.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeValue(isBlankAllowed);
        dest.writeValue(isCorrect);
        dest.writeValue(isMustFilled);
        dest.writeValue(isSelected);
        dest.writeString(optionText);
        dest.writeValue(orderNum);
        dest.writeString(questionId);
        dest.writeString(itemNum);
    }

    /**
     * Refills this instance in constructor order and overwrites isSelected along with the other
     * fields.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        isBlankAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isCorrect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isMustFilled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        optionText = in.readString();
        orderNum = (Integer) in.readValue(Integer.class.getClassLoader());
        questionId = in.readString();
        itemNum = in.readString();
    }
}
