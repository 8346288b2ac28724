/*
 * Shows a course's rating summary and a paged list of reviews, which can be liked and sorted two
 * ways. The course comes from fragment arguments under CourseDetailPresenter.PARAM. doInitData
 * requests the summary and the list together, and each reply dismisses the progress dialog.
 * getRatingList toggles the sort type before requesting, so changeSort flips the order and
 * restarts at page 1, while a RatingEvent from EventBus reloads page 1 with the same type.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CourseRaterBean;
import com.talmerex.buz.bean.CourseRaterResponse;
import com.talmerex.buz.bean.CourseRatingCountBean;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.bean.RatingEvent;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.ui.activity.RatingActivity;
import com.zenrira.fsgrid.college.ui.adapter.CourseRatingItemAdapter;
import com.zenrira.fsgrid.college.ui.fragment.CourseRatingFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseRatingPresenter extends BasePagePresenter<CourseRatingFragment> implements OnItemClickListener {

    /**
     * Order values sent to the server as the list's sort parameter.
     */
    public static final int TYPE_NEW = 0;
    public static final int TYPE_HOT = 1;

    private final CourseModule courseModule;

    private final List<CourseRaterBean> dataList = new ArrayList<>();
    private CourseRatingItemAdapter adapter;
    private int pageNum = 1;
    /**
     * Starts as TYPE_NEW, but getRatingList flips it before requesting, so the first load from
     * doInitData asks for TYPE_HOT.
     */
    private int type = TYPE_NEW;
    /**
     * Null when the fragment has no arguments; the summary and list requests and onRatingClick all
     * dereference it.
     */
    private CourseItemBean courseItem;

    public CourseRatingPresenter() {
        courseModule = new CourseModule();
    }

    @Override
    public void didOnCreate(Bundle bundle) {
        // Registration happens even without arguments, matching the unregister in didOnDestroy.
        EventBus.getDefault().register(this);

        if (getPage().getArguments() == null) {
            return;
        }

        courseItem = getPage().getArguments().getParcelable(CourseDetailPresenter.PARAM);
    }

    @Override
    public void doInitData() {
        // One dialog covers two requests, and whichever reply arrives first dismisses it.
        getPage().showCancelableProgress();
        getRatingInfo();
        getRatingList();
    }

    @Override
    public void onItemClick(int position) {
        getPage().showCancelableProgress();
        // 获取点赞状态
        CourseRaterBean.ThumbsUpDTO thumbsUp = dataList.get(position).getThumbsUp();
        // A missing thumbs-up record counts as not liked, so the request asks to like.
        boolean like = thumbsUp == null ? false : thumbsUp.getStatus();
        // The callback looks the row up again by the same position when the reply arrives.
        courseModule.updateApproveStatus(dataList.get(position).getId(), !like, new AppCallback<CourseRaterBean.ThumbsUpDTO>() {
            @Override
            protected void doOnSuccess(CourseRaterBean.ThumbsUpDTO data) {
                // 隐藏请求动画
                getPage().dismissProgressDialog();

                CourseRaterBean courseRaterBean = dataList.get(position);
                courseRaterBean.setThumbsUp(data);
                // Follows the status the server returns, not the one requested: with 5 likes, a
                // true status gives 6 and a false one gives 4.
                courseRaterBean.setThumbsUpNum(data.getStatus() ? courseRaterBean.getThumbsUpNum() + 1 : courseRaterBean.getThumbsUpNum() - 1);
                dataList.set(position, courseRaterBean);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void doOnError(String message) {
                // 隐藏请求动画
                getPage().dismissProgressDialog();

                toast(message);
            }
        });
    }

    /**
     * 获取评星信息
     */
    private void getRatingInfo() {
        courseModule.getRatingInfo(courseItem.getId(), new JsonCallback<BaseResponse<CourseRatingCountBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CourseRatingCountBean>> response) {
                // 隐藏请求动画
                getPage().dismissProgressDialog();

                // A reply without data leaves the summary as it was.
                CourseRatingCountBean resultBean = response.body().getData();
                if (resultBean == null) {
                    return;
                }

                getPage().onGetRatingInfo(resultBean);
            }

            @Override
            public void onError(Response<BaseResponse<CourseRatingCountBean>> response) {
                // 隐藏请求动画
                getPage().dismissProgressDialog();
            }
        });
    }

    /**
     * 在“最新”和“最热”中进行切换
     */
    public void getRatingList() {
        // 在以下两种状态切换：最新和最热
        if (type == TYPE_HOT) {
            type = TYPE_NEW;
        } else {
            type = TYPE_HOT;
        }

        // For example, TYPE_NEW becomes TYPE_HOT and that order is requested, and the next call
        // goes back to TYPE_NEW.
        getRatingListByOrderType(type);
    }

    private void getRatingListByOrderType(int type) {
        // Uses the shared pageNum; only changeSort, onReceiveEvent and the reply's current page
        // change it, and doInitData does not reset it.
        courseModule.getRatingList(courseItem.getId(), type, pageNum, Constance.PAGE_SIZE, new JsonCallback<BaseResponse<CourseRaterResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CourseRaterResponse>> response) {
                // 隐藏请求动画
                getPage().dismissProgressDialog();

                CourseRaterResponse resultBean = response.body().getData();
                if (resultBean == null) {
                    return;
                }

                // The page test uses the local pageNum before the server's current page replaces
                // it: page 1 replaces the list and any other page appends.
                if (1 == pageNum) {
                    dataList.clear();
                    dataList.addAll(resultBean.getRecords());
                } else {
                    dataList.addAll(dataList.size(), resultBean.getRecords());
                }

                pageNum = resultBean.getCurrent();
                // The page gets the type this request used and only this reply's records, not the
                // whole list.
                getPage().onGetRatingList(type, resultBean.getRecords());
            }

            @Override
            public void onError(Response<BaseResponse<CourseRaterResponse>> response) {
                // 隐藏请求动画
                getPage().dismissProgressDialog();
            }
        });
    }

    /**
     * 收到评分事件时刷新评星信息和列表(在主线程中进行)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(RatingEvent event) {
        // MAIN mode runs this on the main thread, with the list replies. Resetting to page 1 makes
        // the reload replace the list, and the type is reused rather than toggled.
        pageNum = 1;
        getRatingInfo();
        // 更新列表信息
        getRatingListByOrderType(type);
    }

    public CourseRatingItemAdapter getAdapter() {
        if (adapter != null) {
            return adapter;
        }

        // Created once over dataList, with this presenter as the click listener that toggles
        // likes.
        adapter = new CourseRatingItemAdapter(getContext(), dataList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    public void onRatingClick() {
        // Opens the rating screen with this course's id.
        RatingActivity.toMe(getContext(), courseItem.getId(), null);
    }

    public void changeSort() {
        // Resetting to page 1 makes the reply replace the list, and getRatingList flips the order,
        // so each call alternates between newest and hottest.
        pageNum = 1;
        getRatingList();
    }

    @Override
    public void didOnDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
