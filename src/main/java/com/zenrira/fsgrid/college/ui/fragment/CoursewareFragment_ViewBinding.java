/*
 * Binds five views from the inflated layout into a CoursewareFragment's fields and clears them
 * again later. The constructor looks up each id in the source view and casts the view to the
 * field's type. unbind nulls the same fields and is allowed to run only once for each binding.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;

public class CoursewareFragment_ViewBinding implements Unbinder {
  private CoursewareFragment target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws at bind time. The
   * quoted field name is included in the message.
   */
  public CoursewareFragment_ViewBinding(CoursewareFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'recyclerContainer'", RelativeLayout.class);
    target.txtCourseSummary = Utils.findRequiredViewAsType(source, R.id.txt_course_summary, "field 'txtCourseSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    CoursewareFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerContainer = null;
    target.txtCourseSummary = null;
  }
}
