/*
 * Binds the exam detail screen's views to FavouriteExamDetailActivity and routes five clicks to
 * its handlers: favourite, delete, previous, next and the title bar's left button. The constructor
 * looks up each view by id and writes it into the activity's fields. For each clickable view it
 * also keeps its own reference, so unbind can remove that view's listener. Construction must come
 * before the activity uses any bound field. unbind may run only once, and afterwards the
 * activity's bound fields are null.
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

public class FavouriteExamDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private FavouriteExamDetailActivity target;

  /**
   * The clickable views are held here, apart from the activity fields, so unbind can still reach
   * them to detach their listeners after nulling the activity's references.
   */
  private View imageFavouriteView;

  private View linearDeleteErrorView;

  private View btnPreView;

  private View btnNextView;

  private View titleBarLeftView;

  public FavouriteExamDetailActivity_ViewBinding(FavouriteExamDetailActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's inflated window.
    this(target, target.getWindow().getDecorView());
  }

  public FavouriteExamDetailActivity_ViewBinding(final FavouriteExamDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view is not of the given class. A layout change therefore fails here at bind time rather
    // than as a later null pointer.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_favourite, "field 'imageFavourite' and method 'onFavouriteClick'");
    target.imageFavourite = Utils.castView(view, R.id.image_favourite, "field 'imageFavourite'", ImageView.class);
    imageFavouriteView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap calls onFavouriteClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavouriteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_delete_error, "field 'linearDeleteError' and method 'onDeleteClick'");
    target.linearDeleteError = Utils.castView(view, R.id.linear_delete_error, "field 'linearDeleteError'", LinearLayout.class);
    linearDeleteErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onPreClick'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", TextView.class);
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    target.txtCorrectNum = Utils.findRequiredViewAsType(source, R.id.txt_wright_num, "field 'txtCorrectNum'", TextView.class);
    target.txtWrongNum = Utils.findRequiredViewAsType(source, R.id.txt_wrong_num, "field 'txtWrongNum'", TextView.class);
    target.txtEmptyNum = Utils.findRequiredViewAsType(source, R.id.txt_null_num, "field 'txtEmptyNum'", TextView.class);
    // txtPageNum is the title bar's right-hand text, not a view in the page body.
    target.txtPageNum = Utils.findRequiredViewAsType(source, R.id.title_bar_right, "field 'txtPageNum'", TextView.class);
    target.txtExamTime = Utils.findRequiredViewAsType(source, R.id.txt_exam_time, "field 'txtExamTime'", TextView.class);
    // The title bar's left view is bound only for its click. The activity has no field for it, so
    // nothing is cleared for it in the field section of unbind.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind() {
    FavouriteExamDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of working on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Detaching the listeners stops the views from keeping the anonymous listener classes, which
    // each hold the activity.
    imageFavouriteView.setOnClickListener(null);
    imageFavouriteView = null;
    linearDeleteErrorView.setOnClickListener(null);
    linearDeleteErrorView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
