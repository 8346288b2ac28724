/*
 * Binds CourseRatingFragment's title bar, refresh layout, recycler view, container and rating
 * views to views found under the source view. It also wires three debounced click targets: the
 * sort text and the sort image both call onCommentSortClick, and the rating text calls
 * onRatingClick. unbind() can run only once; it nulls the fragment's fields, removes all three
 * listeners and drops the view references, and a second call throws IllegalStateException.
 */
package com.zenrira.fsgrid.college.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmerex.base.view.HeaderRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.ui.views.RatingBar;

public class CourseRatingFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeat call is detected.
     */
    private CourseRatingFragment target;

    /**
     * Each click target is kept so that unbind() can remove its listener from that same view.
     */
    private View sortView;
    private View ratingView;
    private View imageSortView;

    public CourseRatingFragment_ViewBinding(final CourseRatingFragment target, View source) {
        this.target = target;

        // These fill the fragment's own shadowing fields, not the base-class fields; the fragment
        // copies them up itself in doOnActivityCreated.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", HeaderRecyclerView.class);
        target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view_container, "field 'recyclerContainer'", RelativeLayout.class);
        target.txtCourseScore = Utils.findRequiredViewAsType(source, R.id.txt_course_score, "field 'txtCourseScore'", TextView.class);
        target.txtCourseRankCount = Utils.findRequiredViewAsType(source, R.id.course_rank_count, "field 'txtCourseRankCount'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.course_rank_star, "field 'ratingBar'", RatingBar.class);
        // The sort text is both a field and a click target, so it is found once, with a
        // description naming both, and then cast to TextView.
        View foundSortView = Utils.findRequiredView(source, R.id.txt_course_sort, "field 'txtCurrentSort' and method 'onCommentSortClick'");
        target.txtCurrentSort = Utils.castView(foundSortView, R.id.txt_course_sort, "field 'txtCurrentSort'", TextView.class);
        sortView = foundSortView;
        sortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentSortClick();
            }
        });
        // The rating text is handled the same way: one lookup feeds both the btnRating field and
        // its click listener.
        View foundRatingView = Utils.findRequiredView(source, R.id.txt_course_rank, "field 'btnRating' and method 'onRatingClick'");
        target.btnRating = Utils.castView(foundRatingView, R.id.txt_course_rank, "field 'btnRating'", TextView.class);
        ratingView = foundRatingView;
        ratingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRatingClick();
            }
        });
        // The sort image has no field of its own; it exists here only as a second trigger for
        // onCommentSortClick.
        imageSortView = Utils.findRequiredView(source, R.id.image_sort, "method 'onCommentSortClick'");
        imageSortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentSortClick();
            }
        });
    }

    @Override
    public void unbind() {
        CourseRatingFragment target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment no longer holds any
        // of the bound views.
        target.titleBar = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.recyclerContainer = null;
        target.txtCourseScore = null;
        target.txtCourseRankCount = null;
        target.ratingBar = null;
        target.txtCurrentSort = null;
        target.btnRating = null;

        // Each listener is removed from the same view it was attached to, so none of the views
        // keeps a reference back to the fragment.
        sortView.setOnClickListener(null);
        sortView = null;
        ratingView.setOnClickListener(null);
        ratingView = null;
        imageSortView.setOnClickListener(null);
        imageSortView = null;
    }
}
