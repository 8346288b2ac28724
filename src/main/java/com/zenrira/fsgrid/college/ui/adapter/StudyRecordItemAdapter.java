/*
 * Shows study records as item_study_record rows, each filling course name, status, start time,
 * earned hours and time length with label text. Taps go to the OnItemClickListener. Only the first
 * row also shows a total time length, which comes from refreshTotal rather than from the list. The
 * class extends PinnedHeaderAdapter and answers isPinnedPosition from the view type.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talmerex.base.view.PinnedHeaderAdapter;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.StudyRecordBean;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class StudyRecordItemAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0x01;
    private final List<StudyRecordBean> dataList;
    private final WeakReference<Context> context;
    private final OnItemClickListener itemClickListener;
    /**
     * Total minutes shown on the first row. Until refreshTotal supplies a value it is null, and
     * String.format then renders it as the text null.
     */
    private Integer total;

    public StudyRecordItemAdapter(Context context, List<StudyRecordBean> dataList, OnItemClickListener itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.dataList = dataList;
    }

    public void refreshTotal(Integer total) {
        this.total = total;
        // Only row 0 shows the total, so only that row is rebound. The field is still stored when
        // the list is empty or the total is null, but nothing is notified.
        if (!dataList.isEmpty() && total != null)
            notifyItemChanged(0);
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // A row is pinned exactly when its view type equals TYPE_TITLE, that is 1.
        return TYPE_TITLE == getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout and one holder type serve every view type, which is what lets
        // onBindViewHolder cast every holder to CourseItemVH.
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_study_record, parent, false);
        return new CourseItemVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StudyRecordBean bean = dataList.get(position);
        CourseItemVH vh = (CourseItemVH) holder;
        vh.tvName.setText(bean.getCoursewareName());
        vh.tvState.setText(String.format("状态：%s", bean.getStatusName()));
        vh.tvTime.setText(bean.getLearningStartTime());
        vh.tvScore.setText(String.format("所得学时：%s", bean.getActualPhase()));
        vh.tvTimeLength.setText(String.format("学习时长：%s分钟", bean.getTimeLength()));
        if (position == 0) {
            vh.tvTimeLengthTotal.setVisibility(View.VISIBLE);
            vh.tvTimeLengthTotal.setText(String.format("学习总时长：%s分钟", total));
        } else {
            // Hiding the total on other rows is needed because a recycled holder that once showed
            // row 0 would otherwise keep it visible.
            vh.tvTimeLengthTotal.setVisibility(View.GONE);
        }

        vh.itemView.setOnClickListener(v -> {
            if (null != itemClickListener)
                itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class CourseItemVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_course_name)
        TextView tvName;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_time_length)
        TextView tvTimeLength;
        @BindView(R.id.tv_time_length_total)
        TextView tvTimeLengthTotal;

        public CourseItemVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
