/*
 * Shows EnumTypeBean options as radio-style rows. The icon is checked or unchecked from each
 * bean's isChoose flag, and the label comes from getCodeVal. A tap only reports the row position
 * to the callback; the adapter never changes isChoose. An icon therefore changes only after the
 * beans are updated and the row is bound again.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.EnumTypeBean;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;

import java.util.List;

/**
 * Declared on the raw RecyclerView.Adapter type, so onBindViewHolder receives the base holder and
 * casts it to the inner ViewHolder.
 */
public class FeedbackTypeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<EnumTypeBean> mDataList;
    private OnItemClickListener onItemClickCallback;

    public FeedbackTypeAdapter(Context context, List<EnumTypeBean> dataList){
        mContext = context;
        mDataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_feedback_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        EnumTypeBean enumTypeBean = mDataList.get(i);
        // A null entry leaves the icon and label as they were but still gets the click listener
        // below.
        if(enumTypeBean!=null){
            holder.ivPic.setImageResource(enumTypeBean.isChoose()? R.drawable.radio_button_checked: R.drawable.radio_button_uncheck);
            holder.tvName.setText(enumTypeBean.getCodeVal());
        }

        // The callback is checked at click time, so it can be set after the rows are bound.
        holder.itemView.setOnClickListener(view -> {
            if(onItemClickCallback!=null){
                onItemClickCallback.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setOnItemClickCallback(OnItemClickListener onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public long getItemId(int position) {

        // Ids equal positions, so an item's id changes whenever it moves to another index.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvName;
        private ImageView ivPic;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivPic = itemView.findViewById(R.id.ivPic);
        }
    }
}
