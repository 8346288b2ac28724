/*
 * Runs a course detail screen: reads the course from the intent, records a view and then loads the
 * view count and favourite state, builds a courseware tab and a rating tab, and reports video
 * playback to the server. The page forwards player callbacks to the doOnVideo methods. A start
 * marks the courseware as being studied, progress is sent only after playback moves forward by a
 * set step, an error sets a flag so the next start seeks back to the saved position, and
 * completion reloads the courseware tab's list. Courseware selection arrives as an EventBus event,
 * with registration in didOnCreate and unregistration in didOnDestroy, and status changes go back
 * out as events.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseFavouriteBean;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CoursewareBean;
import com.talmerex.buz.bean.CoverImage;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.CoursewarePlayEvent;
import com.zenrira.fsgrid.college.bean.CoursewareStatusChangedEvent;
import com.zenrira.fsgrid.college.ui.activity.CourseDetailActivity;
import com.zenrira.fsgrid.college.ui.fragment.CourseRatingFragment;
import com.zenrira.fsgrid.college.ui.fragment.CoursewareFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetailPresenter extends BasePagePresenter<CourseDetailActivity> {

    public static final String PARAM = "CourseInfo";

    private final CourseModule courseModule;

    /**
     * Last reported position for each courseware id, written by doOnVideoProgressChanged and read
     * by doOnVideoStart to resume after an error.
     */
    private final Map<String, Integer> progressMap = new HashMap<>();

    private CourseItemBean courseBean;
    private boolean hasFavourite;
    private String favouriteId;
    /**
     * Wall-clock milliseconds of the latest start, sent with every status update and status event.
     */
    private long startTime;
    /**
     * Baseline for throttling progress reports; only doOnVideoProgressChanged changes it.
     */
    private int lastTime;
    /**
     * Position placed in the events from doOnVideoStart; only the resume-after-error path sets it,
     * so otherwise it keeps its last value, initially 0.
     */
    private int currentProgress = 0;

    /**
     * Set by doOnVideoError and cleared by the next doOnVideoStart.
     */
    private boolean isErrorHappened = false;

    /**
     * Null until getFragments builds the tabs; doOnVideoComplete iterates it, so the tabs must
     * exist before playback completes.
     */
    private PagerItem[] fragments;

    public CourseDetailPresenter() {
        courseModule = new CourseModule();
    }

    @Override
    public void didOnCreate(Bundle bundle) {
        // Registration comes before the null check, so it still happens when no course is passed
        // and stays paired with the unregister in didOnDestroy.
        EventBus.getDefault().register(this);

        courseBean = getPage().getIntent().getParcelableExtra(PARAM);
        // 从上个页面获取课程信息，如果课程信息不存在则不处理
        if (courseBean == null) {
            return;
        }

        // 请求课程访问接口
        viewerCourse(courseBean.getId());
    }

    /**
     * 获取课程访问量信息
     *
     * @param courseId 课程ID
     */
    private void getViewerCount(String courseId) {
        // A failure hands the page 0, so the count always shows a number.
        courseModule.getCourseViewerCount(courseId, new AppCallback<Integer>() {
            @Override
            protected void doOnSuccess(Integer count) {
                getPage().onGetViewerCount(count);
            }

            @Override
            protected void doOnError(String message) {
                getPage().onGetViewerCount(0);
            }
        });
    }

    /**
     * 访问课程
     *
     * @param courseId 课程ID
     */
    private void viewerCourse(String courseId) {
        // The count and favourite requests run only from the success callback; if recording the
        // view fails, neither is made.
        courseModule.viewCourse(courseId, new AppCallback<Void>() {
            @Override
            protected void doOnSuccess(Void unUsed) {
                // 访问记录后再取访问量和收藏状态
                getViewerCount(courseId);
                getFavouriteStatus(courseId);
            }
        });
    }

    /**
     * 获取课程收藏状态信息
     *
     * @param courseId 课程ID
     */
    private void getFavouriteStatus(String courseId) {
        courseModule.getCourseFavourite(courseId, new AppCallback<CourseFavouriteBean>() {
            @Override
            protected void doOnSuccess(CourseFavouriteBean bean) {
                // The id from this reply is what updateFavouriteStatus sends; until it arrives
                // that call sends a null id and treats the state as not favourited.
                hasFavourite = bean.getFavoriteStatus();
                favouriteId = bean.getId();
                getPage().onGetCourseFavourite(hasFavourite);
            }

            @Override
            protected void doOnError(String message) {
                toast(message);
            }
        });
    }

    /**
     * 当播放事件为准备播放时，选择对应的文件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CoursewarePlayEvent event) {
        // Events without courseware or without a file are ignored; otherwise the page gets the
        // event with the file URL and the courseware name.
        CoursewareBean coursewareItem = event.getCoursewareBean();
        if (coursewareItem == null || coursewareItem.getFile() == null) {
            return;
        }

        CoverImage file = coursewareItem.getFile();

        getPage().doOnVideoChange(event, file.getUrl(), coursewareItem.getName());
    }

    /**
     * 获取所有楼层数据，首次加载调用
     *
     * @return 楼层数据
     */
    public PagerItem[] getFragments() {
        // Built once, so later calls return the same array and the same fragment instances.
        if (fragments != null) {
            return fragments;
        }

        courseBean = getPage().getIntent().getParcelableExtra(PARAM);
        // 从上个页面获取课程信息，如果课程信息不存在则返回空列表
        if (courseBean == null) {
            // fragments stays null on this path, so a later call reads the intent again.
            return new PagerItem[0];
        }

        getPage().onGetCourseInfo(courseBean);

        // The assignment caches and returns the array: index 0 is the courseware tab and index 1
        // the rating tab, and both receive the course under PARAM, the key CourseRatingPresenter
        // reads.
        return fragments = new PagerItem[]{
                new PagerItem(getCourseSummaryFragment(courseBean), getString(R.string.text_course_summary), 0, 0),
                new PagerItem(getCourseRankFragment(courseBean), getString(R.string.text_course_rank), 0, 0)
        };
    }

    private Fragment getCourseSummaryFragment(CourseItemBean data) {
        CoursewareFragment fragment = new CoursewareFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment getCourseRankFragment(CourseItemBean data) {
        CourseRatingFragment fragment = new CourseRatingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 更新课程收藏/取消收藏状态
     */
    public void updateFavouriteStatus() {
        // Requests the inverse of the cached state; the local flag flips only after the server
        // confirms, so a failure just shows the message and leaves the page unchanged.
        courseModule.updateCourseFavourite(favouriteId, courseBean.getId(), !hasFavourite, new AppCallback<Void>() {
            @Override
            protected void doOnSuccess(Void unUsed) {
                hasFavourite = !hasFavourite;
                getPage().onGetCourseFavourite(hasFavourite);
            }

            @Override
            protected void doOnError(String message) {
                toast(message);
            }
        });
    }

    @Override
    public void didOnDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 每间隔30s上报一次播放进度
     */
    public void doOnVideoProgressChanged(Object event, int progress) {
        // Allows one report per UPDATE_COURSEWARE_RATE_VIDEO of forward movement, and a position
        // below the baseline, such as after a seek back, only lowers the baseline. If the step
        // were 30 with a baseline of 0, then 10 returns, 31 reports and becomes the baseline, and
        // 50 returns.
        if (progress < lastTime) {
            lastTime = progress;
            return;
        }

        if (progress - lastTime < Constance.UPDATE_COURSEWARE_RATE_VIDEO) {
            return;
        }

        lastTime = progress;
        CoursewarePlayEvent coursewareEvent = (CoursewarePlayEvent) event;
        CoursewareBean videoInfo = coursewareEvent.getCoursewareBean();
        // Saved before the upload, so a restart after an error can resume here whether or not the
        // upload succeeds.
        progressMap.put(videoInfo.getId(), progress);
        // The courseware's current learning status is sent unchanged; only the position and start
        // time move.
        int status = videoInfo.getLearningStatus();
        Log.e("DEVTAG", "当前状态：" + status);

        int position = coursewareEvent.getPosition();
        // On success, subscribers get an event with the new position; a failure is left to the
        // base callback.
        courseModule.updateCoursewareStatus(courseBean.getId(), videoInfo.getId(), status, progress, startTime, new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                EventBus.getDefault()
                        .post(new CoursewareStatusChangedEvent(videoInfo, position, progress, startTime, true));
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 每次开始播放视频时上报
     */
    public void doOnVideoStart(Object event) {
        CoursewarePlayEvent coursewareEvent = (CoursewarePlayEvent) event;
        CoursewareBean videoInfo = coursewareEvent.getCoursewareBean();

        int position = coursewareEvent.getPosition();
        // Reset on every start, including a restart after an error.
        startTime = System.currentTimeMillis();

        // After an error, a start with a saved position seeks the page there and returns without
        // reporting. The flag is cleared either way, and with no saved position the start is
        // reported as usual.
        if (isErrorHappened) {
            isErrorHappened = false;
            if (progressMap.containsKey(videoInfo.getId())) {
                currentProgress = progressMap.get(videoInfo.getId());
                getPage().doProgressChange(currentProgress);
                return;
            }
        }

        // A finished courseware is not reported again and subscribers only get an event. Otherwise
        // the server is told studying at position 0, and the local bean changes only after the
        // server accepts, before the event is posted.
        if (CoursewareBean.STATUS_STUDY_END == videoInfo.getLearningStatus()) {
            EventBus.getDefault()
                    .post(new CoursewareStatusChangedEvent(videoInfo, position, currentProgress, startTime, true));
        } else {
            courseModule.updateCoursewareStatus(courseBean.getId(), videoInfo.getId(), CoursewareBean.STATUS_STUDYING, 0L, startTime, new JsonCallback<BaseResponse>() {
                @Override
                public void onSuccess(Response<BaseResponse> response) {
                    // 同步本地课件的学习状态
                    videoInfo.setLearningStatus(CoursewareBean.STATUS_STUDYING);
                    EventBus.getDefault()
                            .post(new CoursewareStatusChangedEvent(videoInfo, position, currentProgress, startTime, true));
                }

                @Override
                public void onError(Response<BaseResponse> response) {
                    super.onError(response);
                }
            });
        }
    }

    /**
     * 视频出错时只记录出错状态，不上报
     */
    public void doOnVideoError(Object event) {
        // The event argument is not used; only the flag matters.
        isErrorHappened = true;
    }

    /**
     * 视频播放结束时刷新课件列表
     */
    public void doOnVideoComplete(Object event) {
        // 通知列表全部刷新
        for (PagerItem fragmentItem : fragments) {
            Fragment fragment = fragmentItem.getFragment();
            // Only the courseware tab reloads its list; the rating tab is left as it is.
            if (fragment instanceof CoursewareFragment) {
                CoursewarePresenter presenter = ((CoursewareFragment) fragment).getPresenter();
                presenter.getCoursewareList();
            }
        }
    }
}
