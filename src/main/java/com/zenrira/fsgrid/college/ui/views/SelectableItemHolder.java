/*
 * Builds the tree row for a selectable organization entry: the OrgBean's code value as the name,
 * plus a checkbox shown only while the tree is in selection mode. Checking an entry clears the
 * selection of every other child of the same parent, both on the node and on its checkbox, so
 * checking keeps one checked entry per group. Tapping the row toggles the box while it is visible.
 * toggleSelectionMode shows or hides the box and resyncs it with the node's selection.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmerex.base.utils.XUtil;
import com.unnamed.b.atv.model.TreeNode;
import com.zenrira.fsgrid.college.bean.OrgBean;

/**
 * 组织树的可选项：名称加单选勾选框，选中一项时同组其他项取消选中
 */
public class SelectableItemHolder extends TreeNode.BaseNodeViewHolder<OrgBean> {

    private CheckBox checkBox;

    public SelectableItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, OrgBean value) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = XUtil.dip2px(context, 12);
        // A left padding of 32dp, against 12dp on the other sides, indents items under their
        // headers.
        row.setPadding(XUtil.dip2px(context, 32), padding, padding, padding);

        TextView nameView = new TextView(context);
        nameView.setText(value.getCodeVal());
        nameView.setTextSize(15);
        nameView.setTextColor(Color.parseColor("#333333"));
        row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        checkBox = new CheckBox(context);
        checkBox.setChecked(node.isSelected());
        // When the tree view is not yet known, the box starts hidden until toggleSelectionMode
        // shows it.
        checkBox.setVisibility(getTreeView() != null && getTreeView().isSelectionModeEnabled() ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only checking clears the siblings; unchecking changes this node alone.
            if (isChecked && node.getParent() != null) {
                for (TreeNode sibling : node.getParent().getChildren()) {
                    if (sibling != node) {
                        uncheckNode(sibling);
                    }
                }
            }
            node.setSelected(isChecked);
        });
        row.addView(checkBox);
        // Row taps go through the checkbox, so the same listener handles the clearing of siblings.
        row.setOnClickListener(v -> {
            if (checkBox.getVisibility() == View.VISIBLE) {
                checkBox.toggle();
            }
        });
        return row;
    }

    /**
     * Clears a sibling's node state first, then its checkbox if that sibling's holder has built
     * one. The checkbox change runs the sibling's own listener with false, which only deselects
     * that sibling again.
     */
    private static void uncheckNode(TreeNode sibling) {
        sibling.setSelected(false);
        TreeNode.BaseNodeViewHolder holder = sibling.getViewHolder();
        if (holder instanceof SelectableItemHolder && ((SelectableItemHolder) holder).checkBox != null) {
            ((SelectableItemHolder) holder).checkBox.setChecked(false);
        }
    }

    @Override
    public void toggleSelectionMode(boolean editMode) {
        if (checkBox != null) {
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // Resyncs with the node, since the selection can change while the box is hidden. If
            // this changes the box to checked, the listener runs and clears the siblings again.
            checkBox.setChecked(mNode.isSelected());
        }
    }
}
