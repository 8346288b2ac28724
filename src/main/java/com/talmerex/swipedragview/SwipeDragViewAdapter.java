/*
 * Binds a caller-supplied list of ISwipeDragViewEntity rows to RecyclerView items showing a label,
 * an on/off switch and an icon. Switch changes are written straight into the entity and then
 * reported to an optional OnClickSwitchListener. Pressing a row asks the OnStartDragListener to
 * start a drag; moves reported back through onItemMove swap entries in that same list and notify
 * the optional OnOrderChangeListener. The list is held by reference, not copied, so getDataList
 * and the original caller see every swap and removal.
 */
package com.talmerex.swipedragview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.talmerex.swipedragview.interfaces.IItemTouchHelperAdapter;
import com.talmerex.swipedragview.interfaces.IItemTouchHelperViewHolder;
import com.talmerex.swipedragview.interfaces.OnOrderChangeListener;
import com.talmerex.swipedragview.interfaces.OnStartDragListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class SwipeDragViewAdapter extends RecyclerView.Adapter<SwipeDragViewAdapter.ItemViewHolder>
        implements IItemTouchHelperAdapter {

    /**
     * Held weakly so the adapter does not keep the Context alive; it is only read when a row's
     * icon comes from a URL.
     */
    private WeakReference<Context> context;
    private final List<ISwipeDragViewEntity> mList; //列表
    private final OnStartDragListener mDragListener; //拖动监听
    private OnOrderChangeListener orderChangeListener; //顺序发生变化监听
    private OnClickSwitchListener mOnClickSwitchListener; //开关监听
    /**
     * Shown in the icon while Glide loads a URL image.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.imageview_menu);

    public SwipeDragViewAdapter(Context context, List<ISwipeDragViewEntity> mList, OnStartDragListener dragListener) {
        this.context = new WeakReference<>(context);
        this.mList = mList;
        mDragListener = dragListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final ISwipeDragViewEntity entity = mList.get(position);
        holder.text.setText(entity.getText());

        //更新Switch状态，监听Switch点击事件
        //先移除复用ViewHolder上的旧监听，避免setChecked触发上一个条目的回调
        holder.switchButton.setOnCheckedChangeListener(null);
        holder.switchButton.setChecked(entity.isEnable());
        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                entity.setEnable(isChecked);
                // getAdapterPosition is read at click time rather than the bound position, because
                // drags swap rows after binding; it can be RecyclerView.NO_POSITION (-1) if the
                // row is no longer bound.
                if (mOnClickSwitchListener != null) mOnClickSwitchListener.onClick(holder.getAdapterPosition(), isChecked);
            }
        });

        //更新图标，先用本地，没有再用网络
        if (entity.getLocalIconId() > 0) {
            holder.icon.setImageResource(entity.getLocalIconId());
        }else if (!TextUtils.isEmpty(entity.getIconUrl())) {
            Glide.with(context.get()).load(entity.getIconUrl()).apply(requestOptions).into(holder.icon);
        }

        //显示手柄，实现拖动
        //解决 Touch事件,不拦截触摸事件，让item可以滑动
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(MotionEvent.ACTION_DOWN== motionEvent.getAction()){
                    // Any ACTION_DOWN on the row starts a drag at once, with no long press;
                    // returning false lets the row's own touch handling continue.
                    mDragListener.onStartDrag(holder);//通知 ItemTouchHelper 拖拽事件开始,此方法由ItemTouchHelper实现
                }
                return false;
            }
        });
    }

    //依赖数据总数
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        //每次拖动，实际补位数据
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        //顺序变化处理
        if (orderChangeListener != null) orderChangeListener.onOrderChanged(mList);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removal shifts later rows up by one and, unlike onItemMove, does not notify
        // orderChangeListener.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean swipeEnable() {
        return false; //设为永远不能侧滑
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements IItemTouchHelperViewHolder {

        private final TextView text;
        private final ImageView icon;
        private final Switch switchButton;

        ItemViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_list_text_textView);
            icon = itemView.findViewById(R.id.item_list_menu_imageView);
            switchButton = itemView.findViewById(R.id.item_list_switchCompat);
        }

        @Override
        public void onItemSelected() {
            // Raises the row while it is dragged so it draws above its neighbours; onItemClear
            // below drops it back to zero.
            itemView.setTranslationZ(10.0f);
        }

        @Override
        public void onItemClear() {
            itemView.setTranslationZ(0.0f);
        }
    }

    public interface OnClickSwitchListener {
        void onClick(int position, boolean isEnable);
    }

    //列表数据
    public List<ISwipeDragViewEntity> getDataList() {
        return mList;
    }

    //设置监听点击
    public void setOnClickSwitchListener(OnClickSwitchListener onClickSwitchListener) {
        this.mOnClickSwitchListener = onClickSwitchListener;
    }

    //设置监听列表顺序排列变化
    public void setOrderChangeListener(OnOrderChangeListener orderChangeListener) {
        this.orderChangeListener = orderChangeListener;
    }
}
