/*
 * Looks up the title text view of a section header holder by id and casts it into the holder's
 * field. unbind drops the holder reference first and then clears the field, so a second unbind
 * throws an IllegalStateException.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class HistoryCourseItemAdapter$CourseTitleVH_ViewBinding implements Unbinder {
  private HistoryCourseItemAdapter.CourseTitleVH target;

  public HistoryCourseItemAdapter$CourseTitleVH_ViewBinding(HistoryCourseItemAdapter.CourseTitleVH target,
      View source) {
    this.target = target;

    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.item_course_title, "field 'courseTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryCourseItemAdapter.CourseTitleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTitle = null;
  }
}
