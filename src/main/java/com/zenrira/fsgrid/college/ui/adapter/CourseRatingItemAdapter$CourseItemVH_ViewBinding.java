/*
 * Assigns the seven views of a CourseRatingItemAdapter row holder (avatar, approve icon, name,
 * time, comment, approve count and the custom RatingBar) from the row's root. unbind clears them
 * again. Each lookup is required, so the row layout must contain every id.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.views.RatingBar;

public class CourseRatingItemAdapter$CourseItemVH_ViewBinding implements Unbinder {
    private CourseRatingItemAdapter.CourseItemVH target;

    public CourseRatingItemAdapter$CourseItemVH_ViewBinding(CourseRatingItemAdapter.CourseItemVH target, View source) {
        this.target = target;

        target.imgCommenterAvatar = Utils.findRequiredViewAsType(source, R.id.item_commenter_avatar, "field 'imgCommenterAvatar'", ImageView.class);
        target.imgApprove = Utils.findRequiredViewAsType(source, R.id.image_approve, "field 'imgApprove'", ImageView.class);
        target.txtCommenterName = Utils.findRequiredViewAsType(source, R.id.item_commenter_name, "field 'txtCommenterName'", TextView.class);
        target.txtCommentTime = Utils.findRequiredViewAsType(source, R.id.item_comment_time, "field 'txtCommentTime'", TextView.class);
        target.txtComment = Utils.findRequiredViewAsType(source, R.id.item_comment_text, "field 'txtComment'", TextView.class);
        target.txtCommentApprove = Utils.findRequiredViewAsType(source, R.id.item_comment_approve, "field 'txtCommentApprove'", TextView.class);
        // Casts to the project's own RatingBar class, not the Android widget, so the layout must
        // use that class for this id.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.item_commenter_rank_star, "field 'ratingBar'", RatingBar.class);
    }

    @Override
    public void unbind() {
        CourseRatingItemAdapter.CourseItemVH target = this.target;
        // The binding can be released only once; a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgCommenterAvatar=null;
        target.imgApprove=null;
        target.txtCommenterName=null;
        target.txtCommentTime=null;
        target.txtComment=null;
        target.txtCommentApprove=null;
        target.ratingBar=null;
    }
}
