/*
 * Immutable event that carries only a string code, set once in the constructor.
 */
package com.zenrira.fsgrid.college.bean;

/**
 * EventBus 事件，code 区分事件类型
 */
public class BusEvent<T> {

    private final String code;

    public BusEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
