/*
 * Fills the five view fields of a ranking-list row holder (rank number, avatar, name, area and
 * score) by id from the item view, and nulls them on unbind. Every row layout the adapter inflates
 * shares this holder, so each layout must contain all five ids or the lookup fails when the holder
 * is built.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class RankingListAdapter$ItemVH_ViewBinding implements Unbinder {
  private RankingListAdapter.ItemVH target;

  public RankingListAdapter$ItemVH_ViewBinding(RankingListAdapter.ItemVH target, View source) {
    this.target = target;

    target.rankingNum = Utils.findRequiredViewAsType(source, R.id.txt_ranking_num, "field 'rankingNum'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_ranking_avatar, "field 'avatar'", ImageView.class);
    target.rankingName = Utils.findRequiredViewAsType(source, R.id.txt_ranking_list_name, "field 'rankingName'", TextView.class);
    target.rankingArea = Utils.findRequiredViewAsType(source, R.id.txt_ranking_list_area, "field 'rankingArea'", TextView.class);
    target.rankingScore = Utils.findRequiredViewAsType(source, R.id.txt_ranking_score, "field 'rankingScore'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingListAdapter.ItemVH target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than succeed twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankingNum = null;
    target.avatar = null;
    target.rankingName = null;
    target.rankingArea = null;
    target.rankingScore = null;
  }
}
