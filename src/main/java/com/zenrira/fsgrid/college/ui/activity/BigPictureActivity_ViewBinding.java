/*
 * Binds the big-picture screen's photo view and back button to its activity, and undoes that
 * binding in unbind. The constructor looks up each required view and installs a click listener on
 * the back button, which unbind later detaches.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

import uk.co.senab.photoview.PhotoView;

public class BigPictureActivity_ViewBinding implements Unbinder {
    private BigPictureActivity target;

    private View backButtonView;

    public BigPictureActivity_ViewBinding(BigPictureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BigPictureActivity_ViewBinding(final BigPictureActivity target, View source) {
        this.target = target;

        View view;
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
        // The back button is stored only so that unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "method 'onViewClicked'");
        backButtonView = view;
        // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BigPictureActivity target = this.target;
        // A second unbind call fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
