/*
 * Describes one row for the swipe-drag list: its label, switch state, and an icon given as a local
 * resource or a URL.
 */
package com.talmerex.swipedragview;

/**
 * 实体类需要实现此接口
 */
public interface ISwipeDragViewEntity {

    String getText();

    boolean isEnable();

    void setEnable(boolean isEnable); //更新Switch状态

    int getLocalIconId();

    String getIconUrl(); //如果有LocalIconId,则使用本地Icon,如果没有，则使用此URL

}
