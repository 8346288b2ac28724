/*
 * Looks up the four views of an exam-record row by id in the source view and stores them in the
 * holder's fields. unbind() sets those fields back to null and may be called only once.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class ExamRecordItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
  private ExamRecordItemAdapter.CourseItemVH target;

  public ExamRecordItemAdapter$CourseItemVH_ViewBinding(ExamRecordItemAdapter.CourseItemVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view's type differs; the quoted
    // text names the field in the failure.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamRecordItemAdapter.CourseItemVH target = this.target;
    // target is cleared before the fields, so a repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvScore = null;
  }
}
