/*
 * Shows the user's exam records as a paged list filtered by theme, using the tab index from the
 * fragment arguments. Each request sends the page number, page size, user id and theme. Results
 * replace dataList on page 1 or are appended on later pages. The adapter shares that list, so
 * getAdapter must be called before the first successful response, because handleResult notifies
 * it. Refresh resets the page to 1, load-more bumps it before fetching, and failures step it back
 * so the same page is asked for again.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.PageListResponse;
import com.talmerex.buz.model.CommonPageListModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.bean.ExamRecordBean;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.ui.adapter.ExamRecordItemAdapter;
import com.zenrira.fsgrid.college.ui.fragment.ExamRecordListFragment;
import com.zenrira.fsgrid.college.utils.CollegePreference;

import java.util.ArrayList;
import java.util.List;

public class ExamRecordListPresenter extends BasePagePresenter<ExamRecordListFragment> implements OnItemClickListener {

    private CommonPageListModule pageListModule;
    private final List<ExamRecordBean> dataList = new ArrayList<>();
    /**
     * One-based number of the page being requested, or last received.
     */
    private int pageNum = 1;
    private ExamRecordItemAdapter adapter;
    private int pageType;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        pageListModule = new CommonPageListModule();
        Bundle arguments = getPage().getArguments();
        if (arguments != null) {
            // Without arguments pageType stays 0.
            pageType = arguments.getInt("position");
        }
    }

    @Override
    public void doInitData() {
        listExamRecord();
    }

    private void listExamRecord() {
        getPage().showCancelableProgress();
        pageListModule.listExamRecordPage(pageNum,
                Constance.PAGE_SIZE,
                CollegePreference.getUserId(), getThemeType(),
                new JsonCallback<BaseResponse<PageListResponse<ExamRecordBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<PageListResponse<ExamRecordBean>>> response) {
                        getPage().dismissProgressDialog();
                        handleResult(response.body().getData());
                    }

                    @Override
                    public void onError(Response<BaseResponse<PageListResponse<ExamRecordBean>>> response) {
                        // Runs the base error handling first, then the page-level steps.
                        super.onError(response);
                        getPage().dismissProgressDialog();
                        toastError(response);
                        // A failed load-more asks for the same page next time.
                        pageNum = Math.max(1, pageNum - 1);
                        getPage().onGetRecordListFailed();
                    }
                });
    }

    /**
     * Tab 1 maps to "02" and tab 2 to "01"; any other tab sends an empty string.
     */
    private String getThemeType() {
        if (pageType == 1) {
            // 模拟考试
            return "02";
        } else if (pageType == 2) {
            // 练习
            return "01";
        }
        return "";
    }

    private void handleResult(PageListResponse<ExamRecordBean> body) {
        if (body == null) {
            // 响应错误，加载更多时下次仍请求这一页
            if (1 == pageNum) {
                dataList.clear();
            } else {
                pageNum--;
            }
            getPage().onGetRecordListFailed();
            return;
        }
        // The server's current page number replaces the local counter.
        pageNum = body.getCurrent();
        if (1 == pageNum) {
            dataList.clear();
            dataList.addAll(body.getRecords());
        } else {
            dataList.addAll(dataList.size(), body.getRecords());
        }
        adapter.notifyDataSetChanged();
        // More data is assumed only when a full page arrived; a shorter page means the end, while
        // a full last page costs one extra empty request.
        getPage().onGetRecordList(!(body.getRecords().size() < Constance.PAGE_SIZE));
    }

    public void doOnRefresh() {
        pageNum = 1;
        listExamRecord();
    }

    public void doOnLoadMore() {
        // Incremented before the request; both failure paths decrement it again.
        pageNum++;
        listExamRecord();
    }

    public ExamRecordItemAdapter getAdapter() {
        if (adapter == null) {
            // Built lazily around dataList itself, so in-place list changes followed by
            // notifyDataSetChanged show up.
            adapter = new ExamRecordItemAdapter(getContext(), dataList, this);
        }
        return adapter;
    }

    private void toastError(Response<BaseResponse<PageListResponse<ExamRecordBean>>> response) {
        // Falls back to the HTTP response message when there is no parsed body.
        if (response.body() == null) {
            toast(response.message());
        } else {
            toast(response.body().getMessage());
        }
    }

    @Override
    public void onItemClick(int position) {

    }
}
