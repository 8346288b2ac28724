/*
 * Event object with no fields, whose type alone signals a logout.
 */
package com.zenrira.fsgrid.college.bean;

/**
 * PACKAGE_NAME:com.zenrira.fsgrid.college.bean
 */
public class LogoutEvent {

    public LogoutEvent(){
    }
}
