/*
 * Lists ExamRecordBean entries as rows with the paper name, an optional score, the creation time
 * and an errors-over-total count. Through PinnedHeaderAdapter, isPinnedPosition reports which
 * positions count as pinned. The host sets pageFrom, which decides whether the score line is
 * shown. Clicks report the row position to an optional listener.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talmerex.base.view.PinnedHeaderAdapter;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.ExamRecordBean;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExamRecordItemAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * Only isPinnedPosition uses this value; onCreateViewHolder ignores viewType.
     */
    private static final int TYPE_TITLE = 1;
    private final WeakReference<Context> context;
    private final List<ExamRecordBean> dataList;
    private final OnItemClickListener itemClickListener;
    private int pageFrom;

    public ExamRecordItemAdapter(Context context, List<ExamRecordBean> dataList, OnItemClickListener listener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = listener;
        this.dataList = dataList;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Pinned only when the position's view type equals TYPE_TITLE.
        return TYPE_TITLE == getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_exam_record, parent, false);
        // Every view type gets the same layout and CourseItemVH, which makes the cast in
        // onBindViewHolder hold for every row.
        return new CourseItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExamRecordBean bean = dataList.get(position);
        CourseItemVH courseItemVH = (CourseItemVH) holder;
        courseItemVH.tvName.setText(bean.getPaperName());
        // When pageFrom is 1, the score line is INVISIBLE, keeping its space. Any other value,
        // including the default 0, shows the bean's score in the label.
        if (1 == pageFrom) {
            courseItemVH.tvState.setVisibility(View.INVISIBLE);
        } else {
            courseItemVH.tvState.setVisibility(View.VISIBLE);
            courseItemVH.tvState.setText(String.format("得分：%s", bean.getScore()));
        }
        courseItemVH.tvTime.setText(bean.getCreateTime());
        // Error and total counts fill the two placeholders in order; for example, 3 wrong out of
        // 20 shows 3/20 after the label.
        courseItemVH.tvScore.setText(String.format("错题：%s/%s", bean.getErrorTittle(), bean.getAllTittle()));

        courseItemVH.itemView.setOnClickListener(view -> {
            // A null listener makes clicks do nothing; otherwise the position captured at bind
            // time is passed on.
            if (null != itemClickListener) itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public int getPageFrom() {
        return pageFrom;
    }

    /**
     * Read only during binding, so rows already on screen change only after they are rebound.
     */
    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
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

        public CourseItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
