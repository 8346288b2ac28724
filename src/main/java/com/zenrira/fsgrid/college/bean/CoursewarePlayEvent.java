/*
 * Event object carrying a courseware item, its page position and a playback start position. The
 * start value is read and written through getStart and setStart, although the field is named
 * playPosition.
 */
package com.zenrira.fsgrid.college.bean;

import com.talmerex.buz.bean.CoursewareBean;

/**
 * PACKAGE_NAME:com.zenrira.fsgrid.college.bean
 */
public class CoursewarePlayEvent {

    //课件
    private CoursewareBean coursewareBean;
    //页面位置
    private int position;

    private int playPosition;

    public CoursewarePlayEvent(CoursewareBean coursewareBean, int position, int playPosition) {
        this.coursewareBean = coursewareBean;
        this.position = position;
        this.playPosition = playPosition;
    }

    public CoursewareBean getCoursewareBean() {
        return coursewareBean;
    }

    public void setCoursewareBean(CoursewareBean coursewareBean) {
        this.coursewareBean = coursewareBean;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getStart() {
        return playPosition;
    }

    public void setStart(int start) {
        this.playPosition = start;
    }
}
