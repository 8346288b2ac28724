/*
 * Connects the challenge screen's pager, bottom navigation, timer text and score text to the
 * activity's fields, and nulls them again on unbind. There are no click handlers, so unbind only
 * clears fields.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmerex.base.view.NoScrollViewPager;
import com.zenrira.fsgrid.college.R;

public class ChallengeActivity_ViewBinding implements Unbinder {
    private ChallengeActivity target;

    public ChallengeActivity_ViewBinding(ChallengeActivity target) {
        // With no source view given, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChallengeActivity_ViewBinding(ChallengeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or of the wrong type. The quoted description
        // names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
        target.txtExamTime = Utils.findRequiredViewAsType(source, R.id.txt_exam_time, "field 'txtExamTime'", TextView.class);
        target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_current_score, "field 'txtScore'", TextView.class);
    }

    @Override
    public void unbind() {
        ChallengeActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.bottomNavigation = null;
        target.txtExamTime = null;
        target.txtScore = null;
    }
}
