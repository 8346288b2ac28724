/*
 * Loads the user's study records page by page into a list shown through a lazily created adapter,
 * and fetches the total study time each time the page starts. pageNum follows the page being
 * requested: refresh sets it to 1, and load-more raises it before the request. A failed reply, or
 * a later page with no data, steps it back so the same page is asked for again. doInitData loads
 * the first page, and the fragment is told either whether more pages may follow or that loading
 * failed.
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
import com.zenrira.fsgrid.college.bean.StudyRecordBean;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.ui.adapter.StudyRecordItemAdapter;
import com.zenrira.fsgrid.college.ui.fragment.StudyRecordListFragment;
import com.zenrira.fsgrid.college.utils.CollegePreference;

import java.util.ArrayList;
import java.util.List;

public class StudyRecordListPresenter extends BasePagePresenter<StudyRecordListFragment> implements
        OnItemClickListener {

    private CommonPageListModule recordModule;

    /**
     * The adapter is built on this same list, so changes made here show once notifyDataSetChanged
     * runs.
     */
    private final List<StudyRecordBean> dataList = new ArrayList<>();
    private StudyRecordItemAdapter adapter;

    /**
     * One-based number of the page most recently requested or returned.
     */
    private int pageNum = 1;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        recordModule = new CommonPageListModule();
    }

    @Override
    public void doInitData() {
        getHistoryStudyList();
    }

    @Override
    public void didOnStart() {
        super.didOnStart();
        getTimeLengthTotal();
    }

    private void getTimeLengthTotal() {
        recordModule.getStudyTimeLengthTotal(CollegePreference.getUserId(),
                new JsonCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Integer>> response) {
                        getPage().dismissProgressDialog();

                        // getAdapter creates the adapter when needed, so the total can arrive
                        // before the record list does.
                        getAdapter().refreshTotal(response.body().getData());
                    }

                    @Override
                    public void onError(Response<BaseResponse<Integer>> response) {
                        super.onError(response);
                        getPage().dismissProgressDialog();
                    }
                });
    }

    private void getHistoryStudyList() {
        getPage().showCancelableProgress();
        recordModule.listStudyRecordPage(pageNum, Constance.PAGE_SIZE, CollegePreference.getUserId(),
                new JsonCallback<BaseResponse<PageListResponse<StudyRecordBean>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<PageListResponse<StudyRecordBean>>> response) {
                        getPage().dismissProgressDialog();

                        handleResult(response.body().getData());
                    }

                    @Override
                    public void onError(Response<BaseResponse<PageListResponse<StudyRecordBean>>> response) {
                        super.onError(response);
                        getPage().dismissProgressDialog();
                        toastError(response);
                        // A failed load-more asks for the same page next time.
                        pageNum = Math.max(1, pageNum - 1);
                        getPage().onGetRecordListFailed();
                    }
                });
    }

    private void handleResult(PageListResponse<StudyRecordBean> response) {
        // With no data, a first-page load empties the list, while a later page keeps what is
        // already shown and is asked for again on the next load-more.
        if (response == null) {
            if (1 == pageNum) {
                dataList.clear();
            } else {
                pageNum--;
            }
            getPage().onGetRecordListFailed();
            return;
        }

        // The server's current page replaces the local counter, so the next load-more counts on
        // from the page actually returned.
        pageNum = response.getCurrent();

        if (1 == pageNum) {
            dataList.clear();
            dataList.addAll(response.getRecords());
        } else {
            // Appends a later page after the rows already shown.
            dataList.addAll(dataList.size(), response.getRecords());
        }

        // Uses the field directly, so getAdapter must have been called before any record reply
        // arrives.
        adapter.notifyDataSetChanged();

        // A full page means more may follow; a shorter page tells the fragment the list has ended.
        getPage().onGetRecordList(response.getRecords().size() >= Constance.PAGE_SIZE);
    }

    @Override
    public void onItemClick(int position) {

    }

    public void doOnRefresh() {
        pageNum = 1;
        getHistoryStudyList();
    }

    public void doOnLoadMore() {
        // 请求下一页
        pageNum++;
        getHistoryStudyList();
    }

    public StudyRecordItemAdapter getAdapter() {
        if (null == adapter) {
            adapter = new StudyRecordItemAdapter(getContext(), dataList, this);
        }
        return adapter;
    }

    private void toastError(Response<BaseResponse<PageListResponse<StudyRecordBean>>> response) {
        if (response.body() == null) {
            // Without a parsed body, the response's own message is shown instead.
            toast(response.message());
        } else {
            toast(response.body().getMessage());
        }

    }
}
