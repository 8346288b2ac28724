/*
 * ButterKnife view binding for GridCollegeFragment. The constructor looks up each annotated view
 * by id, casts it and assigns it to the fragment's package-visible field. Six clickable views get
 * DebouncingOnClickListener instances that forward to onRightClick, enterExamTestActivity or
 * onRankingListClick. unbind nulls every field and detaches those listeners, and it may run only
 * once per instance.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmerex.swipedragview.SwipeDragView;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.views.ImageTextFlowLayout;
import com.tmall.ultraviewpager.UltraViewPager;

public class GridCollegeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; set to null in unbind, which also marks the binding as
     * cleared.
     */
    private GridCollegeFragment target;

    /**
     * Clicked views are kept so that unbind can remove their listeners after the fragment fields
     * are cleared.
     */
    private View viewTitleBarRight;
    private View viewContainerDaTi;
    private View viewContainerMoNi;
    private View viewContainerChallenge;
    private View viewContainerError;
    private View viewTxtRankList;

    /**
     * source is the fragment's root view. Each required lookup throws an IllegalStateException
     * naming the field or method if the id is missing, and castView or findRequiredViewAsType
     * fails if the view has another type.
     */
    public GridCollegeFragment_ViewBinding(GridCollegeFragment target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
        target.txtLeft = Utils.findRequiredViewAsType(source, R.id.title_bar_left, "field 'txtLeft'", TextView.class);
        View view;
        // One lookup serves both the imageRight field and the onRightClick handler, so the
        // description names both.
        view = Utils.findRequiredView(source, R.id.title_bar_right, "field 'imageRight' and method 'onRightClick'");
        target.imageRight = Utils.castView(view, R.id.title_bar_right, "field 'imageRight'", ImageView.class);
        viewTitleBarRight = view;
        // DebouncingOnClickListener drops a click that arrives before a previous click has been
        // handled, which keeps double taps from opening two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightClick();
            }
        });
        target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
        target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_account_avatar, "field 'imageAvatar'", ImageView.class);
        target.txtAccountName = Utils.findRequiredViewAsType(source, R.id.txt_account_name, "field 'txtAccountName'", TextView.class);
        target.txtAccountGrid = Utils.findRequiredViewAsType(source, R.id.txt_account_grid, "field 'txtAccountGrid'", TextView.class);
        target.txtAccountOrg = Utils.findRequiredViewAsType(source, R.id.txt_account_org, "field 'txtAccountOrg'", TextView.class);
        target.txtAccountScore = Utils.findRequiredViewAsType(source, R.id.txt_account_score, "field 'txtAccountScore'", TextView.class);
        target.txtAccountRankList = Utils.findRequiredViewAsType(source, R.id.txt_account_rank_list, "field 'txtAccountRankList'", TextView.class);
        target.txtStudyRecord = Utils.findRequiredViewAsType(source, R.id.txt_study_record, "field 'txtStudyRecord'", TextView.class);
        target.courseFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout_course_center, "field 'courseFlowLayout'", ImageTextFlowLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.course_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.swipeDragView = Utils.findRequiredViewAsType(source, R.id.course_menu, "field 'swipeDragView'", SwipeDragView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", UltraViewPager.class);
        target.tvVpTitle = Utils.findRequiredViewAsType(source, R.id.tv_vp_title, "field 'tvVpTitle'", TextView.class);
        target.tvVpCount = Utils.findRequiredViewAsType(source, R.id.tv_vp_count, "field 'tvVpCount'", TextView.class);
        // All four exam tiles share the single handler, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.container_da_ti, "method 'enterExamTestActivity'");
        viewContainerDaTi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterExamTestActivity(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.container_mo_ni, "method 'enterExamTestActivity'");
        viewContainerMoNi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterExamTestActivity(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.container_challenge, "method 'enterExamTestActivity'");
        viewContainerChallenge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterExamTestActivity(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.container_error, "method 'enterExamTestActivity'");
        viewContainerError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterExamTestActivity(v);
            }
        });
        // Bound only for the click handler; the fragment keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.txt_rank_list, "method 'onRankingListClick'");
        viewTxtRankList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRankingListClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local before the field is nulled, so a second call finds null and throws
        // instead of clearing twice.
        GridCollegeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment drop its view references; any fragment code
        // touching them after unbind would hit null.
        target.txtTitle = null;
        target.txtLeft = null;
        target.imageRight = null;
        target.ivMsg = null;
        target.imageAvatar = null;
        target.txtAccountName = null;
        target.txtAccountGrid = null;
        target.txtAccountOrg = null;
        target.txtAccountScore = null;
        target.txtAccountRankList = null;
        target.txtStudyRecord = null;
        target.courseFlowLayout = null;
        target.drawerLayout = null;
        target.swipeDragView = null;
        target.viewPager = null;
        target.tvVpTitle = null;
        target.tvVpCount = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the fragment.
        viewTitleBarRight.setOnClickListener(null);
        viewTitleBarRight = null;
        viewContainerDaTi.setOnClickListener(null);
        viewContainerDaTi = null;
        viewContainerMoNi.setOnClickListener(null);
        viewContainerMoNi = null;
        viewContainerChallenge.setOnClickListener(null);
        viewContainerChallenge = null;
        viewContainerError.setOnClickListener(null);
        viewContainerError = null;
        viewTxtRankList.setOnClickListener(null);
        viewTxtRankList = null;
    }
}
