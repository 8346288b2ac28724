/*
 * Looks up the six text views of a study-record row by id in the inflated view and stores them in
 * the holder: course name, state, start time, score, time length and total time length. All six
 * are set to null on unbind. A lookup fails when the holder is built if the row layout lacks any
 * of these ids.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class StudyRecordItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
  private StudyRecordItemAdapter.CourseItemVH target;

  public StudyRecordItemAdapter$CourseItemVH_ViewBinding(StudyRecordItemAdapter.CourseItemVH target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
    target.tvTimeLengthTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_length_total, "field 'tvTimeLengthTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyRecordItemAdapter.CourseItemVH target = this.target;
    // target is cleared before the fields, so unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvScore = null;
    target.tvTimeLength = null;
    target.tvTimeLengthTotal = null;
  }
}
