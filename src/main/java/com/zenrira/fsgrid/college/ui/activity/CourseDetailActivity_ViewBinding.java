/*
 * Wires a CourseDetailActivity to its layout. The constructor looks up nine required views by id
 * and stores them in the activity's fields, then attaches debounced click listeners that call
 * doFavourite and onLeftClick. The favourite icon is both a field and a click target, so it is
 * looked up once and then cast. The two clickable views are kept here for unbind, which clears
 * every field and listener and throws if called twice.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmerex.base.view.NoScrollViewPager;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.views.MyVideoView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that state is what makes a second unbind throw.
   */
  private CourseDetailActivity target;

  private View viewCourseFavourite;

  private View viewTitleBarLeft;

  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Searches the window's decor view, so all ids must be in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_tab_course_detail, "field 'tabLayout'", TabLayout.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
    target.imageCourse = Utils.findRequiredViewAsType(source, R.id.course_icon, "field 'imageCourse'", ImageView.class);
    // Found once as a plain view for the listener. castView then checks that it is an ImageView
    // and throws with the quoted field name if it is not.
    view = Utils.findRequiredView(source, R.id.course_favourite_status, "field 'imageCourseFavourite' and method 'doFavourite'");
    target.imageCourseFavourite = Utils.castView(view, R.id.course_favourite_status, "field 'imageCourseFavourite'", ImageView.class);
    viewCourseFavourite = view;
    // Debounced, so repeated taps in quick succession are dropped before doFavourite is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doFavourite();
      }
    });
    target.txtViewerCount = Utils.findRequiredViewAsType(source, R.id.course_viewer_count, "field 'txtViewerCount'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    target.txtCourseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'txtCourseName'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", MyVideoView.class);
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
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at the check above.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.bottomNavigation = null;
    target.imageCourse = null;
    target.imageCourseFavourite = null;
    target.txtViewerCount = null;
    target.txtTitle = null;
    target.txtCourseName = null;
    target.videoView = null;

    viewCourseFavourite.setOnClickListener(null);
    viewCourseFavourite = null;
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
