/*
 * Binds the icon and name views of a course row holder by id and clears them again on unbind. The
 * constructor finds each view in the source view and casts it, failing if a view is missing or has
 * another type.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class HistoryCourseItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
  private HistoryCourseItemAdapter.CourseItemVH target;

  public HistoryCourseItemAdapter$CourseItemVH_ViewBinding(HistoryCourseItemAdapter.CourseItemVH target,
      View source) {
    this.target = target;

    target.courseIcon = Utils.findRequiredViewAsType(source, R.id.item_course_icon, "field 'courseIcon'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.item_course_name, "field 'courseName'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryCourseItemAdapter.CourseItemVH target = this.target;
    // The target is cleared before the fields, so a second unbind call sees null here and throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseIcon = null;
    target.courseName = null;
  }
}
