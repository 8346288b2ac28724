/*
 * Builds the pager tabs of a course center screen from a section list passed in the intent, and
 * keeps a snapshot of section order and visibility so that edits made in the filter view can be
 * detected and applied. getFragments builds the tabs once and afterwards returns the cached list.
 * recordCurrentOrder must run before isMenuChanged, which indexes into that snapshot.
 * doOnOrderChanged sends the whole new order to the server, then after a short delay rebuilds the
 * shared tab list from the visible sections and passes the order back to the page, while
 * updateStatus sends one section's visibility on its own.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.BasePagePresenter;
import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.utils.ThreadUtil;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.model.CourseMenuModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.swipedragview.ISwipeDragViewEntity;
import com.zenrira.fsgrid.college.bean.CourseSection;
import com.zenrira.fsgrid.college.ui.activity.CourseCenterActivity;
import com.zenrira.fsgrid.college.ui.fragment.CourseListFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseCenterPresenter extends BasePagePresenter<CourseCenterActivity> {

    public static final String PARA_MENU_LIST = "menu";
    public static final String PARA_POSITION = "position";

    /**
     * Created in didOnCreate, so doOnOrderChanged and updateStatus rely on that callback having
     * run.
     */
    private CourseMenuModule courseMenuModule;
    // 楼层fragment列表
    private final List<PagerItem> fragments = new ArrayList<>();
    // 保存当前的楼层菜单顺序，用于判断楼层顺序是否有更改
    private final List<ISwipeDragViewEntity> currentMenuOrders = new ArrayList<>();
    // 保存当前的菜单显示状态
    private final List<Boolean> currentMenuStatus = new ArrayList<>();

    @Override
    public void didOnCreate(Bundle bundle) {
        courseMenuModule = new CourseMenuModule();
    }

    /**
     * 获取所有楼层数据，首次加载调用
     *
     * @return 楼层数据
     */
    public List<PagerItem> getFragments() {
        // A non-empty list means the tabs were already built; the same list instance is returned
        // each time, so holders of it also see later rebuilds by createFragments.
        if (fragments.size() != 0) {
            return fragments;
        }

        // Unchecked cast: the extra is expected to be a serializable list of CourseSection, and
        // getSerializableExtra gives null when it is absent.
        List<CourseSection> menuList = (List<CourseSection>) getPage()
                .getIntent()
                .getSerializableExtra(PARA_MENU_LIST);
        if (XUtil.isEmpty(menuList)) {
            // The fragments field stays empty here, so a later call reads the intent again instead
            // of returning a cached empty list.
            return new ArrayList<>();
        }

        // 从上个页面拿到所有楼层数据，将数据显示在“筛选”界面上
        getPage().onGetCourseMenu(new ArrayList<>(menuList));
        // 将本地数据加上一个“全部”数据生成对应数目的楼层
        return createFragments(menuList);
    }

    /**
     * 获取点击的菜单项索引值
     *
     * @return 索引值
     */
    public int getDefaultIndex() {
        // Defaults to index 0, which createFragments always fills with the 全部 tab.
        return getPage().getIntent().getIntExtra(PARA_POSITION, 0);
    }

    /**
     * 判断菜单顺序或显示状态是否有更改
     *
     * @param menuOrderList 楼层列表
     * @return true 更改过，false 没更改过
     */
    public boolean isMenuChanged(List<ISwipeDragViewEntity> menuOrderList) {
        // Compares the new list with the snapshot from recordCurrentOrder position by position and
        // stops at the first difference; for example snapshot [A, B] against new [B, A] returns
        // true at i = 0. The snapshot must be at least as long as menuOrderList, or get(i) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < menuOrderList.size(); i++) {
            // Each snapshot entry is cast to CourseSection, so any other ISwipeDragViewEntity type
            // throws ClassCastException.
            CourseSection section = (CourseSection) currentMenuOrders.get(i);
            // The status test reads isShowStatus from the snapshot object and compares it with the
            // isEnable value copied when the snapshot was taken.
            if (!section.equals(menuOrderList.get(i))
                    || section.isShowStatus() != currentMenuStatus.get(i)) {
                // true改变
                return true;
            }
        }

        return false;
    }

    /**
     * 处理排序：上报新的顺序，重建楼层并更新上个界面的楼层菜单UI
     *
     * @param menuOrderList 数据源
     */
    public void doOnOrderChanged(List<ISwipeDragViewEntity> menuOrderList) {
        // Every entry, shown or hidden, becomes a JSON object whose orderNum is its list index,
        // while only shown sections go into newMenuOrders; for example [A shown, B hidden, C
        // shown] sends orderNums 0, 1, 2 and rebuilds the tabs 全部, A, C.
        JSONArray jsonArray = new JSONArray();
        List<CourseSection> newMenuOrders = new ArrayList<>(menuOrderList.size());
        for (int i = 0; i < menuOrderList.size(); i++) {
            CourseSection section = (CourseSection) menuOrderList.get(i);
            JSONObject json = new JSONObject();

            json.put("id", section.getId());
            json.put("icon", section.getIcon());
            json.put("classificationCode", section.getClassificationCode());
            json.put("orderNum", i);
            json.put("showStatus", section.isShowStatus());

            jsonArray.add(json);

            if (section.isShowStatus()) {
                newMenuOrders.add(section);
            }
        }

        // The upload is not awaited: the tab rebuild below runs on its timer whether the request
        // succeeds or fails.
        courseMenuModule.updateCourseMenuOrder(jsonArray, new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {

            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
            }
        });

        // The dialog covers the delay; the Runnable runs on the main thread, dismisses it,
        // rebuilds the tabs and passes the full list, hidden sections included, back to the page.
        getPage().showCancelableProgress();
        // 延迟300ms后刷新楼层
        ThreadUtil.postOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                getPage().dismissProgressDialog();

                // The result is the same fragments instance that getFragments handed out, now
                // cleared and refilled, so it is not stored again.
                createFragments(newMenuOrders);

                // 通知上个界面更新楼层菜单选项
                getPage().onCourseMenuChanged(menuOrderList);
            }
        }, 300);
    }

    /**
     * 当“筛选”界面初始化时调用
     *
     * @param menuOrderList 数据源
     */
    public void recordCurrentOrder(List<ISwipeDragViewEntity> menuOrderList) {
        // Section references are copied into the snapshot and the enable flags by value; each call
        // replaces both, so changes are always measured against the latest recording.
        currentMenuOrders.clear();
        currentMenuOrders.addAll(menuOrderList);
        currentMenuStatus.clear();
        for (ISwipeDragViewEntity entity : menuOrderList) {
            currentMenuStatus.add(entity.isEnable());
        }
    }

    /**
     * 根据传入的数据创建对应的楼层列表
     *
     * @param menuList 数据源
     * @return 楼层列表
     */
    private List<PagerItem> createFragments(List<CourseSection> menuList) {
        // Hidden sections are skipped and each shown one gets a CourseListFragment carrying the
        // section under CourseListPresenter.PARAM. The 全部 tab is inserted at index 0 with empty
        // arguments, which makes CourseListPresenter load every course; with an empty input only
        // that tab remains.
        fragments.clear();
        for (int i = 0; i < menuList.size(); i++) {
            CourseSection section = menuList.get(i);
            if (section.isShowStatus()) {
                CourseListFragment fragment = new CourseListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(CourseListPresenter.PARAM, section);
                fragment.setArguments(bundle);
                fragments.add(new PagerItem(fragment, section.getText(), 0, 0));
            }
        }

        // 在最前面增加“全部”选项
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(new Bundle());
        fragments.add(0, new PagerItem(fragment, "全部", 0, 0));

        return fragments;
    }

    /**
     * 更新楼层菜单状态：显示状态或者隐藏状态
     *
     * @param section 当前楼层菜单
     * @param enable  显示状态
     */
    public void updateStatus(CourseSection section, boolean enable) {
        // Both callbacks only dismiss the dialog; nothing held by this presenter is updated with
        // the new flag.
        getPage().showCancelableProgress();
        courseMenuModule.updateCourseMenuStatus(
                section.getId(),
                section.getClassificationCode(),
                enable,
                section.getOrderNum(),
                new JsonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Response<BaseResponse> response) {
                        getPage().dismissProgressDialog();
                    }

                    @Override
                    public void onError(Response<BaseResponse> response) {
                        getPage().dismissProgressDialog();
                    }
                });
    }

}
