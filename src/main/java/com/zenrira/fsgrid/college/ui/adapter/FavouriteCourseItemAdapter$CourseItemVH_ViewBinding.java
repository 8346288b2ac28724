/*
 * Looks up the icon, name and subtitle views of a favourite-course row by id and stores them in
 * the holder. unbind() sets those fields back to null, once only.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class FavouriteCourseItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
  private FavouriteCourseItemAdapter.CourseItemVH target;

  public FavouriteCourseItemAdapter$CourseItemVH_ViewBinding(
      FavouriteCourseItemAdapter.CourseItemVH target, View source) {
    this.target = target;

    // A missing id or a view of another type fails the lookup, and the quoted text names the
    // field.
    target.courseIcon = Utils.findRequiredViewAsType(source, R.id.item_course_icon, "field 'courseIcon'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.item_course_name, "field 'courseName'", TextView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.item_course_sub_title, "field 'courseTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FavouriteCourseItemAdapter.CourseItemVH target = this.target;
    // The target was set to null by the first unbind(), so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseIcon = null;
    target.courseName = null;
    target.courseTitle = null;
  }
}
