/*
 * Connects MyFavouriteActivity to its title text view and routes clicks on the left title bar
 * button to onLeftClick; unbind clears the field and detaches the listener.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class MyFavouriteActivity_ViewBinding implements Unbinder {
  private MyFavouriteActivity target;

  private View titleBarLeft;

  public MyFavouriteActivity_ViewBinding(MyFavouriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFavouriteActivity_ViewBinding(final MyFavouriteActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if title_bar_title is missing or is not a TextView.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    titleBarLeft = view;
    // Debounced, so rapid taps on the back button call onLeftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyFavouriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clean-up, so calling unbind twice throws instead of repeating it.
    this.target = null;

    target.txtTitle = null;

    titleBarLeft.setOnClickListener(null);
    titleBarLeft = null;
  }
}
