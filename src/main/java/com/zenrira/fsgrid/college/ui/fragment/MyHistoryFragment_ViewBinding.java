/*
 * Wires the history row of MyHistoryFragment to onHistoryCourseClick through a debounced click
 * listener, and removes that listener in unbind.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class MyHistoryFragment_ViewBinding implements Unbinder {
  private MyHistoryFragment target;

  private View linearHistoryCourse;

  public MyHistoryFragment_ViewBinding(final MyHistoryFragment target, View source) {
    this.target = target;

    View view;
    // This throws if the layout lacks the row, and the quoted text names the handler in the error.
    view = Utils.findRequiredView(source, R.id.linear_history_course, "method 'onHistoryCourseClick'");
    linearHistoryCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHistoryCourseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, since target is cleared on the first call.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    linearHistoryCourse.setOnClickListener(null);
    linearHistoryCourse = null;
  }
}
