/*
 * Binds the three view fields of a ViewPagerActivity2 to views found under a root view, and clears
 * them again in unbind. The target is held only between construction and the first unbind.
 */
package com.talmerex.base.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmerex.base.R;
import com.talmerex.base.view.NoScrollViewPager;
import com.hjq.bar.TitleBar;

public class ViewPagerActivity2_ViewBinding implements Unbinder {
  private ViewPagerActivity2 target;

  public ViewPagerActivity2_ViewBinding(ViewPagerActivity2 target) {
    // Uses the window's decor view as root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ViewPagerActivity2_ViewBinding(ViewPagerActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that names the field when the id is
    // missing or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ViewPagerActivity2 target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs later must check them.
    target.viewPager = null;
    target.bottomNavigation = null;
    target.titleBar = null;
  }
}
