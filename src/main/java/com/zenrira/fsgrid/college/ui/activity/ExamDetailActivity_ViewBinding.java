/*
 * Connects ExamDetailActivity's annotated fields to views in its layout and sends clicks on six
 * views to its handler methods. The constructor looks up each view by id under the source view and
 * fails, using the quoted description, if a view is missing or has the wrong type. The clickable
 * views are kept in fields so that unbind can detach their listeners after it clears the
 * activity's fields. Binding must happen after the layout is set, and unbind may run only once.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmerex.base.view.NoScrollViewPager;
import com.zenrira.fsgrid.college.R;

public class ExamDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ExamDetailActivity target;

  /**
   * These six views are held only so that unbind can remove their click listeners.
   */
  private View imageFavouriteView;
  private View linearDeleteErrorView;
  private View btnPreView;
  private View btnNextView;
  private View titleExamPositionView;
  private View titleBarLeftView;

  public ExamDetailActivity_ViewBinding(ExamDetailActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExamDetailActivity_ViewBinding(final ExamDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if no view has this id or the view is not a
    // NoScrollViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
    // The view is looked up once and used twice, cast into the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.image_favourite, "field 'imageFavourite' and method 'onFavouriteClick'");
    target.imageFavourite = Utils.castView(view, R.id.image_favourite, "field 'imageFavourite'", ImageView.class);
    imageFavouriteView = view;
    // Debounced, so a rapid double tap calls onFavouriteClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_delete_error, "field 'linearDeleteError' and method 'onDeleteClick'");
    target.linearDeleteError = Utils.castView(view, R.id.linear_delete_error, "field 'linearDeleteError'", LinearLayout.class);
    linearDeleteErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onPreClick'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.txtCorrectNum = Utils.findRequiredViewAsType(source, R.id.txt_wright_num, "field 'txtCorrectNum'", TextView.class);
    target.txtWrongNum = Utils.findRequiredViewAsType(source, R.id.txt_wrong_num, "field 'txtWrongNum'", TextView.class);
    target.txtEmptyNum = Utils.findRequiredViewAsType(source, R.id.txt_null_num, "field 'txtEmptyNum'", TextView.class);
    target.txtPageNum = Utils.findRequiredViewAsType(source, R.id.title_bar_right, "field 'txtPageNum'", TextView.class);
    target.txtExamTime = Utils.findRequiredViewAsType(source, R.id.txt_exam_time, "field 'txtExamTime'", TextView.class);
    target.llCountOfStatus = Utils.findRequiredViewAsType(source, R.id.ll_count_of_status, "field 'llCountOfStatus'", LinearLayout.class);
    // This view gets only a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.title_exam_position, "method 'onTitleExamPositionClick'");
    titleExamPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleExamPositionClick();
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
    ExamDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity detect unbound views; onTimeChanged checks txtExamTime
    // for null for this reason.
    target.viewPager = null;
    target.bottomNavigation = null;
    target.imageFavourite = null;
    target.linearDeleteError = null;
    target.txtTitle = null;
    target.btnPre = null;
    target.btnNext = null;
    target.txtCorrectNum = null;
    target.txtWrongNum = null;
    target.txtEmptyNum = null;
    target.txtPageNum = null;
    target.txtExamTime = null;
    target.llCountOfStatus = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    imageFavouriteView.setOnClickListener(null);
    imageFavouriteView = null;
    linearDeleteErrorView.setOnClickListener(null);
    linearDeleteErrorView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    titleExamPositionView.setOnClickListener(null);
    titleExamPositionView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
