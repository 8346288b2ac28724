/*
 * Binds an ExamCenterActivity's title text view and sets a debounced click listener on the left
 * title-bar view that calls onLeftClick. By default it searches the window's decor view. unbind
 * clears the field and the listener once; a second call throws because target is already null.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class ExamCenterActivity_ViewBinding implements Unbinder {
  private ExamCenterActivity target;

  private View viewTitleBarLeft;

  public ExamCenterActivity_ViewBinding(ExamCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamCenterActivity_ViewBinding(final ExamCenterActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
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
    ExamCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.txtTitle = null;

    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
