/*
 * Connects ExamResultActivity's nine annotated display fields to views in its layout and sends
 * clicks on three views to gotoError, gotoStudy and onLeftClick. Each lookup by id under the
 * source view fails with its quoted description if the view is missing or has the wrong type.
 * unbind clears the fields, detaches the three listeners and may run only once.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class ExamResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private ExamResultActivity target;

  /**
   * The three clickable views are held only so unbind can remove their listeners; none of them has
   * a field in the activity.
   */
  private View gotoErrorView;
  private View gotoStudyView;
  private View titleBarLeftView;

  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    // Uses the decor view as the search root, so the layout must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ExamResultActivity_ViewBinding(final ExamResultActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if this id is missing or the view is not a RelativeLayout.
    target.containerBg = Utils.findRequiredViewAsType(source, R.id.linear_result_bg, "field 'containerBg'", RelativeLayout.class);
    target.txtPercent = Utils.findRequiredViewAsType(source, R.id.txt_exam_correct_percent, "field 'txtPercent'", TextView.class);
    target.txtCostTime = Utils.findRequiredViewAsType(source, R.id.txt_exam_cost_time, "field 'txtCostTime'", TextView.class);
    target.txtAllCount = Utils.findRequiredViewAsType(source, R.id.txt_exam_question_count, "field 'txtAllCount'", TextView.class);
    target.txtCorrectCount = Utils.findRequiredViewAsType(source, R.id.txt_exam_question_correct, "field 'txtCorrectCount'", TextView.class);
    target.txtWrongCount = Utils.findRequiredViewAsType(source, R.id.txt_exam_question_wrong, "field 'txtWrongCount'", TextView.class);
    target.txtEmptyCount = Utils.findRequiredViewAsType(source, R.id.txt_exam_question_empty, "field 'txtEmptyCount'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_result_desc, "field 'txtDesc'", TextView.class);
    target.imgResultIcon = Utils.findRequiredViewAsType(source, R.id.image_result_icon, "field 'imgResultIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_goto_error, "method 'gotoError'");
    gotoErrorView = view;
    // Debounced, so a double tap cannot start wrong-question practice twice before the page
    // finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoError();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_goon_study, "method 'gotoStudy'");
    gotoStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoStudy();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExamResultActivity target = this.target;
    // Calling unbind twice throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerBg = null;
    target.txtPercent = null;
    target.txtCostTime = null;
    target.txtAllCount = null;
    target.txtCorrectCount = null;
    target.txtWrongCount = null;
    target.txtEmptyCount = null;
    target.txtDesc = null;
    target.imgResultIcon = null;

    // Detaching the listeners stops the views from keeping the finished activity reachable.
    gotoErrorView.setOnClickListener(null);
    gotoErrorView = null;
    gotoStudyView.setOnClickListener(null);
    gotoStudyView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
