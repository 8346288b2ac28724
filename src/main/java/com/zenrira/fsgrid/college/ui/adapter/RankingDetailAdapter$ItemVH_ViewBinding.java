/*
 * Looks up the three text views of a ranking-detail row by id in the inflated item view and stores
 * them in the holder's fields. unbind() later sets those fields to null again. ButterKnife.bind in
 * the holder's constructor reaches this class, and a binding may be released only once.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class RankingDetailAdapter$ItemVH_ViewBinding implements Unbinder {
  private RankingDetailAdapter.ItemVH target;

  public RankingDetailAdapter$ItemVH_ViewBinding(RankingDetailAdapter.ItemVH target, View source) {
    this.target = target;

    target.rankingName = Utils.findRequiredViewAsType(source, R.id.txt_ranking_detail_name, "field 'rankingName'", TextView.class);
    target.rankingTime = Utils.findRequiredViewAsType(source, R.id.txt_ranking_detail_time, "field 'rankingTime'", TextView.class);
    target.rankingScore = Utils.findRequiredViewAsType(source, R.id.txt_ranking_score, "field 'rankingScore'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingDetailAdapter.ItemVH target = this.target;
    // Because target is cleared first, a second unbind sees null here and throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingName = null;
    target.rankingTime = null;
    target.rankingScore = null;
  }
}
