/*
 * Holds one challenge result (start time, id, percentage text, two counters and an over-record
 * flag) and carries it between Android components as a Parcelable. writeToParcel sets the order of
 * six slots, and the protected Parcel constructor (reached through CREATOR) and readFromParcel
 * both read them back in that same order, so all three must change together. Boxed fields go
 * through writeValue/readValue so that null survives the round trip, while strings use
 * writeString.
 */
package com.talmerex.buz.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeResponse implements  Parcelable{
    private  String challengeStartTime;
    /**
     * Boxed Integer rather than int so a missing value stays null; writeValue tags its type and
     * can carry null.
     */
    private  Integer highestAnswerTotal;
    private  String id;
    private  String percentage;
    private  Integer successTotal;
    private Boolean whetherOverRecord;

    public String getChallengeStartTime() {
        return challengeStartTime;
    }

    public void setChallengeStartTime(String challengeStartTime) {
        this.challengeStartTime = challengeStartTime;
    }

    public Integer getHighestAnswerTotal() {
        return highestAnswerTotal;
    }

    public void setHighestAnswerTotal(Integer highestAnswerTotal) {
        this.highestAnswerTotal = highestAnswerTotal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public Integer getSuccessTotal() {
        return successTotal;
    }

    public void setSuccessTotal(Integer successTotal) {
        this.successTotal = successTotal;
    }

    public Boolean getWhetherOverRecord() {
        return whetherOverRecord;
    }

    public void setWhetherOverRecord(Boolean whetherOverRecord) {
        this.whetherOverRecord = whetherOverRecord;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and boxed values alternate here, and a Parcel keeps no field names, so the
        // readers must take the slots in this identical order or each later read picks up another
        // field's data.
        dest.writeString(this.challengeStartTime);
        dest.writeValue(this.highestAnswerTotal);
        dest.writeString(this.id);
        dest.writeString(this.percentage);
        dest.writeValue(this.successTotal);
        dest.writeValue(this.whetherOverRecord);
    }

    /**
     * Refills an existing instance from a Parcel positioned at data written by writeToParcel,
     * overwriting every field; the Parcelable machinery does not call it and builds new objects
     * through CREATOR instead.
     */
    public void readFromParcel(Parcel source) {
        this.challengeStartTime = source.readString();
        // The cast throws ClassCastException if this slot holds something other than an Integer,
        // which is the usual sign that the read order has drifted from writeToParcel.
        this.highestAnswerTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.id = source.readString();
        this.percentage = source.readString();
        this.successTotal = (Integer) source.readValue(Integer.class.getClassLoader());
        this.whetherOverRecord = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    public ChallengeResponse() {
    }

    protected ChallengeResponse(Parcel in) {
        this.challengeStartTime = in.readString();
        this.highestAnswerTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = in.readString();
        this.percentage = in.readString();
        this.successTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.whetherOverRecord = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChallengeResponse> CREATOR = new Parcelable.Creator<ChallengeResponse>() {
        @Override
        public ChallengeResponse createFromParcel(Parcel source) {
            // Android calls this while unparcelling, and it hands the Parcel to the protected
            // constructor.
            return new ChallengeResponse(source);
        }

        @Override
        public ChallengeResponse[] newArray(int size) {
            // The array starts with every element null.
            return new ChallengeResponse[size];
        }
    };
}
