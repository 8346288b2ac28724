/*
 * Event object reporting a courseware item's playback state at a page position: whether it is
 * playing, its progress and a start time. Every field except isPlaying has a setter, so the other
 * values of a posted event can still change after construction.
 */
package com.zenrira.fsgrid.college.bean;

import com.talmerex.buz.bean.CoursewareBean;

/**
 * PACKAGE_NAME:com.zenrira.fsgrid.college.bean
 */
public class CoursewareStatusChangedEvent {

    //课件
    private CoursewareBean coursewareBean;
    //页面位置
    private int position;

    /**
     * Final, so the playing flag is fixed when the event is created.
     */
    private final boolean isPlaying;

    private int progress;

    private long startTime;
    
    /**
     * The arguments come in the order progress, start time, playing flag, which differs from the
     * field order above.
     */
    public CoursewareStatusChangedEvent(CoursewareBean coursewareBean, int position, int progress ,long startTime , boolean isPlaying) {

        this.coursewareBean = coursewareBean;
        this.position = position;
        this.progress = progress;
        this.startTime = startTime;
        this.isPlaying = isPlaying;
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

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
