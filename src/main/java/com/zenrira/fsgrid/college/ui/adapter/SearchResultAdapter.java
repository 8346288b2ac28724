/*
 * Lists CourseItemBean search results as single-line rows showing each course name, inflating
 * item_search_result for every position. Row taps call the OnItemClickListener with the bound
 * position, and the caller maps that position back to the same courseList. The adapter stores that
 * list reference as given and reads it at bind time.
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

import com.talmerex.buz.bean.CourseItemBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ItemVH> {

    private final List<CourseItemBean> courseList;
    /**
     * Weak so the adapter does not pin the Context; onCreateViewHolder needs it still present to
     * obtain a LayoutInflater.
     */
    private final WeakReference<Context> context;
    private final OnItemClickListener itemClickListener;

    public SearchResultAdapter(Context context, List<CourseItemBean> courseList, OnItemClickListener itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.courseList = courseList;
    }

    @Override
    public ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.get()).inflate(R.layout.item_search_result, parent, false);
        return new ItemVH(view);
    }

    @Override
    public void onBindViewHolder(ItemVH holder, final int position) {
        CourseItemBean item = courseList.get(position);
        // A null entry is skipped, so a recycled holder keeps the previous course name.
        if (item == null)
            return;
        holder.courseName.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            // The listener is checked on each tap, so passing null is allowed and taps are then
            // ignored.
            if (null != itemClickListener)
                itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    static class ItemVH extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_search_result)
        TextView courseName;

        public ItemVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
