/*
 * Shows a list of CoursewareBean rows, each with a type icon, a name, a status label and study and
 * review lengths, styled by the bean's learning status. The host supplies the list, sets a click
 * listener for the name and status, and sets the id of the courseware being played. For video
 * courseware, that id and the bean's own playing flag decide whether the row's icon becomes a
 * running frame animation. Holders take their views through ButterKnife, which fills the fields
 * declared in CourseItemVH.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talmerex.buz.bean.CoursewareBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.CoursewareType;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class CoursewareItemAdapter extends RecyclerView.Adapter<CoursewareItemAdapter.CourseItemVH> {
    /**
     * Held through a WeakReference, so each context.get() returns the context only while something
     * else still references it.
     */
    private final WeakReference<Context> context;
    /**
     * The caller's list is kept as passed, so rows and getItemCount read its current contents.
     */
    private final List<CoursewareBean> courseList;
    private OnItemClickListener itemClickListener;
    /**
     * Compared with a studying video's id at bind time; changing it has no visible effect until
     * rows are bound again.
     */
    private String currentPlayingCoursewareId;

    public CoursewareItemAdapter(Context context, List<CoursewareBean> coursewareList) {
        this.context = new WeakReference<>(context);
        this.courseList = coursewareList;
    }

    @NonNull
    @Override
    public CourseItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_courseware, parent, false);
        return new CourseItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseItemVH holder, int position) {
        CoursewareBean bean = courseList.get(position);
        // A null entry returns before touching the holder, so its views and click listeners keep
        // what they had from the previous bind.
        if (null == bean) return;

        // A type code that maps to no known type gets UN_KNOW, so its default icon is set.
        CoursewareType coursewareType = CoursewareType.getByCode(bean.getTypeCode());
        // requireNonNull throws NullPointerException here when getByCode returns null, so the icon
        // line is never reached with a null type.
        holder.courseType.setImageResource(Objects.requireNonNull(coursewareType).getResId());
        holder.courseName.setText(bean.getName());
        String studyLength = StringUtil.getNotNull(bean.getTimeLengthStr());
        holder.tvStudyLength.setText(String.format("学习时长：%s", studyLength));
        String reviewLength = StringUtil.getNotNull(bean.getReviewTimeLengthStr());
        holder.tvReviewLength.setText(String.format("复习时长：%s", reviewLength));
        // A null status takes the same path as STATUS_UN_STUDY. The study-length row's parent is
        // made INVISIBLE rather than GONE, so the row keeps its height across statuses. A status
        // that matches none of the three branches leaves colours, status text and visibility as
        // they were.
        if (bean.getLearningStatus() == null || bean.getLearningStatus() == CoursewareBean.STATUS_UN_STUDY) {
            holder.courseName.setTextColor(context.get().getResources().getColor(R.color.common_text_color_black));
            holder.courseStatus.setTextColor(context.get().getResources().getColor(R.color.color_text_green));
            holder.courseStatus.setText(R.string.courseware_status_un_study);
            ((View) holder.tvStudyLength.getParent()).setVisibility(View.INVISIBLE);
        } else if (CoursewareBean.STATUS_STUDYING == bean.getLearningStatus()) {
            holder.courseStatus.setTextColor(context.get().getResources().getColor(R.color.color_text_green));
            holder.courseStatus.setText(R.string.courseware_status_study);
            ((View) holder.tvStudyLength.getParent()).setVisibility(View.VISIBLE);
            holder.tvStudyLength.setVisibility(View.VISIBLE);
            holder.courseName.setTextColor(context.get().getResources().getColor(R.color.color_text_green));
            // A studying video swaps its icon for animation_playing. The animation runs only when
            // the bean's id equals currentPlayingCoursewareId and is stopped otherwise.
            if (CoursewareType.VIDEO == coursewareType) {
                holder.courseType.setImageResource(R.drawable.animation_playing);
                AnimationDrawable drawableAni = (AnimationDrawable) holder.courseType.getDrawable();
                if (bean.getId().equals(currentPlayingCoursewareId)) {
                    drawableAni.start();
                } else {
                    drawableAni.stop();
                }
            }
        } else if (CoursewareBean.STATUS_STUDY_END == bean.getLearningStatus()) {
            // A finished row shows both the study and review lengths, unlike the studying branch,
            // which sets visibility only for the study length.
            holder.courseName.setTextColor(context.get().getResources().getColor(R.color.common_text_color_black));
            holder.courseStatus.setTextColor(context.get().getResources().getColor(R.color.color_text_dark_red));
            holder.courseStatus.setText(R.string.courseware_status_study_end);
            ((View) holder.tvStudyLength.getParent()).setVisibility(View.VISIBLE);
            holder.tvStudyLength.setVisibility(View.VISIBLE);
            holder.tvReviewLength.setVisibility(View.VISIBLE);
        }

        // This runs after the status branches, so it can override them. For example, a studying
        // video whose id differs from currentPlayingCoursewareId is stopped at the branch above,
        // but starts again here when isPlaying() returns true.
        if (CoursewareType.VIDEO == coursewareType && bean.isPlaying()) {
            holder.courseType.setImageResource(R.drawable.animation_playing);
            AnimationDrawable drawableAni = (AnimationDrawable) holder.courseType.getDrawable();
            drawableAni.start();
        }

        // Both listeners read itemClickListener when clicked, not when bound, so
        // setItemClickListener must have run before the first click. The position passed is the
        // one captured at this bind.
        holder.courseStatus.setOnClickListener(view -> itemClickListener.onItemClick(position));
        holder.courseName.setOnClickListener(view -> itemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public void setCurrentPlayingCoursewareId(String currentPlayingCoursewareId) {
        this.currentPlayingCoursewareId = currentPlayingCoursewareId;
    }


    /**
     * The holder's annotated fields are filled in the constructor by ButterKnife.bind. Each id
     * must exist in item_courseware with the declared view type.
     */
    static class CourseItemVH extends RecyclerView.ViewHolder {

        @BindView(R.id.item_courseware_type)
        ImageView courseType;
        @BindView(R.id.item_courseware_name)
        TextView courseName;
        @BindView(R.id.item_courseware_status)
        TextView courseStatus;
        @BindView(R.id.tv_study_length)
        TextView tvStudyLength;
        @BindView(R.id.tv_review_length)
        TextView tvReviewLength;

        public CourseItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
