/*
 * Lists exams in a RecyclerView with one row per ExamBean. onBindViewHolder sets the name, a
 * question count formatted from a string resource, and up to two label tags. It sends taps to the
 * listener as the bound row position. The list is shared with the caller and is read on each bind
 * and count.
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

import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.ExamBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class PracticeListAdapter extends RecyclerView.Adapter<PracticeListAdapter.ItemVH> {
    protected final WeakReference<Context> context;
    protected final List<ExamBean> examList;
    private final OnItemClickListener itemClickListener;

    public PracticeListAdapter(Context context, List<ExamBean> examList, OnItemClickListener itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.examList = examList;
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context.get()).inflate(R.layout.item_test_list, parent, false);
        return new ItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, int position) {
        ExamBean bean = examList.get(position);
        // A null entry returns before any view is set or any click listener is attached.
        if (bean == null)
            return;

        holder.examName.setText(bean.getName());
        // A null question total counts as 0, and the number fills the text_test_list_count format.
        // A total of 12, for example, is passed in as 12.
        holder.examCount.setText(
                String.format(this.context.get().getString(R.string.text_test_list_count),
                        (bean.getQuestionTotal() == null) ? 0 : bean.getQuestionTotal()));

        // When XUtil.isEmpty reports no labels, both tags are hidden.
        if (XUtil.isEmpty(bean.getLabelNameList())) {
            holder.examTag1.setVisibility(View.GONE);
            holder.examTag2.setVisibility(View.GONE);
        } else {
            // Tag 2 is hidden first and shown again only for two or more labels. With one label
            // only tag 1 shows, and with three labels the third is not shown.
            holder.examTag2.setVisibility(View.GONE);
            holder.examTag1.setVisibility(View.VISIBLE);
            holder.examTag1.setText(bean.getLabelNameList().get(0));

            if (bean.getLabelNameList().size() >= 2) {
                holder.examTag2.setVisibility(View.VISIBLE);
                holder.examTag2.setText(bean.getLabelNameList().get(1));
            }
        }

        // The lambda captures this bind's position, and the listener receives that index into
        // examList.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    /**
     * Holds the row's text views, which ButterKnife fills at construction.
     */
    static class ItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_exam_list_name)
        TextView examName;

        @BindView(R.id.txt_exam_list_count)
        TextView examCount;

        @BindView(R.id.txt_exam_list_tag_1)
        TextView examTag1;

        @BindView(R.id.txt_exam_list_tag_2)
        TextView examTag2;

        @BindView(R.id.txt_exam_time)
        TextView examTime;

        ScheduledThreadPoolExecutor timer;
        long timeRemainder;

        public ItemVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
