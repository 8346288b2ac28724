/*
 * Binds FavouriteContainerActivity's title text field and sends taps on the title bar's left
 * button, through a debouncing listener, to onLeftClick. The lookups throw when the view is
 * missing or of the wrong type. unbind nulls the field and detaches the listener, and it throws if
 * called a second time.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class FavouriteContainerActivity_ViewBinding implements Unbinder {
  private FavouriteContainerActivity target;

  /**
   * Held only so that unbind can clear its listener.
   */
  private View titleBarLeft;

  public FavouriteContainerActivity_ViewBinding(FavouriteContainerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FavouriteContainerActivity_ViewBinding(final FavouriteContainerActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    titleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind() {
    FavouriteContainerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    titleBarLeft.setOnClickListener(null);
    titleBarLeft = null;
  }
}
