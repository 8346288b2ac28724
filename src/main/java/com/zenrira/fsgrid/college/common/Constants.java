/*
 * Shared string constants for actions, events, notification channels and visibility words. As
 * interface fields they are implicitly public static final compile-time constants, so they are
 * inlined wherever they are read.
 */
package com.zenrira.fsgrid.college.common;

public interface Constants {

    String ACTION_TOKEN_INVALID = "ACTION_TOKEN_INVALID";

    String EVENT_USER_INFO_UPDATE = "EVENT_USER_INFO_UPDATE";

    String EVENT_FACE_PIC_INIT_SUCCESS = "EVENT_FACE_PIC_INIT_SUCCESS";

    String HIDDEN = "hidden";
    String VISIBLE = "visible";

    String CHANNEL_APP_WARNING = "CHANNEL_APP_WARNING";

    String CHANNEL_APP_FIXED = "CHANNEL_APP_FIXED";

    String TIANDITU_KEY_2 = "YOUR_TIANDITU_KEY";
    String ARCGIS_LICENSE = "YOUR_ARCGIS_LICENSE";


    String EVENT_MSG_LIST_DRAWER_TOGGLE = "EVENT_MSG_LIST_DRAWER_TOGGLE";

    String ACTION_KEYBOARD_STATE = "ACTION_KEYBOARD_STATE";
}
