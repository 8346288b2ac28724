/*
 * Fills the four list-view fields of BaseListDialogFragment from a root view and clears them
 * again. The constructor resolves each id with findRequiredViewAsType, which fails if a view is
 * missing or of another class. unbind nulls the fields and may run only once per binding.
 */
package com.talmerex.base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BaseListDialogFragment_ViewBinding implements Unbinder {
  private BaseListDialogFragment target;

  public BaseListDialogFragment_ViewBinding(BaseListDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'recyclerContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseListDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerContainer = null;
  }
}
