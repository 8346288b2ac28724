/*
 * Binds RatingActivity's views and forwards three kinds of events: text changes in the comment box
 * go to onInputTextChanged, taps on submit go to submitClick, and taps on the back button go to
 * onLeftClick. The views that carry listeners are kept in fields so that unbind can detach the
 * watcher and the click listeners, and unbind also sets every bound field on the activity to null.
 * target is cleared first, so unbind may run only once.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.views.RatingBar;

public class RatingActivity_ViewBinding implements Unbinder {
  private RatingActivity target;

  private View viewCommentInput;

  private View viewSubmit;

  private View viewTitleBarLeft;

  /**
   * Kept so that unbind can remove this exact watcher, because removeTextChangedListener needs the
   * same instance that was added.
   */
  private TextWatcher commentInputTextWatcher;

  public RatingActivity_ViewBinding(RatingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RatingActivity_ViewBinding(final RatingActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    target.txtCommentCount = Utils.findRequiredViewAsType(source, R.id.text_input_comment_count, "field 'txtCommentCount'", TextView.class);
    // Looked up as a plain View first, so one reference serves both the field cast and the watcher
    // registration.
    view = Utils.findRequiredView(source, R.id.text_input_comment, "field 'txtCommentInput' and method 'onInputTextChanged'");
    target.txtCommentInput = Utils.castView(view, R.id.text_input_comment, "field 'txtCommentInput'", EditText.class);
    viewCommentInput = view;
    commentInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(commentInputTextWatcher);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.course_rating_star, "field 'ratingBar'", RatingBar.class);
    // The submit view is bound to btnSubmit, whose visibility onGetRatingInfo changes, and it also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'btnSubmit' and method 'submitClick'");
    target.btnSubmit = Utils.castView(view, R.id.txt_submit, "field 'btnSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap does not call saveRating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClick();
      }
    });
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
    RatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind hits the null check and throws.
    this.target = null;

    target.txtTitle = null;
    target.txtCommentCount = null;
    target.txtCommentInput = null;
    target.ratingBar = null;
    target.btnSubmit = null;

    ((TextView) viewCommentInput).removeTextChangedListener(commentInputTextWatcher);
    commentInputTextWatcher = null;
    viewCommentInput = null;

    // Both click listeners are detached, so neither view still references the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
