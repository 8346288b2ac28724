/*
 * Holds one question with its options, answer data and flags, and works out locally whether the
 * user's selections are right. getStatusLocal and getStatusLocalForChallenge collect the selected
 * options from questionItem or questionItemList and compare them with the correct options.
 * getCorrectOptions and getCorrectOptionsForChallenge gather those correct options into one shared
 * correctOptions cache. The bean is Parcelable, so writeToParcel, the Parcel constructor and
 * readFromParcel must handle the fields in exactly the same order. It also acts as a layout item
 * through data, iconUrl and itemContent.
 */
package com.zenrira.fsgrid.college.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.utils.XUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionBean implements Parcelable, ILayoutItemBean {
    //未答0，正确1，错误2
    public static final int STATUS_NULL = 0;
    public static final int STATUS_CORRECT = 1;
    public static final int STATUS_WRONG = 2;

    private String ansAnalyzing;
    private String ansId;
    private String classificationCode;
    private List<String> correctItemIds;
    private List<String> fillText;
    private String hint;
    private String id;
    private List<String> imgIds;
    private Boolean isCollect;
    private Boolean isImgUploadAllowed;
    private Boolean isMustAnswer;
    private Integer orderNo;
    private List<QuestionOption> questionItem;
    private Double questionScore;
    private String subClassificationCode;
    private String subType;
    private String title;
    private List<String> videoIds;

    /**
     * Last status computed by either status getter or given to setStatusLocal; writeToParcel sends
     * this stored value, so a bean parcelled before any status call carries STATUS_NULL or
     * whatever was set.
     */
    private int statusLocal = STATUS_NULL;
    //正确选项的缓存，为空时从选项列表中按isCorrect重新收集
    private List<QuestionOption> correctOptions;
    /**
     * Second option list, read only by the challenge methods; it is parcelled right after
     * questionItem and kept apart from it.
     */
    private List<QuestionOption> questionItemList;

    /**
     * Reads fields in the order writeToParcel writes them; reordering either side shifts every
     * later field, so for example a Boolean would be read where a String was written.
     */
    protected QuestionBean(Parcel in) {
        ansAnalyzing = in.readString();
        ansId = in.readString();
        classificationCode = in.readString();
        correctItemIds = in.createStringArrayList();
        fillText = in.createStringArrayList();
        hint = in.readString();
        id = in.readString();
        imgIds = in.createStringArrayList();
        // readValue is used for the boxed fields so that a null written by writeValue comes back
        // as null instead of a default.
        isCollect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isImgUploadAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isMustAnswer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        orderNo = (Integer) in.readValue(Integer.class.getClassLoader());
        questionItem = in.createTypedArrayList(QuestionOption.CREATOR);
        questionItemList = in.createTypedArrayList(QuestionOption.CREATOR);
        questionScore = (Double) in.readValue(Double.class.getClassLoader());
        subClassificationCode = in.readString();
        subType = in.readString();
        title = in.readString();
        videoIds = in.createStringArrayList();
        statusLocal = in.readInt();
        correctOptions = in.createTypedArrayList(QuestionOption.CREATOR);
    }

    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel in) {
            return new QuestionBean(in);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };

    public QuestionBean() {

    }

    public String getAnsAnalyzing() {
        return ansAnalyzing;
    }

    public void setAnsAnalyzing(String ansAnalyzing) {
        this.ansAnalyzing = ansAnalyzing;
    }

    public String getAnsId() {
        return ansId;
    }

    public void setAnsId(String ansId) {
        this.ansId = ansId;
    }

    public String getClassificationCode() {
        return classificationCode;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    public List<String> getCorrectItemIds() {
        return correctItemIds;
    }

    public void setCorrectItemIds(List<String> correctItemIds) {
        this.correctItemIds = correctItemIds;
    }

    public List<String> getFillText() {
        return fillText;
    }

    public void setFillText(List<String> fillText) {
        this.fillText = fillText;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImgIds() {
        return imgIds;
    }

    public void setImgIds(List<String> imgIds) {
        this.imgIds = imgIds;
    }

    /**
     * Unlike getCollect, this maps a null flag to false, so callers always get true or false here
     * while getCollect can return null.
     */
    public Boolean getIsCollect() {
        return isCollect != null && isCollect;
    }

    public void setIsCollect(Boolean collect) {
        isCollect = collect;
    }

    public Boolean getIsImgUploadAllowed() {
        return isImgUploadAllowed;
    }

    public void setIsImgUploadAllowed(Boolean imgUploadAllowed) {
        isImgUploadAllowed = imgUploadAllowed;
    }

    public Boolean getIsMustAnswer() {
        return isMustAnswer;
    }

    public void setIsMustAnswer(Boolean mustAnswer) {
        isMustAnswer = mustAnswer;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public List<QuestionOption> getQuestionItem() {
        return questionItem;
    }

    public void setQuestionItem(List<QuestionOption> questionItem) {
        this.questionItem = questionItem;
    }

    public Double getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(Double questionScore) {
        this.questionScore = questionScore;
    }

    public String getSubClassificationCode() {
        return subClassificationCode;
    }

    public void setSubClassificationCode(String subClassificationCode) {
        this.subClassificationCode = subClassificationCode;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getVideoIds() {
        return videoIds;
    }

    public void setVideoIds(List<String> videoIds) {
        this.videoIds = videoIds;
    }

    /**
     * Second accessor pair over the same isCollect field; it returns the field unmapped, so the
     * result can be null.
     */
    public Boolean getCollect() {
        return isCollect;
    }

    public void setCollect(Boolean collect) {
        isCollect = collect;
    }

    public Boolean getImgUploadAllowed() {
        return isImgUploadAllowed;
    }

    public void setImgUploadAllowed(Boolean imgUploadAllowed) {
        isImgUploadAllowed = imgUploadAllowed;
    }

    public Boolean getMustAnswer() {
        return isMustAnswer;
    }


    public void setMustAnswer(Boolean mustAnswer) {
        isMustAnswer = mustAnswer;
    }

    /**
     * Recomputes the status on every call and stores it in statusLocal: no selected option gives
     * STATUS_NULL, a selection that XUtil.equals matches with getCorrectOptions gives
     * STATUS_CORRECT, anything else STATUS_WRONG. Example: options A (correct), B, C (correct)
     * with A and C selected builds [A, C], in the same list order that getCorrectOptions uses.
     */
    public int getStatusLocal() {
        List<QuestionOption> selectOptions = new ArrayList<>();
        for (QuestionOption item : questionItem) {
            // isSelected is a nullable Boolean; a null counts as not selected, and the null check
            // keeps unboxing from throwing.
            if (item.getIsSelected() != null && item.getIsSelected()) {
                selectOptions.add(item);
            }
        }
        if (XUtil.isEmpty(selectOptions)) {
            statusLocal = STATUS_NULL;
        } else if (XUtil.equals(selectOptions, getCorrectOptions())) {
            statusLocal = STATUS_CORRECT;
        } else {
            statusLocal = STATUS_WRONG;
        }

        return statusLocal;
    }

    /**
     * 挑战竞技使用的 getStatusLocal，基于 questionItemList 计算
     */
    public int getStatusLocalForChallenge() {
        // Same decision as getStatusLocal but over questionItemList and
        // getCorrectOptionsForChallenge; it writes the same statusLocal field, so the status last
        // computed by either getter is the one stored.
        List<QuestionOption> selectOptions = new ArrayList<>();
        for (QuestionOption item : questionItemList) {
            if (item.getIsSelected() != null && item.getIsSelected()) {
                selectOptions.add(item);
            }
        }
        if (XUtil.isEmpty(selectOptions)) {
            statusLocal = STATUS_NULL;
        } else if (XUtil.equals(selectOptions, getCorrectOptionsForChallenge())) {
            statusLocal = STATUS_CORRECT;
        } else {
            statusLocal = STATUS_WRONG;
        }

        return statusLocal;
    }

    public void setStatusLocal(int statusLocal) {
        this.statusLocal = statusLocal;
    }

    /**
     * Passing a list that XUtil.isEmpty reports as empty makes the next correct-options getter
     * rebuild the cache from its own option list.
     */
    public void setCorrectOptions(List<QuestionOption> correctOptions) {
        this.correctOptions = correctOptions;
    }

    public boolean isMulti() {
        //subType 为 0102 时是多选
        return "0102".equals(subType);
    }

    /**
     * 获取正确答案
     */
    public List<QuestionOption> getCorrectOptions() {
        // When XUtil.isEmpty reports the cache empty, it is rebuilt; a question with no option
        // flagged correct therefore rebuilds an empty list on every call.
        if (!XUtil.isEmpty(correctOptions)) {
            return correctOptions;
        } else {
            correctOptions = new ArrayList<>();
            for (QuestionOption item : questionItem) {
                if (Boolean.TRUE.equals(item.getIsCorrect())) {
                    correctOptions.add(item);
                }
            }
        }

        return correctOptions;
    }

    /**
     * Fills the same correctOptions cache from questionItemList; whichever of the two getters
     * first produces a non-empty result decides what both return until setCorrectOptions replaces
     * it.
     */
    public List<QuestionOption> getCorrectOptionsForChallenge() {
        if (!XUtil.isEmpty(correctOptions)) {
            return correctOptions;
        } else {
            correctOptions = new ArrayList<>();
            for (QuestionOption item : questionItemList) {
                if (Boolean.TRUE.equals(item.getIsCorrect())) {
                    correctOptions.add(item);
                }
            }
        }

        return correctOptions;
    }

    public void setQuestionItemList(List<QuestionOption> questionItemList) {
        this.questionItemList = questionItemList;
    }

    public List<QuestionOption> getQuestionItemList() {
        return questionItemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is what the Parcel constructor and readFromParcel read back, so a new field
     * must go at the same position in all three. writeValue keeps nulls for the boxed fields, and
     * writeTypedList hands each option to QuestionOption.writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ansAnalyzing);
        dest.writeString(ansId);
        dest.writeString(classificationCode);
        dest.writeStringList(correctItemIds);
        dest.writeStringList(fillText);
        dest.writeString(hint);
        dest.writeString(id);
        dest.writeStringList(imgIds);
        dest.writeValue(isCollect);
        dest.writeValue(isImgUploadAllowed);
        dest.writeValue(isMustAnswer);
        dest.writeValue(orderNo);
        dest.writeTypedList(questionItem);
        dest.writeTypedList(questionItemList);
        dest.writeValue(questionScore);
        dest.writeString(subClassificationCode);
        dest.writeString(subType);
        dest.writeString(title);
        dest.writeStringList(videoIds);
        dest.writeInt(statusLocal);
        dest.writeTypedList(correctOptions);
    }

    /**
     * Refills an existing instance in the same order as the constructor, replacing every field,
     * including the stored status and the correct-options cache.
     */
    public void readFromParcel(Parcel in) {
        ansAnalyzing = in.readString();
        ansId = in.readString();
        classificationCode = in.readString();
        correctItemIds = in.createStringArrayList();
        fillText = in.createStringArrayList();
        hint = in.readString();
        id = in.readString();
        imgIds = in.createStringArrayList();
        isCollect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isImgUploadAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isMustAnswer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        orderNo = (Integer) in.readValue(Integer.class.getClassLoader());
        questionItem = in.createTypedArrayList(QuestionOption.CREATOR);
        questionItemList = in.createTypedArrayList(QuestionOption.CREATOR);
        questionScore = (Double) in.readValue(Double.class.getClassLoader());
        subClassificationCode = in.readString();
        subType = in.readString();
        title = in.readString();
        videoIds = in.createStringArrayList();
        statusLocal = in.readInt();
        correctOptions = in.createTypedArrayList(QuestionOption.CREATOR);
    }


    /**
     * Exposes the bean itself as the layout item's data, with id returned for iconUrl and title
     * for itemContent.
     */
    @Override
    public Object data() {
        return this;
    }

    @Override
    public String iconUrl() {
        return id;
    }

    @Override
    public String itemContent() {
        return title;
    }
}
