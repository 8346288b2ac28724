/*
 * Drives a course's courseware page. didOnCreate reads the course from the fragment arguments, and
 * doInitData loads the courseware list and, 200 ms later, the recommended courses through
 * CourseModule. The courseware list is one shared instance that the lazily built adapter also
 * displays. A click opens an item by type: a video fetches its last position and full details and
 * then posts a CoursewarePlayEvent, a PDF fetches its last position and opens PDFActivity, and
 * images and other files open at once and are reported as finished. CoursewareStatusChangedEvent
 * messages from EventBus update playing flags or report PDF progress, and the EventBus
 * registration made in didOnCreate is removed in didOnDestroy.
 */
package com.zenrira.fsgrid.college.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CourseListResponse;
import com.talmerex.buz.bean.CoursewareBean;
import com.talmerex.buz.bean.CoverImage;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.bean.CoursewarePlayEvent;
import com.zenrira.fsgrid.college.bean.CoursewareStatusChangedEvent;
import com.zenrira.fsgrid.college.bean.CoursewareType;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.ui.activity.BigPictureActivity;
import com.zenrira.fsgrid.college.ui.activity.PDFActivity;
import com.zenrira.fsgrid.college.ui.adapter.CoursewareItemAdapter;
import com.zenrira.fsgrid.college.ui.fragment.CoursewareFragment;
import com.zenrira.fsgrid.college.ui.views.DeleteDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoursewarePresenter extends BasePagePresenter<CoursewareFragment> implements OnItemClickListener {

    //课件列表
    private final List<CoursewareBean> coursewareList = new ArrayList<>();

    /**
     * Stays null when the fragment has no arguments. doInitData then loads nothing, but the click
     * and event handlers dereference this field without a null check.
     */
    private CourseItemBean courseItem;

    //业务层对象
    private final CourseModule courseModule = new CourseModule();
    //适配器
    private CoursewareItemAdapter adapter;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        // Registration comes before the early return, so didOnDestroy always has a matching
        // registration to remove.
        EventBus.getDefault().register(this);
        if (getPage().getArguments() == null) {
            return;
        }
        // The key must match the one used to put the course into the fragment arguments. If the
        // parcelable is absent, courseItem stays null.
        courseItem = getPage().getArguments().getParcelable(CourseDetailPresenter.PARAM);
        getPage().onGetCourseInfo(courseItem);

    }

    @Override
    public void doInitData() {
        if (courseItem == null) {
            return;
        }
        // Both loads below dismiss this dialog in every callback, so whichever request answers
        // first closes it.
        getPage().showCancelableProgress();
        getCoursewareList();
        //延时加载推荐内容
        ThreadUtil.postOnMainThreadDelayed(() -> getTJCourseList(), 200);
    }

    /**
     * Requests page 1 of size Constance.PAGE_SIZE, filtered by the course's classification code. A
     * response with null data leaves the recommended section unchanged.
     */
    private void getTJCourseList() {
        courseModule.getTJCourseListById(courseItem.getClassificationCode(), 1, Constance.PAGE_SIZE,
                new JsonCallback<BaseResponse<CourseListResponse>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CourseListResponse>> response) {
                        getPage().dismissProgressDialog();
                        CourseListResponse courseListResponse = response.body().getData();
                        if (courseListResponse == null) { return; }
                        getPage().onGetTJSuccess(courseListResponse.getRecords());
                    }

                    @Override
                    public void onError(Response<BaseResponse<CourseListResponse>> response) {
                        getPage().dismissProgressDialog();
                    }
                });
    }

    /**
     * Loads only the first page. A null or empty result returns before clearing, so any items
     * already shown stay on screen.
     */
    public void getCoursewareList() {
        courseModule.getCoursewareListById(courseItem.getId(), 1, Constance.PAGE_SIZE,
            new AppCallback<List<CoursewareBean>>() {
                @Override
                protected void doOnSuccess(List<CoursewareBean> coursewares) {
                    getPage().dismissProgressDialog();
                    if (XUtil.isEmpty(coursewares)) {
                        return;
                    }
                    // The list is refilled in place rather than reassigned because the adapter
                    // holds this same instance.
                    coursewareList.clear();
                    coursewareList.addAll(coursewares);
                    getPage().onGetCourseList();
                }

                @Override
                protected void doOnError(String msg) {
                    getPage().dismissProgressDialog();
                    toast(msg);
                }
            });
    }

    //课件状态变化消息接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CoursewareStatusChangedEvent event) {
        // The position must be a valid index into coursewareList, or the set call below throws
        // IndexOutOfBoundsException.
        int position = event.getPosition();
        CoursewareBean coursewareBean = event.getCoursewareBean();
        if (coursewareBean == null || coursewareBean.getFile() == null) {
            return;
        }
        CoursewareType type = CoursewareType.getByCode(coursewareBean.getTypeCode());
        //视频类型
        if (CoursewareType.VIDEO == type) {
            // Clearing every flag first means at most one list entry shows as playing once the
            // event's bean is written back.
            for(CoursewareBean bean : coursewareList){
                bean.setPlaying(false);
            }
            coursewareBean.setPlaying(event.isPlaying());
        } else if (CoursewareType.PDF == type) {
            //pdf类型上报学习进度
            if (CoursewareBean.STATUS_STUDY_END != coursewareBean.getLearningStatus()) {
                // Status 2 means study hours are credited by the server. Below that, PDF progress is
                // reported; status 2 is reported too and the whole list reloads once it is answered.
                updateLearningStatus(courseItem.getId(), coursewareBean, position,
                        coursewareBean.getLearningStatus(), event.getProgress(), event.getStartTime());
            } else {
                //已获取学时的情况下，刷新课件列表
                updateLearningStatus(courseItem.getId(), coursewareBean, position, CoursewareBean.STATUS_STUDY_END, event.getProgress(), event.getStartTime());
            }
        }
        // This runs for every type, before any status update answers. It puts the event's bean
        // object into the list, which may differ from the one clicked.
        coursewareList.set(position, coursewareBean);
        getPage().onGetCourseList();
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(int position) {
        // List.get throws for an out-of-range position before the null check is reached.
        CoursewareBean coursewareBean = coursewareList.get(position);
        if (coursewareBean == null || coursewareBean.getFile() == null) {
            return;
        }
        // Items that are already finished show their credited hours first. Only the positive
        // button goes on to open the item, and dismissing the dialog does nothing.
        if (coursewareBean.getLearningStatus() == CoursewareBean.STATUS_STUDY_END) {
             new DeleteDialog.Builder(getContext())
                    .setTitleText(String.format("已获取学时：%s", coursewareBean.getActualPhase()))
                    .setPositiveText("确定")
                    .setPositiveListener((dialog, which) -> performItemClick(position, coursewareBean))
                    .create().show();
        } else {
            performItemClick(position, coursewareBean);
        }
    }

    private void performItemClick(int position, CoursewareBean coursewareBean) {
        // Here adapter is non-null in practice, because clicks only arrive through the adapter
        // built in getAdapter.
        adapter.setCurrentPlayingCoursewareId(coursewareBean.getId());
        CoverImage file = coursewareBean.getFile();
        CoursewareType type = CoursewareType.getByCode(coursewareBean.getTypeCode());
        if (CoursewareType.VIDEO == type) {
            //获取上次学习状态
            courseModule.getCoursewareStatus(courseItem.getId(), coursewareBean.getId(),
                    new JsonCallback<BaseResponse<Long>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<Long>> response) {
                            // Zero means the video plays from the start. This value is kept when
                            // the body is null, the code is non-zero, or the data is null.
                            long startTime = 0L;
                            if (response.body() == null || response.body().getCode() != 0) {
                                getCoursewareCover(coursewareBean, position, startTime);
                            } else {
                                if (response.body().getData() != null) {
                                    startTime = response.body().getData();
                                }
                                getCoursewareCover(coursewareBean, position, startTime);
                            }
                        }

                        @Override
                        public void onError(Response<BaseResponse<Long>> response) {
                            // A network failure still starts playback, from position 0, instead of
                            // blocking it.
                            getCoursewareCover(coursewareBean, position, 0);
                        }
                    });

        } else if (CoursewareType.IMAGE == type) {
            //直接更新为已学习状态
            BigPictureActivity.actionStart(getContext(), file.getUrl());
            // Viewing an image counts as finishing it immediately, so the status is reported with
            // phase and phase time 0.
            updateLearningStatus(courseItem.getId(), coursewareBean, position, CoursewareBean.STATUS_STUDY_END,
                    0, 0);
        } else if (CoursewareType.PDF == type) {
            //获取上次学习状态
            courseModule.getCoursewareStatus(courseItem.getId(), coursewareBean.getId(),
                    new JsonCallback<BaseResponse<Long>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<Long>> response) {
                            if (response.body() == null || response.body().getCode() != 0) {
                                // A failed or empty status lookup opens the PDF at position 0.
                                PDFActivity.toMe(getContext(), coursewareBean, position, 0);
                            } else {
                                long startTime = 0L;
                                if (response.body().getData() != null) {
                                    startTime = response.body().getData();
                                }
                                // The long position is narrowed to int for PDFActivity.
                                PDFActivity.toMe(getContext(), coursewareBean, position, (int) startTime);
                            }
                        }

                        @Override
                        public void onError(Response<BaseResponse<Long>> response) {
                            // A network error also opens the PDF at position 0.
                            PDFActivity.toMe(getContext(), coursewareBean, position, 0);
                        }
                    });
        } else {
            //直接更新为已学习状态
            openBrowser(getContext(), file.getUrl());
            // Other types open in an external browser and are marked finished straight away, like
            // images.
            updateLearningStatus(courseItem.getId(), coursewareBean, position, CoursewareBean.STATUS_STUDY_END,
                    0, 0);
        }
    }

    /**
     * 更新状态
     */
    public void updateLearningStatus(String courseId, CoursewareBean coursewareBean,
                                     int position, int status, int phase, long phaseTime) {
        // The local bean and list change only after the server answers with code 0, so a failed
        // report leaves the displayed status unchanged.
        courseModule.updateCoursewareStatus(courseId,  coursewareBean.getId(),
                status, phase, phaseTime, new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        if (response.body() == null || response.body().getCode() != 0) { return; }
                        coursewareBean.setLearningStatus(status);
                        coursewareList.set(position, coursewareBean);
                        getPage().onGetCourseList();
                        // For the finished status, the whole list is fetched again so that fields
                        // the server derives on completion are shown, on top of the local status
                        // change above.
                        if (status == CoursewareBean.STATUS_STUDY_END) { getCoursewareList(); }
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        // Failures fall through to the default JsonCallback handling and leave
                        // local state untouched.
                        super.onError(response);
                    }
                });
    }

    /**
     * 获取章节内容信息
     *
     */
    public void getCoursewareCover(CoursewareBean bean, int position, long startTime) {
        // Fetches the full courseware by id before playback. On any failure it falls back to the
        // clicked bean, so a play event is posted in every outcome.
        getPage().showCancelableProgress();
        courseModule.getCoursewareThumb(bean.getId(), new JsonCallback<BaseResponse<CoursewareBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CoursewareBean>> response) {
                getPage().dismissProgressDialog();
                if (response.body() == null || response.body().getCode() != 0
                        || response.body().getData() == null) {
                    // The start time is narrowed to int for the event. For example, a position of
                    // 95000 passes through unchanged.
                    EventBus.getDefault().post(new CoursewarePlayEvent(bean, position, (int) startTime));
                } else {
                    CoursewareBean realCourseware = response.body().getData();
                    // The fetched record replaces the list entry for playback, but it keeps the
                    // learning status held locally.
                    realCourseware.setLearningStatus(bean.getLearningStatus());
                    EventBus.getDefault().post(new CoursewarePlayEvent(realCourseware, position, (int) startTime));
                }
            }

            @Override
            public void onError(Response<BaseResponse<CoursewareBean>> response) {
                super.onError(response);
                // Unlike the success path, this dismisses the dialog only after the default error
                // handling has run.
                getPage().dismissProgressDialog();
                EventBus.getDefault().post(new CoursewarePlayEvent(bean, position, (int) startTime));
            }
        });
    }

    /**
     * The resolveActivity check keeps startActivity from being called when no app can view the
     * URL. In that case a toast appears instead of a crash.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // The chooser lets the user pick a browser even when a default one is set.
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The adapter is created once and shares coursewareList. It registers this presenter as its
     * click listener, which is how onItemClick gets called.
     */
    public CoursewareItemAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CoursewareItemAdapter(getContext(), coursewareList);
            adapter.setItemClickListener(this);
        }
        return adapter;
    }

    @Override
    public void didOnDestroy() {
        // This pairs with the registration in didOnCreate, so events stop reaching a destroyed
        // page.
        EventBus.getDefault().unregister(this);
    }

}
