/*
 * Builds a tabbed record screen. On creation it turns the tab title array into a list and creates
 * one list fragment per title. It hands both lists to an adapter on a no-scroll pager, then links
 * the tab strip to that pager so each tab shows its title. The title bar's left button closes the
 * screen, and toMe is how other screens open it.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.base.BaseListFragment;
import com.talmerex.base.view.NoScrollViewPager;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.RecordCenterPresenter;
import com.zenrira.fsgrid.college.ui.adapter.FragmentTabLayoutAdapter;
import com.zenrira.fsgrid.college.ui.fragment.ExamRecordListFragment;
import com.zenrira.fsgrid.college.ui.fragment.StudyRecordListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hosts the record lists as swipe-disabled pages with a tab strip. One page is built per entry in
 * tabTitles.
 */
public class RecordCenterActivity extends BaseFragmentActivity<RecordCenterPresenter> {
    /**
     * This field and the two below are assigned by RecordCenterActivity_ViewBinding from the
     * matching layout ids.
     */
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.view_pager_tab)
    TabLayout tabLayout;
    @BindView(R.id.title_bar_title)
    TextView tvTitle;
    private FragmentTabLayoutAdapter pagerAdapter;
    /**
     * fragments and fragmentTitles go to the adapter together, so index i of one is the page for
     * index i of the other, and both must keep the same length and order.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * The number of entries here sets the number of pages, because the loop below builds one
     * fragment per title.
     */
    private final String[] tabTitles = {"学习记录", "考试记录", "答题记录"};
    private final List<String> fragmentTitles = new ArrayList<>();


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(null);
        tabLayout.setupWithViewPager(viewPager);
        tvTitle.setText(R.string.my_record);

        fragmentTitles.addAll(Arrays.asList(tabTitles));
        for (int i = 0; i < fragmentTitles.size(); i++) {
            BaseListFragment fragment = null;
            // The index picks the fragment type: index 0 gets a study record list, and index 1 or
            // any later index gets an exam record list. With the three titles here the pages are
            // study, exam, exam.
            if (i == 0) {
                fragment = new StudyRecordListFragment();
            } else if (i == 1) {
                fragment = new ExamRecordListFragment();
            } else {
                fragment = new ExamRecordListFragment();
            }
            fragments.add(fragment);
        }

        pagerAdapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(), getApplicationContext(), fragments, fragmentTitles);
        viewPager.setAdapter(pagerAdapter);

        // This runs again now that the adapter is set, so the tab strip is filled from the
        // adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
        // The custom indicator drawable replaces the default underline of the selected tab.
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.task_indicator_drawable));

    }

    /**
     * The intent carries no extras, so the screen always opens the same way.
     */
    public static void toMe(Context context) {
        Intent intent = new Intent(context, RecordCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_center;
    }

    @Override
    protected RecordCenterPresenter onInitPresenter() {
        return new RecordCenterPresenter();
    }

    /**
     * The title bar's back button only finishes the activity, and nothing is saved.
     */
    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }
}
