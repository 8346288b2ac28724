/*
 * Builds the tree row for a group heading from an IconTreeItem: an arrow text taken from the
 * item's icon and a title that fills the remaining width. The arrow is rotated 90 degrees while
 * the node is expanded. That rotation is set once at creation and afterwards by toggle. getView
 * hands out the cached row and detaches it from its old container once the node's parent has
 * changed.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmerex.base.utils.XUtil;
import com.unnamed.b.atv.model.TreeNode;

/**
 * 组织树的分组标题（不可选）：展开箭头加标题，展开时箭头朝下
 */
public class SelectableHeaderHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    /**
     * Kept so toggle can rotate the arrow. It is null until createNodeView has run, which toggle
     * checks for.
     */
    private TextView arrowView;
    private TreeNode attachedParent;

    public SelectableHeaderHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItemHolder.IconTreeItem value) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = XUtil.dip2px(context, 12);
        row.setPadding(padding, padding, padding, padding);

        arrowView = new TextView(context);
        arrowView.setText(value.icon);
        arrowView.setTextSize(15);
        arrowView.setTextColor(Color.parseColor("#999999"));
        arrowView.setRotation(node.isExpanded() ? 90 : 0);
        row.addView(arrowView);

        TextView titleView = new TextView(context);
        titleView.setText(value.text);
        titleView.setTextSize(15);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setPadding(XUtil.dip2px(context, 8), 0, 0, 0);
        // Zero width with weight 1 lets the title take all the width left after the arrow.
        row.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    @Override
    public void toggle(boolean active) {
        if (arrowView != null) {
            arrowView.setRotation(active ? 90 : 0);
        }
    }

    /**
     * 一级组织树在每次弹出的对话框中复用同一节点：挂到新树（父节点变了）之前先从旧树上取下视图
     */
    @Override
    public View getView() {
        View view = super.getView();
        // Parents are compared by identity. The first call after the node gets a new parent
        // detaches the view; later calls for the same parent return it as is.
        if (mNode.getParent() != attachedParent) {
            attachedParent = mNode.getParent();
            // A view that still has a parent cannot be added to another container, so it is
            // removed from the old one first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        return view;
    }
}
