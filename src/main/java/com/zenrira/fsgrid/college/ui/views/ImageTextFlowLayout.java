/*
 * Lays out icon-and-title tiles four to a row in a grid whose items cannot be selected.
 * buildItemView fills each tile from its ILayoutItemBean. It turns the last slot of the grid, and
 * any item whose itemCanDelete() is false, into a fixed "more" tile.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.talmerex.base.view.BaseFlowLayout;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.utils.GlideImgManager;

public class ImageTextFlowLayout extends BaseFlowLayout {
    public ImageTextFlowLayout(Context context) {
        super(context);
    }

    public ImageTextFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected SelectModel getSelectModel() {
        return SelectModel.UnSelectable;
    }

    @Override
    protected View buildItemView(int position, ILayoutItemBean bean) {
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_item_flowlayout_image_text, null, false);
        ImageView imageView = itemView.findViewById(R.id.image_icon);
        TextView txt_title = itemView.findViewById(R.id.txt_title);
        String content = bean.itemContent();
        // A null content becomes an empty string, though the branch below may still overwrite the
        // text with the "more" label.
        txt_title.setText(TextUtils.isEmpty(content) ? "" : content);

        // The last slot, position getMaxCount() - 1, always gets the "more" tile; with 2 rows the
        // max is 8, so positions 0 to 6 load icons and position 7 becomes "more", and any later
        // position also falls to the else branch.
        if (position < getMaxCount() - 1 && bean.itemCanDelete()) {
            GlideImgManager.load(context.getApplicationContext(), bean.iconUrl(), imageView, R.drawable.icon_menu_more);
        } else {
            imageView.setImageResource(R.drawable.icon_more);
            txt_title.setText(R.string.common_string_more);
        }
        return itemView;
    }

    @Override
    public void doOnItemViewSelected(int position, View view) {

    }

    @Override
    public void doOnItemViewUnSelected(int position, View view) {

    }

    @Override
    protected int getColumns() {
        return 4;
    }

    /**
     * Narrows the parameter to SimpleClickListener but returns the base type, so a chained call
     * loses the subclass type.
     */
    public BaseFlowLayout setOnItemClickListener(SimpleClickListener listener) {
        return super.setOnItemClickListener(listener);
    }

    /**
     * Every method is empty, so callers subclass it and override only the callbacks they need.
     */
    public static class SimpleClickListener implements OnFlowLayoutItemListener {

        @Override
        public void onItemClick(int position, View view) {

        }

        @Override
        public void onItemViewSelected(int position, View view) {

        }

        @Override
        public void onItemViewUnSelected(int position, View view) {

        }
    }

    /**
     * Multiplies the rows from BaseFlowLayout's getRows() by the fixed 4 columns.
     */
    public int getMaxCount() {
        return getRows() * getColumns();
    }

}
