/*
 * Looks up five text views of an exam row holder by id and casts each into the holder's field:
 * name, question count, two tags and time. A missing view or a wrong type fails here. unbind
 * clears the target first and then each field, so a second call throws IllegalStateException.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class PracticeListAdapter$ItemVH_ViewBinding implements Unbinder {
  private PracticeListAdapter.ItemVH target;

  public PracticeListAdapter$ItemVH_ViewBinding(PracticeListAdapter.ItemVH target, View source) {
    this.target = target;

    target.examName = Utils.findRequiredViewAsType(source, R.id.txt_exam_list_name, "field 'examName'", TextView.class);
    target.examCount = Utils.findRequiredViewAsType(source, R.id.txt_exam_list_count, "field 'examCount'", TextView.class);
    target.examTag1 = Utils.findRequiredViewAsType(source, R.id.txt_exam_list_tag_1, "field 'examTag1'", TextView.class);
    target.examTag2 = Utils.findRequiredViewAsType(source, R.id.txt_exam_list_tag_2, "field 'examTag2'", TextView.class);
    target.examTime = Utils.findRequiredViewAsType(source, R.id.txt_exam_time, "field 'examTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PracticeListAdapter.ItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first is what makes the check above catch a repeated unbind.
    this.target = null;

    // Clearing every field releases the row's views from the holder.
    target.examName = null;
    target.examCount = null;
    target.examTag1 = null;
    target.examTag2 = null;
    target.examTime = null;
  }
}
