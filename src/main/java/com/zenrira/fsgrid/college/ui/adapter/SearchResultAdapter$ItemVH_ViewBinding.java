/*
 * Binds the single course-name text view of a search result row from the item view and nulls it on
 * unbind, which throws if called a second time.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class SearchResultAdapter$ItemVH_ViewBinding implements Unbinder {
  private SearchResultAdapter.ItemVH target;

  public SearchResultAdapter$ItemVH_ViewBinding(SearchResultAdapter.ItemVH target, View source) {
    this.target = target;

    target.courseName = Utils.findRequiredViewAsType(source, R.id.txt_search_result, "field 'courseName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultAdapter.ItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseName = null;
  }
}
