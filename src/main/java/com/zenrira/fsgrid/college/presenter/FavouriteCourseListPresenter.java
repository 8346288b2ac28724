/*
 * Pages through the user's favourite courses 40 at a time. It keeps every loaded item in one list,
 * which the lazily built adapter shows, and opens course detail on item click. Refresh resets
 * pageNum to 1 and load-more increments it before the request. handleResult then either replaces
 * or appends the items and tells the fragment whether another page may exist. The fragment must
 * call getAdapter before any result arrives, because handleResult notifies the adapter directly.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CourseListResponse;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.ui.activity.CourseDetailActivity;
import com.zenrira.fsgrid.college.ui.adapter.FavouriteCourseItemAdapter;
import com.zenrira.fsgrid.college.ui.fragment.FavouriteCourseListFragment;

import java.util.ArrayList;
import java.util.List;

public class FavouriteCourseListPresenter extends BasePagePresenter<FavouriteCourseListFragment> implements OnItemClickListener {
    private CourseModule courseModule;
    /**
     * The adapter holds this same list, so clearing or appending here is what it shows after
     * notifyDataSetChanged.
     */
    private final List<CourseItemBean> dataList = new ArrayList<>();
    private FavouriteCourseItemAdapter adapter;
    /**
     * One-based index of the page last requested; load-more bumps it first, and failures step it
     * back.
     */
    private int pageNum = 1;
    private final int pageSize = 40;

    @Override
    public void didOnCreate(Bundle bundle) {
        courseModule = new CourseModule();
    }

    @Override
    public void didOnResume() {
        // Reloads from the first page on every resume.
        doOnRefresh();
    }

    private void getFavouriteCourseList() {
        getPage().showCancelableProgress();
        courseModule.getFavouriteCourseList(pageNum, pageSize, new JsonCallback<BaseResponse<CourseListResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CourseListResponse>> response) {
                getPage().dismissProgressDialog();
                final CourseListResponse courseListResponse = response.body().getData();
                handleResult(courseListResponse);
            }

            @Override
            public void onError(Response<BaseResponse<CourseListResponse>> response) {
                super.onError(response);
                getPage().dismissProgressDialog();
                toastError(response);
                // A failed load-more asks for the same page next time.
                pageNum = Math.max(1, pageNum - 1);
                getPage().onGetCourseListFailed();
            }
        });
    }

    private void handleResult(CourseListResponse courseListResponse) {
        if (null == courseListResponse) {
            // Null data on the first page empties the list. On later pages, items already loaded
            // are kept and the page is asked for again on the next load-more.
            if (1 == pageNum) {
                dataList.clear();
            } else {
                pageNum--;
            }
            getPage().onGetCourseListFailed();
            return;
        }
        // Adopts the page number the server reports, so later load-more calls continue from it
        // rather than from the local counter.
        pageNum = courseListResponse.getCurrent();
        if (1 == pageNum) {
            dataList.clear();
            dataList.addAll(courseListResponse.getRecords());
        } else {
            dataList.addAll(dataList.size(), courseListResponse.getRecords());
        }
        adapter.notifyDataSetChanged();
        // A full page suggests more may follow. For example, 40 records give true and 25 give
        // false.
        getPage().onGetCourseList(courseListResponse.getRecords().size() >= pageSize);
    }

    public FavouriteCourseItemAdapter getAdapter() {
        if (null == adapter) {
            adapter = new FavouriteCourseItemAdapter(getContext(), dataList, this);
        }
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        CourseDetailActivity.toMe(getContext(), dataList.get(position));
    }

    private void toastError(Response<BaseResponse<CourseListResponse>> response) {
        // Falls back to the transport message when no body was parsed.
        if (null == response.body()) {
            toast(response.message());
        } else {
            toast(response.body().getMessage());
        }
    }

    public void doOnRefresh() {
        pageNum = 1;
        getFavouriteCourseList();
    }

    public void doOnLoadMore() {
        pageNum++;
        getFavouriteCourseList();
    }
}
