/*
 * Wires a CourseCenterActivity to its layout. The constructor looks up five required views by id
 * and stores them in the activity's fields. It then attaches debounced click listeners that
 * forward taps on the search, tab-more and left title-bar views to the matching activity methods.
 * The three clickable views are also kept here so unbind can detach their listeners. unbind must
 * run once, after binding; it clears the activity fields and listeners, and a second call throws.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmerex.base.view.NoScrollViewPager;
import com.talmerex.swipedragview.SwipeDragView;
import com.zenrira.fsgrid.college.R;

public class CourseCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the binding as already cleared.
   */
  private CourseCenterActivity target;

  private View viewTitleBarSearch;

  private View viewTabMore;

  private View viewTitleBarLeft;

  public CourseCenterActivity_ViewBinding(CourseCenterActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the activity's own
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public CourseCenterActivity_ViewBinding(final CourseCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view has another type, so a layout change shows up at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_tab, "field 'tabLayout'", TabLayout.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.course_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.courseMenu = Utils.findRequiredViewAsType(source, R.id.course_menu, "field 'courseMenu'", SwipeDragView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_search, "method 'onSearchClick'");
    viewTitleBarSearch = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession before it
    // forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pager_tab_more, "method 'onTabMoreClick'");
    viewTabMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    viewTitleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind() {
    CourseCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a second unbind fails at the check above.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.bottomNavigation = null;
    target.drawerLayout = null;
    target.courseMenu = null;

    viewTitleBarSearch.setOnClickListener(null);
    viewTitleBarSearch = null;
    viewTabMore.setOnClickListener(null);
    viewTabMore = null;
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
