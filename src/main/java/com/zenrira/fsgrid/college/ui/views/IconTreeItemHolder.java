/*
 * Builds each tree node view as one padded TextView whose text is the string resource with id
 * icon, a space, and the label.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talmerex.base.utils.XUtil;
import com.unnamed.b.atv.model.TreeNode;

/**
 * 树节点：图标（字符串资源，如 ic_folder）加文字
 */
public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        TextView textView = new TextView(context);
        int padding = XUtil.dip2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(15);
        textView.setTextColor(Color.parseColor("#333333"));
        // icon must be a string resource id, because getString throws Resources.NotFoundException
        // for an id that does not exist.
        textView.setText(context.getString(value.icon) + " " + value.text);
        return textView;
    }

    public static class IconTreeItem {
        public int icon;
        public String text;

        public IconTreeItem(int icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }
}
