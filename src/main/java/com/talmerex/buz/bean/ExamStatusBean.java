/*
 * A plain holder for an exam's status: the system time, the end time, the remaining
 * hour/minute/second, a message, whether the paper was answered and whether the attempt limit is
 * reached. It is not Parcelable and applies no defaults, so every boxed getter can return null.
 */
package com.talmerex.buz.bean;

public class ExamStatusBean {

	/**
	 * 系统时间
	 */
	private String sysDateTime;
	
	/**
	 * 时间戳
	 */
    private Integer timestamp;
    
    /**
	 * 结束时间
	 */
	private String paperAnsEndTime;
	
	/**
	 * 剩余小时
	 */
	private Integer hour;

	/**
	 * 剩余分钟
	 */
	private Integer minute;

	/**
	 * 剩余秒数
	 */
	private Integer second;

	/**
	 * 情况提示
	 */
	private String info;

	/**
	 * 是否已答卷
	 */
	private Boolean paperAnsStatus;

	/**
	 * 是否已达最大考试次数
	 */
	private boolean reachMaxTimes;

	/**
	 * Because the field is a primitive, it reads false whenever it has not been set.
	 */
	public boolean isReachMaxTimes() {
		return reachMaxTimes;
	}

	public void setReachMaxTimes(boolean reachMaxTimes) {
		this.reachMaxTimes = reachMaxTimes;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Integer getHour() {
		return hour;
	}

	public void setHour(Integer hour) {
		this.hour = hour;
	}

	public Integer getMinute() {
		return minute;
	}

	public void setMinute(Integer minute) {
		this.minute = minute;
	}

	public String getPaperAnsEndTime() {
		return paperAnsEndTime;
	}

	public void setPaperAnsEndTime(String paperAnsEndTime) {
		this.paperAnsEndTime = paperAnsEndTime;
	}

	/**
	 * Unlike ExamBean.getPaperAnsStatus, this getter returns null as is, so callers must not unbox
	 * it without a null check.
	 */
	public Boolean getPaperAnsStatus() {
		return paperAnsStatus;
	}

	public void setPaperAnsStatus(Boolean paperAnsStatus) {
		this.paperAnsStatus = paperAnsStatus;
	}

	public Integer getSecond() {
		return second;
	}

	public void setSecond(Integer second) {
		this.second = second;
	}

	public String getSysDateTime() {
		return sysDateTime;
	}

	public void setSysDateTime(String sysDateTime) {
		this.sysDateTime = sysDateTime;
	}

	/**
	 * Held as an Integer, so the value must fit in a 32-bit int and can be null.
	 */
	public Integer getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Integer timestamp) {
		this.timestamp = timestamp;
	}
}
