/*
 * Binds GridCollegeActivity's title bar container to its titleBar field, searching from the decor
 * view by default. unbind clears the field and may be called only once.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class GridCollegeActivity_ViewBinding implements Unbinder {
  private GridCollegeActivity target;

  public GridCollegeActivity_ViewBinding(GridCollegeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GridCollegeActivity_ViewBinding(GridCollegeActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if my_title_bar is missing or is not a RelativeLayout.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'titleBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GridCollegeActivity target = this.target;
    // target is null after the first unbind, so a repeated call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
