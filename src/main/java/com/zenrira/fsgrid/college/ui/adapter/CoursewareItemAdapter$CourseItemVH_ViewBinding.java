/*
 * Looks up the five views of a courseware row by id in the given source view and stores them in
 * the matching fields of a CoursewareItemAdapter.CourseItemVH. unbind() later sets those fields
 * back to null and can run only once per binding.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class CoursewareItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
  private CoursewareItemAdapter.CourseItemVH target;

  /**
   * Each findRequiredViewAsType call fails when the id is absent from source or the view has a
   * different type; the quoted text names the holder field in that failure.
   */
  public CoursewareItemAdapter$CourseItemVH_ViewBinding(CoursewareItemAdapter.CourseItemVH target,
      View source) {
    this.target = target;

    target.courseType = Utils.findRequiredViewAsType(source, R.id.item_courseware_type, "field 'courseType'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.item_courseware_name, "field 'courseName'", TextView.class);
    target.courseStatus = Utils.findRequiredViewAsType(source, R.id.item_courseware_status, "field 'courseStatus'", TextView.class);
    target.tvStudyLength = Utils.findRequiredViewAsType(source, R.id.tv_study_length, "field 'tvStudyLength'", TextView.class);
    target.tvReviewLength = Utils.findRequiredViewAsType(source, R.id.tv_review_length, "field 'tvReviewLength'", TextView.class);
  }

  @Override
  public void unbind() {
    CoursewareItemAdapter.CourseItemVH target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind() reaches this
    // check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseType = null;
    target.courseName = null;
    target.courseStatus = null;
    target.tvStudyLength = null;
    target.tvReviewLength = null;
  }
}
