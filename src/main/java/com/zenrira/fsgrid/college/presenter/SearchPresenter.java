/*
 * Backs the course search screen. On creation it hands the locally saved search history to the
 * page as list items. As the user types, it requests the first page of matching courses and passes
 * them to the page. currentKeyword ties each request to the current text, so only the reply for
 * the newest keyword replaces dataList. Tapping a result saves it to the history and opens its
 * course detail page.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CourseListResponse;
import com.talmerex.buz.model.CourseModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.ui.activity.CourseDetailActivity;
import com.zenrira.fsgrid.college.ui.activity.SearchActivity;
import com.zenrira.fsgrid.college.utils.CollegePreference;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePagePresenter<SearchActivity> {

    /**
     * Holds the results last passed to the page; onSearchResultClick(int) indexes into it, so
     * positions must match what is shown.
     */
    private final List<CourseItemBean> dataList = new ArrayList<>();
    private final CourseModule courseModule = new CourseModule();

    public static final String PARAM = "CourseInfo";

    /**
     * The keyword of the latest search, null once the box is cleared: only its reply is shown.
     */
    private String currentKeyword;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        List<CourseItemBean> localHistoryList = CollegePreference.getSearchHistory();
        final List<ILayoutItemBean> list = new ArrayList<>(localHistoryList.size());
        for (final CourseItemBean bean : localHistoryList) {
            list.add(new ILayoutItemBean() {
                @Override
                public String iconUrl() {
                    // A history item without a cover image gives an empty URL rather than null.
                    return bean.getCoverImage() == null ? "" : bean.getCoverImage().getUrl();
                }

                @Override
                public String itemContent() {
                    return bean.getName();
                }
            });
        }
        getPage().onGetLocalHistory(list);
    }

    /**
     * 文本变化时搜索关键字
     */
    public void doOnTextChanged(String result) {
        // Text that is empty or only whitespace resets the keyword, so any reply still in flight
        // is dropped, and the page receives an empty list.
        if (TextUtils.isEmpty(result) || TextUtils.isEmpty(result.trim())) {
            currentKeyword = null;
            dataList.clear();
            getPage().onSearchEnd(dataList);
            return;
        }

        searchCourseByName(result);
    }

    public void searchCourseByName(String keyword) {
        currentKeyword = keyword;
        // Always asks for page 1 with Constance.PAGE_SIZE results, so only the first page of
        // matches is shown.
        courseModule.getCourseList(null, keyword, 1, Constance.PAGE_SIZE, new JsonCallback<BaseResponse<CourseListResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CourseListResponse>> response) {
                // An empty body or data, or the reply to an older keyword, leaves the current
                // results unchanged.
                if (response.body() == null || response.body().getData() == null
                        || !TextUtils.equals(keyword, currentKeyword)) {
                    return;
                }

                CourseListResponse courseListResponse = response.body().getData();
                dataList.clear();
                // Replaces the list rather than appending to it, because each keyword starts a new
                // result set.
                dataList.addAll(courseListResponse.getRecords());
                getPage().onSearchEnd(dataList);
            }

            @Override
            public void onError(Response<BaseResponse<CourseListResponse>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 点击搜索结果
     */
    public void onSearchResultClick(CourseItemBean vo) {

        // 保存本地缓存
        CollegePreference.saveSearchHistory(vo);

        // 跳转到课程详情
        CourseDetailActivity.toMe(getContext(), vo);
    }

    public void onSearchResultClick(int position) {
        onSearchResultClick(dataList.get(position));
    }

    public void deleteRecordHistory() {
        CollegePreference.clearSearchHistory();
    }
}
