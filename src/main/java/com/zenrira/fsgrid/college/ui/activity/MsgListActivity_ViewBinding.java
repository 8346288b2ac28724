/*
 * Connects MsgListActivity to its layout. The constructor assigns the title, the right title text
 * and the drawer layout to the activity's fields. It routes clicks on the left title bar button,
 * read-all and delete-all to onLeftClick, readAll and deleteAll. unbind clears the three fields
 * and detaches the three listeners.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class MsgListActivity_ViewBinding implements Unbinder {
  private MsgListActivity target;

  private View titleBarLeft;

  private View tvReadAll;

  private View tvDelAll;

  public MsgListActivity_ViewBinding(MsgListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgListActivity_ViewBinding(final MsgListActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.title_bar_right, "field 'tvRight'", TextView.class);
    // The view must be a DrawerLayout, or the lookup fails and names field 'drawerLayout'.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Each click view passes through the shared local and is kept in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    titleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_all, "method 'readAll'");
    tvReadAll = view;
    // Debounced, so a quick double tap on read-all runs readAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_all, "method 'deleteAll'");
    tvDelAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAll();
      }
    });
  }

  @Override
  public void unbind() {
    MsgListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clean-up makes any later unbind throw above.
    this.target = null;

    target.txtTitle = null;
    target.tvRight = null;
    target.drawerLayout = null;

    titleBarLeft.setOnClickListener(null);
    titleBarLeft = null;
    tvReadAll.setOnClickListener(null);
    tvReadAll = null;
    tvDelAll.setOnClickListener(null);
    tvDelAll = null;
  }
}
