package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.views.CircleProgressBar;

/**
 * Binds the countdown text and the circular progress bar of ChallengeStartActivity. No click
 * handlers are bound.
 */
public class ChallengeStartActivity_ViewBinding implements Unbinder {
    private ChallengeStartActivity target;

    public ChallengeStartActivity_ViewBinding(ChallengeStartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChallengeStartActivity_ViewBinding(ChallengeStartActivity target, View source) {
        this.target = target;

        target.txtAnim = Utils.findRequiredViewAsType(source, R.id.txt_anim, "field 'txtAnim'", TextView.class);
        target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgressBar'", CircleProgressBar.class);
    }

    /**
     * Nulls both fields. A second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        ChallengeStartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAnim = null;
        target.circleProgressBar = null;
    }
}
