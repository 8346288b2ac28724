/*
 * Binds a RankingListFragment's view fields and click handlers to an inflated view tree, and
 * clears them again. The constructor looks up each required view by id, casts it to the field's
 * type and assigns it to the fragment. It also wires three views to fragment callbacks through
 * debouncing listeners. unbind reverses both steps by nulling the fragment fields and detaching
 * those listeners. Between the two calls the binding holds the fragment and the three clickable
 * views, and unbind may run only once.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;

public class RankingListFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null is the marker that the bindings are
   * already cleared.
   */
  private RankingListFragment target;

  /**
   * Held only so unbind can remove the click listeners, since the challenge and left title views
   * have no field on the fragment.
   */
  private View rightClickView;
  private View challengeNowView;
  private View leftClickView;

  public RankingListFragment_ViewBinding(final RankingListFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
    target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'recyclerContainer'", RelativeLayout.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_ranking_avatar, "field 'imageAvatar'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_my_ranking_name, "field 'txtName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_my_ranking_status, "field 'txtStatus'", TextView.class);
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_ranking_score, "field 'txtScore'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'txtTitle'", TextView.class);
    // title_bar_right is both the txtRight field and a click source, so it is found once as a
    // plain View and then cast; the description names both uses for the error raised if the id is
    // missing.
    View view = Utils.findRequiredView(source, R.id.title_bar_right, "field 'txtRight' and method 'onRightClick'");
    target.txtRight = Utils.castView(view, R.id.title_bar_right, "field 'txtRight'", TextView.class);
    rightClickView = view;
    // The ButterKnife debouncing listener suppresses rapid repeat clicks before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_challenge_now, "method 'challengeNow'");
    challengeNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.challengeNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_left, "method 'onLeftClick'");
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
  }

  @Override
  public void unbind() {
    RankingListFragment target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerContainer = null;
    target.imageAvatar = null;
    target.txtName = null;
    target.txtStatus = null;
    target.txtScore = null;
    target.txtTitle = null;
    target.txtRight = null;

    // Detaching the listeners stops these views from calling into the fragment after unbinding.
    rightClickView.setOnClickListener(null);
    rightClickView = null;
    challengeNowView.setOnClickListener(null);
    challengeNowView = null;
    leftClickView.setOnClickListener(null);
    leftClickView = null;
  }
}
