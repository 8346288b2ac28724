/*
 * Lists CourseItemBean entries as rows with a cover image, a name and a description. Recommended
 * courses get a coloured prefix before the name. Cover loading goes through GlideImgManager with
 * icon_default_big passed in. Tapping a row reports its position to an optional listener.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talmerex.buz.bean.CourseItemBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.utils.GlideImgManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class FavouriteCourseItemAdapter extends RecyclerView.Adapter<FavouriteCourseItemAdapter.CourseItemVH> {
    private final WeakReference<Context> context;
    /**
     * The caller's list is kept as passed, so rows and getItemCount reflect its current contents.
     */
    private final List<CourseItemBean> courseList;
    private final OnItemClickListener itemClickListener;

    public FavouriteCourseItemAdapter(Context context, List<CourseItemBean> courseList, OnItemClickListener listener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = listener;
        this.courseList = courseList;
    }

    @NonNull
    @Override
    public CourseItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_favourite_course, parent, false);
        return new CourseItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseItemVH holder, int position) {
        CourseItemBean bean = courseList.get(position);
        // A null entry leaves the holder's views and click listener from its previous bind.
        if (null == bean) return;

        // A bean with no cover image passes an empty URL instead of dereferencing it.
        GlideImgManager.load(context.get(), null == bean.getCoverImage() ? "" : bean.getCoverImage().getUrl(), holder.courseIcon, R.drawable.icon_default_big);
        // getRecommend is checked for null before its value is unboxed, so a null flag shows the
        // plain name.
        if (null != bean.getRecommend() && bean.getRecommend()) {
            // Prefixes the name with a red "[荐]" followed by an en space (&#8194;).
            holder.courseName.setText(Html.fromHtml("<font color='#F43849'>[荐]&#8194;</font>" + bean.getName()));
        } else {
            holder.courseName.setText(bean.getName());
        }

        holder.courseTitle.setText(bean.getDescription());

        // Clicks do nothing when no listener was given; otherwise the position captured at this
        // bind is reported.
        holder.itemView.setOnClickListener(view -> {
            if (null != itemClickListener) itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }


    static class CourseItemVH extends RecyclerView.ViewHolder {

        @BindView(R.id.item_course_icon)
        ImageView courseIcon;
        @BindView(R.id.item_course_name)
        TextView courseName;
        @BindView(R.id.item_course_sub_title)
        TextView courseTitle;

        public CourseItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
