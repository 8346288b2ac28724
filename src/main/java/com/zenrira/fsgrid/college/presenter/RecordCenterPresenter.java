/*
 * Presenter for RecordCenterActivity that only creates a CourseMenuModule when the page is created
 * and adds no other behaviour.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.model.CourseMenuModule;
import com.zenrira.fsgrid.college.ui.activity.RecordCenterActivity;

public class RecordCenterPresenter extends BasePagePresenter<RecordCenterActivity> {

    private CourseMenuModule courseMenuModule;

    public RecordCenterPresenter() {
    }

    @Override
    public void didOnCreate(Bundle state) {
        courseMenuModule = new CourseMenuModule();
    }

}
