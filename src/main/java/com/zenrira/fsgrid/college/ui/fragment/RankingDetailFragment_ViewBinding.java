/*
 * Binds the title bar, refresh layout, list, container and score text of RankingDetailFragment
 * from its layout, and clears them on unbind. It writes into the fragment's own fields, which the
 * fragment then copies into its base fields.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;

public class RankingDetailFragment_ViewBinding implements Unbinder {
  private RankingDetailFragment target;

  public RankingDetailFragment_ViewBinding(RankingDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'recyclerContainer'", RelativeLayout.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingDetailFragment target = this.target;
    // Keeping target in a local lets the field be cleared before the views are released; a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the fragment's references to the views of its layout.
    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerContainer = null;
    target.txtScore = null;
  }
}
