/*
 * Binds RankingDetailActivity's title TextView and sends back-button taps to onLeftClick. unbind
 * releases both and may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class RankingDetailActivity_ViewBinding implements Unbinder {
  private RankingDetailActivity target;

  private View viewTitleBarLeft;

  public RankingDetailActivity_ViewBinding(RankingDetailActivity target) {
    // Searches the window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public RankingDetailActivity_ViewBinding(final RankingDetailActivity target, View source) {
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
    RankingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    // Detaching the listener removes its reference to the activity.
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
