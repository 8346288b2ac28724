/*
 * Shows a dialog containing an AndroidTreeView built around one caller-supplied TreeNode, with a
 * close icon and an optional confirm button. Builder stores the node, listeners and window
 * options. create puts the node under a new root, adds the tree's view to the container, wires the
 * buttons, turns on selection mode and shows the dialog. After create, getTreeView returns that
 * tree so the caller can keep working with it while the dialog is open.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrira.fsgrid.college.R;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

public class TreeViewDialog extends BaseDialogCopy {
    public TreeViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context context;
        /**
         * Passed to setCancelable in create. Defaults to true.
         */
        private boolean isCanceledOnTouchOutside = true;
        private DialogInterface.OnClickListener onConfirmListener;
        private DialogInterface.OnClickListener onCancelListener;
        /**
         * Holds the last dialog from create. dismiss uses it and does nothing before create has
         * run.
         */
        private TreeViewDialog dialog;
        /**
         * When true, the window is switched to an overlay type so the dialog can appear over other
         * apps.
         */
        private boolean isSetType;
        private boolean showErrorStatus = true;
        private String continueTitle;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * create adds this node as the only child of a new root, so it has to be set before create
         * is called.
         */
        private TreeNode parentNode;

        /**
         * Returns void, like setShowErrorStatus and setContinueTitle, so it cannot be chained with
         * the other setters.
         */
        public void setParentNode(TreeNode parentNode) {
            this.parentNode = parentNode;
        }

        public Builder setType(boolean isSetType) {
            this.isSetType = isSetType;
            return this;
        }


        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.onConfirmListener = listener;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public void setShowErrorStatus(boolean showErrorStatus) {
            this.showErrorStatus = showErrorStatus;
        }

        public void setContinueTitle(String continueTitle) {
            this.continueTitle = continueTitle;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public TreeViewDialog create() {
            return create(BUTTON_CENTER);
        }

        /**
         * Null until create runs, and replaced on each call to create.
         */
        private AndroidTreeView treeView;

        public AndroidTreeView getTreeView() {
            return treeView;
        }

        public TreeViewDialog create(int buttonType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new TreeViewDialog(context, R.style.Theme_AlertBox_Dialog);
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.dialog_tree_view, null);
            FrameLayout frameContainer = rootView.findViewById(R.id.tree_view_container);
            ImageView closeImg = rootView.findViewById(R.id.img_close);
            TextView confirmTxt = rootView.findViewById(R.id.txt_confirm);
            // A fresh root per call keeps the caller's node one level below the root, so it
            // appears as the top visible entry.
            TreeNode root = TreeNode.root();
            root.addChild(parentNode);
            treeView = new AndroidTreeView(context, root);
            treeView.setDefaultAnimation(true);
            treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
            frameContainer.addView(treeView.getView());
            // Without a confirm listener the confirm button is hidden, which leaves the close icon
            // as the only button.
            if (onConfirmListener==null)confirmTxt.setVisibility(View.GONE);

            // The dialog is dismissed before the positive callback, in the same order the close
            // icon uses.
            confirmTxt.setOnClickListener(v -> {
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            closeImg.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            // setCancelable also governs the back key, not only touches outside the dialog.
            dialog.setCancelable(isCanceledOnTouchOutside);
            dialog.setContentView(rootView, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            if (isSetType) {
                // From API 26 (O) overlays must use TYPE_APPLICATION_OVERLAY, while earlier
                // releases use TYPE_SYSTEM_ALERT. Both need the overlay permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // Selection mode is turned on after the tree view is in place and before the dialog is
            // shown.
            treeView.setSelectionModeEnabled(true);
            dialog.show();
            return dialog;
        }
    }
}
