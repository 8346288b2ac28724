/*
 * Attaches the record-list screen's title text and back button to the activity, and detaches them
 * again in unbind. The back button's debounced listener calls onLeftClick, and unbind removes it
 * before clearing the field.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class CommonPageListActivity_ViewBinding implements Unbinder {
    private CommonPageListActivity target;

    private View leftClickView;

    public CommonPageListActivity_ViewBinding(CommonPageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommonPageListActivity_ViewBinding(final CommonPageListActivity target, View source) {
        this.target = target;

        View view;
        // This throws if the layout has no title view of type TextView. The quoted text names the
        // field in that error.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
        leftClickView = view;
        // The debounced listener ignores a quick second tap until the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeftClick();
            }
        });
    }

    @Override
    public void unbind() {
        CommonPageListActivity target = this.target;
        // A repeated unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;

        leftClickView.setOnClickListener(null);
        leftClickView = null;
    }
}
