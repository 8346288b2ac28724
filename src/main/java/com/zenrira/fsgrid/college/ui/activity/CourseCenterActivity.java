/*
 * Shows course sections as swipeable tabs, with a right-hand drawer where the user reorders
 * sections and toggles whether each one is shown. CourseCenterPresenter supplies the pages, the
 * default tab and the menu, and it handles menu edits. When the drawer opens, the current order is
 * recorded. When it closes, the list is compared with that record and reported only if it changed.
 * After a change, the presenter calls onCourseMenuChanged so the pager adapter refreshes its
 * pages. The drawer can only be opened from the tab-more button, because swiping it open is
 * locked.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.bean.PagerItem;
import com.talmerex.base.ui.ViewPagerActivity2;
import com.talmerex.base.view.NoScrollViewPager;
import com.talmerex.swipedragview.ISwipeDragViewEntity;
import com.talmerex.swipedragview.SwipeDragView;
import com.hjq.bar.TitleBar;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.CourseSection;
import com.zenrira.fsgrid.college.presenter.CourseCenterPresenter;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class CourseCenterActivity extends ViewPagerActivity2<CourseCenterPresenter> {

    @BindView(2131427942)
    TabLayout tabLayout;
    @BindView(2131427940)
    NoScrollViewPager viewPager;
    @BindView(R.id.bottom_navigation)
    LinearLayout bottomNavigation;
    @BindView(R.id.course_menu)
    SwipeDragView courseMenu;
    @BindView(R.id.course_drawer_layout)
    DrawerLayout drawerLayout;

    @Override
    protected TitleBar buildTitleBar() {
        // It returns the inherited titleBar field unchanged. showTitleBar below returns false.
        return titleBar;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Unlike the challenge pager, swiping between course tabs is allowed.
        viewPager.setNoScroll(false);
        super.viewPager = viewPager;
        super.bottomNavigation = bottomNavigation;
        // null is passed here rather than savedInstanceState.
        super.doOnCreate(null);
        // This runs after super.doOnCreate, so the tabs come from whatever adapter is set by that
        // call.
        tabLayout.setupWithViewPager(viewPager);

        // LOCK_MODE_LOCKED_CLOSED stops edge swipes from opening the drawer, so toggleFilter is
        // the only way in.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                List<ISwipeDragViewEntity> current = courseMenu.getDataList();
                // This compares the list with the snapshot taken in onDrawerOpened, so unchanged
                // orders cost no update.
                if (getPresenter().isMenuChanged(current)) {
                    getPresenter().doOnOrderChanged(current);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                List<ISwipeDragViewEntity> current = courseMenu.getDataList();
                getPresenter().recordCurrentOrder(current);
            }
        });
    }

    public void onGetCourseMenu(List<ISwipeDragViewEntity> originMenu) {
        courseMenu.setData(originMenu);
        // The listener reads the item from the live list at click time and casts it, so every menu
        // entry must be a CourseSection.
        courseMenu.setOnClickSwitchListener((position, isChecked) -> getPresenter().updateStatus(
                (CourseSection)courseMenu.getDataList().get(position),
                isChecked
        ));

    }

    @OnClick({2131427778})
    public void onSearchClick() {
        // null is passed as the second argument.
        SearchActivity.toMe(this, null);
    }

    @OnClick({2131427944})
    public void onTabMoreClick() {
        toggleFilter();
    }

    public void toggleFilter() {
        // Both calls animate. The drawer sits at the END edge, which is the right side in
        // left-to-right layouts.
        if ( drawerLayout.isDrawerOpen(GravityCompat.END) ) {
            drawerLayout.closeDrawer(GravityCompat.END, true);
        } else {
            drawerLayout.openDrawer(GravityCompat.END, true);
        }
    }

    @Override
    protected int defaultIndex() {
        return getPresenter().getDefaultIndex();
    }

    @Override
    protected List<PagerItem> getFragmentList() {
        return getPresenter().getFragments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_center;
    }

    @Override
    protected CourseCenterPresenter onInitPresenter() {
        return new CourseCenterPresenter();
    }

    public static void toMe(Context context, int position, List<CourseSection> courseSectionList) {
        Intent intent = new Intent(context, CourseCenterActivity.class);
        intent.putExtra("position", position);
        // The cast requires the list to also implement Serializable, as ArrayList does. Otherwise
        // it throws ClassCastException.
        intent.putExtra("menu", (Serializable) courseSectionList);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward and closes the activities
        // above it, instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

    }

    @OnClick({2131427776})
    public void onLeftClick() {
        finish();
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    public void onCourseMenuChanged(List<ISwipeDragViewEntity> dataList) {
        // requireNonNull throws if the pager has no adapter yet. Otherwise the adapter is told to
        // rebuild its pages in the new order.
        Objects.requireNonNull(viewPager.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
