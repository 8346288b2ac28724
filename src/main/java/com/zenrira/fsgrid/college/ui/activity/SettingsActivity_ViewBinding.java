/*
 * Connects a SettingsActivity to its view tree: it assigns the four TextView fields and attaches
 * click listeners that call the matching activity methods for eight views. It keeps each clickable
 * view in a field so that unbind can detach the listeners later. unbind then clears both the
 * activity's fields and its own, and it may run only once per binding.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private SettingsActivity target;

    private View viewModifyPassword;
    private View viewClearCache;
    private View viewUpgrade;
    private View viewFeedback;
    private View viewModifyUserInfo;
    private View viewAbout;
    private View viewLogout;
    private View viewTitleBarLeft;

    /**
     * Uses the window's decor view as the root, so every bound id must be somewhere in the
     * activity's whole window.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The lookups are required ones: a missing id throws at bind time with the quoted field or
     * method name in the message, so layout changes fail here instead of later.
     */
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also casts to TextView, so an id that points to a different
        // widget type fails at this point.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
        target.txtCacheSize = Utils.findRequiredViewAsType(source, R.id.txt_app_cache_size, "field 'txtCacheSize'", TextView.class);
        target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txt_app_version, "field 'txtVersion'", TextView.class);
        target.tvFaceCheck = Utils.findRequiredViewAsType(source, R.id.tv_face_check, "field 'tvFaceCheck'", TextView.class);
        // The view is kept in a field as well as given a listener, because unbind needs the
        // reference to remove that listener.
        view = Utils.findRequiredView(source, R.id.txt_modify_password, "method 'modifyClick'");
        viewModifyPassword = view;
        // The DebouncingOnClickListener instances share one enabled flag, so after a click on any
        // debounced view, further clicks on these views are dropped until the main thread
        // re-enables them. This stops double-taps from opening two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_app_clear_cache, "method 'clearCacheClick'");
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCacheClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_app_upgrade, "method 'upgradeClick'");
        viewUpgrade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upgradeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_feedback, "method 'feedback'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_modify_user_info, "method 'modifyUserInfo'");
        viewModifyUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modifyUserInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_about, "method 'aboutClick'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aboutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
        viewTitleBarLeft = view;
        // The title bar's left button just closes the activity through onLeftClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call throws instead of silently doing nothing, so double release shows up as an
        // error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to views that no longer belong to a
        // live screen.
        target.txtTitle=null;
        target.txtCacheSize=null;
        target.txtVersion=null;
        target.tvFaceCheck=null;

        // Each listener holds the activity, so removing it before dropping the view reference
        // stops the views from keeping the activity reachable.
        viewModifyPassword.setOnClickListener(null);
        viewModifyPassword = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewUpgrade.setOnClickListener(null);
        viewUpgrade = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewModifyUserInfo.setOnClickListener(null);
        viewModifyUserInfo = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewTitleBarLeft.setOnClickListener(null);
        viewTitleBarLeft = null;
    }
}
