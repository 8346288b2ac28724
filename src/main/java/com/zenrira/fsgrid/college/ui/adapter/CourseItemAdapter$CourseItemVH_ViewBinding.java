/*
 * Assigns the icon and name views of a CourseItemAdapter row holder from the row's root view, and
 * clears them again on unbind.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;

public class CourseItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
    private CourseItemAdapter.CourseItemVH target;

    public CourseItemAdapter$CourseItemVH_ViewBinding(CourseItemAdapter.CourseItemVH target, View source) {
        this.target = target;

        // Required lookups with a type cast: a missing id or wrong widget type throws as soon as
        // the holder is built.
        target.courseIcon = Utils.findRequiredViewAsType(source, R.id.item_course_icon, "field 'courseIcon'", ImageView.class);
        target.courseName = Utils.findRequiredViewAsType(source, R.id.item_course_name, "field 'courseName'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseItemAdapter.CourseItemVH target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseIcon=null;
        target.courseName=null;
    }
}
