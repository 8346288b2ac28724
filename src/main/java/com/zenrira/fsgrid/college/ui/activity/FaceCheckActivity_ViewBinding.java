/*
 * Connects FaceCheckActivity's annotated fields to views in its layout and routes the title bar's
 * left button to onLeftClick; unbind reverses this. The one-argument constructor searches the
 * window's decor view. Each lookup throws if the view is missing or of the wrong type, so a layout
 * change that breaks a binding fails at bind time rather than later.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class FaceCheckActivity_ViewBinding implements Unbinder {
  private FaceCheckActivity target;

  /**
   * Kept so that unbind can remove the click listener it was given.
   */
  private View titleBarLeft;

  public FaceCheckActivity_ViewBinding(FaceCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceCheckActivity_ViewBinding(final FaceCheckActivity target, View source) {
    this.target = target;

    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvUploadNotice = Utils.findRequiredViewAsType(source, R.id.tv_upload_notice, "field 'tvUploadNotice'", TextView.class);
    target.tvTakePhoto = Utils.findRequiredViewAsType(source, R.id.btn_take, "field 'tvTakePhoto'", TextView.class);
    target.tvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'tvSelectPhoto'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'tvConfirm'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    titleBarLeft = view;
    // The debouncing listener drops taps that come in too quickly after a previous one, then calls
    // onLeftClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind() {
    FaceCheckActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvUploadNotice = null;
    target.tvTakePhoto = null;
    target.tvSelectPhoto = null;
    target.tvConfirm = null;
    target.tvTitle = null;

    titleBarLeft.setOnClickListener(null);
    titleBarLeft = null;
  }
}
