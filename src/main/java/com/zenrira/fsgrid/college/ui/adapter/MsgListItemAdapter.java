/*
 * Fills a RecyclerView of messages using one row layout. onBindViewHolder copies a message's
 * title, content, time, user name and type name into the holder, and toggles the type label and
 * the unread dot. Taps go to the listener given at construction, and long presses go to a listener
 * that can be set later. isPinnedPosition compares the item view type with TYPE_TITLE.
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
import com.talmerex.buz.bean.MsgBean;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnItemClickListener;
import com.zenrira.fsgrid.college.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class MsgListItemAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * This is the only view type constant here, and onCreateViewHolder builds the same holder
     * whatever the view type.
     */
    private static final int TYPE_TITLE = 1;

    private final WeakReference<Context> context;
    private final OnItemClickListener itemClickListener;
    private final List<MsgBean> dataList;
    private OnItemClickListener itemLongClickListener;

    public MsgListItemAdapter(Context context, List<MsgBean> dataList, OnItemClickListener itemClickListener) {
        this.context = new WeakReference<>(context);
        this.itemClickListener = itemClickListener;
        this.dataList = dataList;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        return TYPE_TITLE == getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the message row layout, so the cast to CourseItemVH in
        // onBindViewHolder always holds.
        View view = LayoutInflater.from(this.context.get()).inflate(R.layout.item_msg_list, parent, false);
        return new CourseItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MsgBean bean = dataList.get(position);
        CourseItemVH itemVH = ((CourseItemVH) holder);
        itemVH.tvName.setText(StringUtil.getNotNull(bean.getTittle()));
        itemVH.tvContent.setText(StringUtil.getNotNull(bean.getContent()));
        itemVH.tvTime.setText(StringUtil.getNotNull(bean.getMessageTime()));
        itemVH.tvPerson.setText(StringUtil.getNotNull(bean.getUserName()));
        // The type name gets the prefix 新, so a type name X shows as 新X. The label is visible only
        // when isShowTypeDes() is true.
        itemVH.tvType.setText(String.format("新%s", bean.getMessageTypeName()));
        itemVH.tvType.setVisibility(bean.isShowTypeDes() ? View.VISIBLE : View.GONE);
        // Both visibility states are set each time, so a recycled row shows the dot only when this
        // message is unread.
        itemVH.tvRedDot.setVisibility(!bean.isRead() ? View.VISIBLE : View.GONE);

        holder.itemView.setOnLongClickListener(v -> {
            if (null != itemLongClickListener) {
                itemLongClickListener.onItemClick(position);
            }
            // Returning true consumes the long press even when no listener is set, so no plain
            // click follows it.
            return true;
        });
        holder.itemView.setOnClickListener(v -> {
            if (null != itemClickListener) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * This listener can be set after rows are bound, because the long-press lambda reads the field
     * at press time.
     */
    public void setItemLongClickListener(OnItemClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    static class CourseItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_red_not)
        TextView tvRedDot;
        @BindView(R.id.tv_title)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_person)
        TextView tvPerson;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_type)
        TextView tvType;


        public CourseItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
