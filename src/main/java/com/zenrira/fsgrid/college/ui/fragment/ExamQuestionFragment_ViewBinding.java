/*
 * Connects an ExamQuestionFragment to its layout. The constructor looks up eight views by id into
 * the fragment's fields and routes clicks on the confirm view to onConfirmClick. unbind reverses
 * this once: it nulls the fields and removes the click listener, and a second call throws.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class ExamQuestionFragment_ViewBinding implements Unbinder {
  private ExamQuestionFragment target;

  /**
   * Kept so that unbind can still detach the click listener after the fragment's btnConfirm field
   * has been cleared.
   */
  private View confirmView;

  public ExamQuestionFragment_ViewBinding(final ExamQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_exam_type, "field 'txtType'", TextView.class);
    target.txtExamName = Utils.findRequiredViewAsType(source, R.id.txt_exam_name, "field 'txtExamName'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout_exam, "field 'frameLayout'", FrameLayout.class);
    target.containerAnswer = Utils.findRequiredViewAsType(source, R.id.container_answer, "field 'containerAnswer'", LinearLayout.class);
    target.containerAnswerDetail = Utils.findRequiredViewAsType(source, R.id.container_answer_analyzing, "field 'containerAnswerDetail'", LinearLayout.class);
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txtAnswer'", TextView.class);
    target.txtAnswerAnalyzing = Utils.findRequiredViewAsType(source, R.id.txt_answer_analyzing, "field 'txtAnswerAnalyzing'", TextView.class);
    // The confirm view is first fetched as a plain View, so the same instance can be cast into
    // btnConfirm and also receive the listener. The description names both uses for error
    // messages.
    view = Utils.findRequiredView(source, R.id.txt_multi_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.txt_multi_confirm, "field 'btnConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so rapid taps run onConfirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExamQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtType = null;
    target.txtExamName = null;
    target.frameLayout = null;
    target.containerAnswer = null;
    target.containerAnswerDetail = null;
    target.txtAnswer = null;
    target.txtAnswerAnalyzing = null;
    target.btnConfirm = null;

    // Removing the listener stops the view from keeping the fragment reachable through the click
    // callback.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
