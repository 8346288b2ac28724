/*
 * Holds one server reply as plain fields with getters and setters. The type parameter sets the
 * payload type, so one class serves replies whose data differ.
 */
package com.talmerex.buz.bean;

/**
 * 接口返回的统一结构：code 为 0 表示成功，message 为提示，data 为数据
 */
public class BaseResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
