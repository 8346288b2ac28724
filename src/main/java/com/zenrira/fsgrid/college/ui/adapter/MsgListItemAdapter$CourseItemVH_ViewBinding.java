/*
 * Looks up six text views of a message row holder by id and casts each one into the holder's
 * field: red dot, title, content, person, time and type. Binding fails if any view is missing or
 * has another type. unbind drops the target first and then nulls every field.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class MsgListItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
  private MsgListItemAdapter.CourseItemVH target;

  public MsgListItemAdapter$CourseItemVH_ViewBinding(MsgListItemAdapter.CourseItemVH target,
      View source) {
    this.target = target;

    target.tvRedDot = Utils.findRequiredViewAsType(source, R.id.tv_red_not, "field 'tvRedDot'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgListItemAdapter.CourseItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields lets the null check above turn a repeated unbind into
    // an IllegalStateException.
    this.target = null;

    target.tvRedDot = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvPerson = null;
    target.tvTime = null;
    target.tvType = null;
  }
}
