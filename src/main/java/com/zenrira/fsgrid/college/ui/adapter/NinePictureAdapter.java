/*
 * Grid adapter for picked images that adds one extra "add" cell while the shared list is below
 * limitSize. getCount and isAddCell both work from the list size, so the add cell always sits just
 * past the last image. getItemViewType keeps the two cell kinds in separate recycling pools.
 * Deleting an image first tells the listener, then removes the item from the shared list and
 * refreshes the grid.
 */
package com.zenrira.fsgrid.college.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.talmerex.base.utils.XUtil;
import com.zenrira.fsgrid.college.utils.GlideImgManager;

import java.util.ArrayList;

/**
 * 九宫格图片（反馈截图）：每张图右上角可删除，未达上限时最后一格为“添加”格
 */
public class NinePictureAdapter extends BaseAdapter {

    private final Context context;
    /**
     * 与页面共用同一个列表，页面追加后调用 notifyDataSetChanged
     */
    private final ArrayList<ImageItem> imageItems;
    /**
     * Defaults to 9; once the list reaches it, getCount drops the add cell, and a list already
     * larger than the limit shows every image with no add cell.
     */
    private int limitSize = 9;
    private OnPictureDeleteListener onPictureDeleteListener;

    public NinePictureAdapter(Context context, ArrayList<ImageItem> imageItems) {
        this.context = context;
        this.imageItems = imageItems;
    }

    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }

    public void setOnPictureDeleteListener(OnPictureDeleteListener onPictureDeleteListener) {
        this.onPictureDeleteListener = onPictureDeleteListener;
    }

    @Override
    public int getCount() {
        // With a limit of 9, three images give 4 cells, and index 3 is the add cell; nine images
        // give 9 cells and no add cell.
        return imageItems.size() < limitSize ? imageItems.size() + 1 : imageItems.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no backing image, so it returns null.
        return position < imageItems.size() ? imageItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isAddCell(int position) {
        return position == imageItems.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types stop a recycled add cell from being passed back as a picture cell, where
        // the ViewHolder cast would fail.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isAddCell(position) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isAddCell(position)) {
            // The add cell has no per-position content, so a recycled one is reused as is.
            return convertView != null ? convertView : createAddCell();
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createPictureCell(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The lambda below captures this item, so remove(item) matches it with equals rather than
        // by position, even if positions shift before the click.
        final ImageItem item = imageItems.get(position);
        GlideImgManager.load(context, item.path, holder.image);
        // The click handler is replaced on every bind, so a recycled cell deletes the image it
        // shows now.
        holder.delete.setOnClickListener(v -> {
            // The listener runs while the item is still in the list.
            if (onPictureDeleteListener != null) {
                onPictureDeleteListener.onPictureDelete(item);
            }
            imageItems.remove(item);
            notifyDataSetChanged();
        });
        return convertView;
    }

    private View createPictureCell(ViewHolder holder) {
        FrameLayout cell = new FrameLayout(context);
        // Both cell kinds use AbsListView.LayoutParams with a fixed 80dp height, which gives every
        // grid row the same height.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XUtil.dip2px(context, 80)));
        holder.image = new ImageView(context);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.delete = new ImageView(context);
        holder.delete.setImageResource(android.R.drawable.ic_delete);
        holder.delete.setContentDescription("删除");
        int size = XUtil.dip2px(context, 24);
        cell.addView(holder.delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return cell;
    }

    private View createAddCell() {
        TextView add = new TextView(context);
        add.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XUtil.dip2px(context, 80)));
        add.setGravity(Gravity.CENTER);
        add.setText("+");
        add.setTextSize(32);
        add.setTextColor(Color.parseColor("#999999"));
        GradientDrawable border = new GradientDrawable();
        border.setStroke(XUtil.dip2px(context, 1), Color.parseColor("#DDDDDD"));
        add.setBackground(border);
        add.setContentDescription("添加图片");
        return add;
    }

    private static class ViewHolder {
        ImageView image;
        ImageView delete;
    }

    public interface OnPictureDeleteListener {
        void onPictureDelete(ImageItem imageItem);
    }
}
