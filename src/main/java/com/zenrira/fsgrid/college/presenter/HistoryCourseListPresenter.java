/*
 * Shows a paged list of courses the user has studied. Arguments may supply a base URL and token,
 * which are saved, and doInitData loads page 1. pageNum holds the page being requested: refresh
 * sets it to 1, load-more increments it before the request, and failures step it back so the next
 * try asks for the same page. Results are merged into dataList, which the adapter shares, so
 * getAdapter must have run before the first response reaches handleResult. Tapping an item opens
 * the detail of its course.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseHistoryBean;
import com.talmerex.buz.bean.CourseHistoryListResponse;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.ui.activity.CourseDetailActivity;
import com.zenrira.fsgrid.college.ui.adapter.HistoryCourseItemAdapter;
import com.zenrira.fsgrid.college.ui.fragment.HistoryCourseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史课程学习过的课程
 */
public class HistoryCourseListPresenter extends BasePagePresenter<HistoryCourseListFragment> implements OnItemClickListener {

    public static final String PARAM = "courseInfo";
    private HistoryCourseItemAdapter adapter;
    /**
     * Shared with the adapter and changed only in place, so notifyDataSetChanged is enough to show
     * new rows.
     */
    private final List<CourseHistoryBean> dataList = new ArrayList<>();
    private int pageNum = 1;
    private CourseModule courseModule;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        if (getPage().getArguments() != null) {
            String baseUrl = getPage().getArguments().getString(GridCollegePresenter.PARA_ACCOUNT_BASE_URL);
            String token = getPage().getArguments().getString(GridCollegePresenter.PARA_ACCOUNT_TOKEN);
            BuzPreferenceHelper.saveBaseUrl(baseUrl);
            BuzPreferenceHelper.saveHeaders(token);
        }
        courseModule = new CourseModule();
    }

    @Override
    public void doInitData() {
        getHistoryCourseList();
    }

    /**
     * 获得课程信息列表
     */
    private void getHistoryCourseList() {
        getPage().showCancelableProgress();
        courseModule.getHistoryCourseList(pageNum, Constance.PAGE_SIZE, new JsonCallback<BaseResponse<CourseHistoryListResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CourseHistoryListResponse>> response) {
                getPage().dismissProgressDialog();
                handleResult(response.body().getData());
            }

            @Override
            public void onError(Response<BaseResponse<CourseHistoryListResponse>> response) {
                super.onError(response);
                getPage().dismissProgressDialog();
                toastError(response);
                // 加载更多失败，下次仍请求这一页
                pageNum = Math.max(1, pageNum - 1);
                getPage().onGetCourseListFailed();
            }
        });

    }

    /**
     * 处理查询返回结果
     */
    private void handleResult(CourseHistoryListResponse result) {
        boolean canLoadMore = true;
        // A body without data is handled as a failure: on page 1 the list is emptied, otherwise
        // the page counter steps back.
        if (result == null) { // 加载失败
            if (1 == pageNum) {
                dataList.clear();
            } else { // 加载更多失败，下次仍请求这一页
                pageNum--;
            }
            getPage().onGetCourseListFailed();
            return;
        }
        // The server's current page replaces the local counter.
        pageNum = result.getCurrent();
        if (1 == pageNum) { // 刷新
            dataList.clear();
            dataList.addAll(result.getRecords());
        } else { // 加载更多
            // More results are appended after the rows already shown.
            dataList.addAll(dataList.size(), result.getRecords());
        }
        adapter.notifyDataSetChanged();
        // A page shorter than PAGE_SIZE is taken as the last page and load-more is turned off.
        if (result.getRecords().size() < Constance.PAGE_SIZE) {
            canLoadMore = false;
        }
        getPage().onGetCourseList(canLoadMore);
    }

    /**
     * 刷新
     */
    public void doOnRefresh() {
        pageNum = 1;
        getHistoryCourseList();
    }

    /**
     * 加载更多
     */
    public void doOnLoadMore() {
        // Incremented before the request; the failure paths undo this step.
        pageNum++;
        getHistoryCourseList();
    }

    public HistoryCourseItemAdapter getAdapter() {
        if (adapter == null) {
            adapter = new HistoryCourseItemAdapter(getContext(), dataList, this);
        }
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        // Only items that carry a course open the detail page.
        if (dataList.get(position).getCourse() != null) {
            CourseDetailActivity.toMe(getContext(), dataList.get(position).getCourse());
        }
    }

    private void toastError(Response<BaseResponse<CourseHistoryListResponse>> response) {
        if (response.body() == null) {
            toast(response.message());
        } else {
            toast(response.body().getMessage());
        }
    }
}
