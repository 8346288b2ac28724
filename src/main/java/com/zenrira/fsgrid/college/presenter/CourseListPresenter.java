/*
 * Loads one tab's course list page by page and feeds it to an adapter. The section in the fragment
 * arguments supplies the category code, and no section means all courses. loadPage sets the page
 * number and reuses doInitData; a reply for page 1 replaces the shared list and any other page
 * appends to it, after which the fragment is told to refresh. Tapping a row opens the detail
 * screen for that course.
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
import com.talmerex.buz.utils.Constance;
import com.zenrira.fsgrid.college.bean.CourseSection;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.ui.activity.CourseDetailActivity;
import com.zenrira.fsgrid.college.ui.adapter.CourseItemAdapter;
import com.zenrira.fsgrid.college.ui.fragment.CourseListFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseListPresenter extends BasePagePresenter<CourseListFragment> implements OnItemClickListener {

    public static final String PARAM = "courseInfo";
    private CourseModule courseModule;
    /** 数据源 */
    private final List<CourseItemBean> dataList = new ArrayList<>();
    /**
     * Created by getAdapter; the error callback calls it, so getAdapter must have run before any
     * request can fail.
     */
    private CourseItemAdapter adapter;
    /** 页码 */
    private int pageNum = 1;

    @Override
    public void didOnCreate(Bundle bundle) {
        courseModule = new CourseModule();
    }

    @Override
    public void doInitData() {
        // Missing arguments and a missing section both load every course by passing a null code,
        // which is how the 全部 tab built with empty arguments behaves.
        if (getPage().getArguments() == null
                || getPage().getArguments().getSerializable(PARAM) == null) {
            getCourseListBySection(null);
        } else {
            CourseSection courseSection = (CourseSection) getPage().getArguments().getSerializable(PARAM);
            if (courseSection != null) {
                getCourseListBySection(courseSection.getClassificationCode());
            }
        }
    }

    /**
     * 刷新（第一页）或加载下一页
     */
    public void loadPage(boolean more) {
        // For example, on page 2, more = true requests page 3 and more = false requests page 1; an
        // empty or failed reply steps back to 2.
        pageNum = more ? pageNum + 1 : 1;
        doInitData();
    }

    /**
     * 获取相对应楼层菜单的课程列表
     *
     * @param classifyCode 楼层菜单编码
     */
    private void getCourseListBySection(String classifyCode) {
        getPage().showCancelableProgress();
        // Pages hold 40 items. pageNum is set by loadPage, taken from the server's reply, and
        // stepped back after a failure.
        courseModule.getCourseListByCode(classifyCode, pageNum, Constance.PAGE_SIZE, new JsonCallback<BaseResponse<CourseListResponse>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CourseListResponse>> response) {
                // When getPage returns null, the reply is dropped before any UI call.
                if (getPage() == null) {
                    return;
                }
                // 隐藏请求动画
                getPage().dismissProgressDialog();

                // 数据不存在
                CourseListResponse resultBean = response.body().getData();
                // A reply without data counts as a failed page: pageNum steps back but never below
                // 1, and onGetCourseList is not called.
                if (resultBean == null) {
                    // 加载更多失败，下次仍请求这一页
                    pageNum = Math.max(1, pageNum - 1);
                    return;
                }

                // The server's current page overrides the local number. Page 1 replaces the list
                // and any other page appends, so a refresh discards rows already loaded.
                pageNum = resultBean.getCurrent();
                if (1 == pageNum) {
                    dataList.clear();
                    dataList.addAll(resultBean.getRecords());
                } else {
                    dataList.addAll(dataList.size(), resultBean.getRecords());
                }

                getPage().onGetCourseList();
            }

            @Override
            public void onError(Response<BaseResponse<CourseListResponse>> response) {
                super.onError(response);

                if (getPage() == null) {
                    return;
                }
                // 隐藏请求动画
                getPage().dismissProgressDialog();

                toastError(response);
                // 加载更多失败，下次仍请求这一页
                pageNum = Math.max(1, pageNum - 1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取课程列表adapter
     */
    public CourseItemAdapter getAdapter() {
        if (adapter == null) {
            // Wraps the same dataList instance, so later clears and appends appear once the
            // adapter is notified.
            adapter = new CourseItemAdapter(getContext(), dataList, this);
        }
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes dataList directly, so it must come from the adapter built on this list.
        CourseItemBean itemBean = dataList.get(position);
        CourseDetailActivity.toMe(getContext(), itemBean);
    }

    private void toastError(Response<BaseResponse<CourseListResponse>> response) {
        // Without a parsed body, the response's own message is shown; otherwise the server's
        // message from the body is shown.
        if (response.body() == null) {
            toast(response.message());
        } else {
            toast(response.body().getMessage());
        }
    }
}
