/*
 * Connects the two favourite rows of MyFavouritesFragment to its click handlers and detaches them
 * again. The constructor finds both views in the inflated layout and keeps them, so unbind can
 * remove the listeners later.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class MyFavouritesFragment_ViewBinding implements Unbinder {
  private MyFavouritesFragment target;

  private View linearFavouriteCourse;

  private View linearFavouriteExam;

  public MyFavouritesFragment_ViewBinding(final MyFavouritesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.linear_favourite_course, "method 'onFavouriteCourseClick'");
    linearFavouriteCourse = view;
    // The debouncing listener suppresses rapid repeated clicks before it forwards the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavouriteCourseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_favourite_exam, "method 'onFavouriteExamClick'");
    linearFavouriteExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavouriteExamClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is set to null on the first call.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Removing the listeners and dropping the view fields means the views no longer hold the
    // fragment through these callbacks.
    linearFavouriteCourse.setOnClickListener(null);
    linearFavouriteCourse = null;
    linearFavouriteExam.setOnClickListener(null);
    linearFavouriteExam = null;
  }
}
