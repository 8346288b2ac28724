/*
 * Connects RecordCenterActivity to its layout. The constructor finds the pager, tab strip and
 * title view by id and assigns them into the activity's fields, and it fails if any is missing or
 * has the wrong type. It also sends clicks on the title bar's left view to onLeftClick. unbind
 * undoes all of this once.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmerex.base.view.NoScrollViewPager;
import com.zenrira.fsgrid.college.R;

public class RecordCenterActivity_ViewBinding implements Unbinder {
    private RecordCenterActivity target;

    /**
     * This is kept so unbind can remove the click listener it set.
     */
    private View titleBarLeftView;

    public RecordCenterActivity_ViewBinding(RecordCenterActivity target) {
        // The activity's window decor view is the root that all lookups search under.
        this(target, target.getWindow().getDecorView());
    }

    public RecordCenterActivity_ViewBinding(final RecordCenterActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_tab, "field 'tabLayout'", TabLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'tvTitle'", TextView.class);
        titleBarLeftView = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap calls onLeftClick once.
        titleBarLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
    }

    @Override
    public void unbind() {
        RecordCenterActivity target = this.target;
        // The first unbind clears target, so any later call throws here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.tvTitle = null;

        titleBarLeftView.setOnClickListener(null);
        titleBarLeftView = null;
    }
}
