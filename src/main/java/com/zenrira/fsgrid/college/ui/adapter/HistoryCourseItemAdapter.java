/*
 * Shows course history in a RecyclerView with pinned section headers. Each entry of the caller's
 * list is either a header, marked by a null course, or a course row. getItemViewType derives the
 * row kind from that, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it. isPinnedPosition reports header rows to the PinnedHeaderAdapter base. Taps on course rows
 * reach the listener as the bound position.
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

import com.talmerex.base.view.PinnedHeaderAdapter;
import com.talmerex.buz.bean.CourseHistoryBean;
import com.talmerex.buz.bean.CourseItemBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.utils.GlideImgManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class HistoryCourseItemAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_TITLE = 1;

    /**
     * The context is held weakly, so the adapter does not keep it from being collected, and get()
     * can then return null.
     */
    private final WeakReference<Context> context;
    private final OnItemClickListener itemClickListener;
    /**
     * The list is kept by reference and not copied, so getItemCount and every bind read the
     * caller's current contents.
     */
    private final List<CourseHistoryBean> courseList;

    public HistoryCourseItemAdapter(Context context, List<CourseHistoryBean> courseList, OnItemClickListener itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.courseList = courseList;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        return TYPE_TITLE == getItemViewType(position);
    }


    @Override
    public int getItemViewType(int position) {
        // An entry whose getCourse() is null is a TYPE_TITLE header, and any other entry is
        // TYPE_CONTENT, so each row's kind follows from its data alone.
        return courseList.get(position).getCourse() == null ? TYPE_TITLE : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, so any value other than TYPE_TITLE builds a course
        // row.
        if (TYPE_TITLE == viewType) {
            View view = LayoutInflater.from(this.context.get()).inflate(R.layout.item_course_title, parent, false);
            holder = new CourseTitleVH(view);
        } else {
            View view = LayoutInflater.from(this.context.get()).inflate(R.layout.item_course, parent, false);
            holder = new CourseItemVH(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseHistoryBean bean = courseList.get(position);
        if (bean == null)
            return;
        // The holder's class picks the branch. It matches the view type because onCreateViewHolder
        // built the holder from that same type.
        if (holder instanceof CourseTitleVH) {
            ((CourseTitleVH) holder).courseTitle.setText(bean.getTitle());
        } else {
            CourseItemBean item = bean.getCourse();
            Context context = this.context.get();
            // A missing cover image passes an empty URL to the loader, and icon_default_big is
            // given as its fallback drawable.
            String icon = item.getCoverImage() == null ? "" : item.getCoverImage().getUrl();

            CourseItemVH itemVH = ((CourseItemVH) holder);
            GlideImgManager.load(context, icon, itemVH.courseIcon, R.drawable.icon_default_big);

            // Recommended courses get a colored prefix and an en space (&#8194;) before the name.
            // Both branches set the text, so a recycled holder never keeps an earlier prefix.
            if (null != item.getRecommend() && item.getRecommend())
                itemVH.courseName.setText(Html.fromHtml("<font color='#F43849'>[荐]&#8194;</font>" + item.getName()));
            else
                itemVH.courseName.setText(item.getName());

            // The lambda captures the position this row was bound at, and the listener receives
            // that index into courseList.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }


    /**
     * Holds the cover icon and name views of a course row. ButterKnife fills the fields when the
     * holder is constructed.
     */
    static class CourseItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.item_course_icon)
        ImageView courseIcon;
        @BindView(R.id.item_course_name)
        TextView courseName;

        public CourseItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the single title view of a header row.
     */
    static class CourseTitleVH extends RecyclerView.ViewHolder {
        @BindView(R.id.item_course_title)
        TextView courseTitle;

        public CourseTitleVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
