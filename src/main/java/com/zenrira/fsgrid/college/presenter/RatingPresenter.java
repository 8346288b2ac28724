/*
 * Shows a course rating form pre-filled from the intent and submits the user's rating and text for
 * the course id taken from the same intent. A successful save posts RatingEvent, confirms with a
 * toast and closes the page.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.CourseRaterBean;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.RatingEvent;
import com.zenrira.fsgrid.college.ui.activity.RatingActivity;

import org.greenrobot.eventbus.EventBus;

public class RatingPresenter extends BasePagePresenter<RatingActivity> {
    private final CourseModule courseModule = new CourseModule();

    private CourseRaterBean courseRaterBean;

    public static final String PARAM_DATA = "CourseRating";
    public static final String PARAM_ID = "CourseId";

    private String courseId;

    @Override
    public void didOnCreate(Bundle state) {
        courseRaterBean = getPage().getIntent().getParcelableExtra(PARAM_DATA);
        courseId = getPage().getIntent().getStringExtra(PARAM_ID);
        // The bean is passed to the page as read; it may be null if the intent carried no rating.
        getPage().onGetRatingInfo(courseRaterBean);
    }

    /**
     * On failure only the message is shown, so the page stays open and the user can submit again.
     */
    public void saveRating(String content, int rate) {
        courseModule.saveRating(
                courseId, rate, content, new AppCallback<Void>() {
                    @Override
                    protected void doOnSuccess(Void data) {
                        EventBus.getDefault().post(new RatingEvent());
                        toast(getString(R.string.text_submit_success));
                        getPage().finish();
                    }

                    @Override
                    protected void doOnError(String msg) {
                        toast(msg);
                    }
                });
    }
}
