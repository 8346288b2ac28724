/*
 * Builds and immediately shows a dialog with an optional title, a message and up to three buttons,
 * all set through a chained Builder. The setters only store values in Builder fields. create(int)
 * inflates dialog_common and applies those values. It wires each visible button so that a click
 * dismisses the dialog before its listener runs, then calls show(). Bit flags in buttonType decide
 * which buttons stay visible, and setType(true) raises the window to an overlay type chosen by
 * platform version.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.utils.ConUtil;

/**
 * Adds no behavior of its own; the Builder always passes R.style.Theme_AlertBox_Dialog as the
 * theme.
 */
public class CommonDialog extends BaseDialogCopy {

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * No setter touches a view; values take effect only when create(int) runs, so setters called
     * after create have no effect on the dialog already shown.
     */
    public static class Builder {
        private Context context;
        private boolean isSetType;
        private boolean isCanceledOnTouchOutside = true;
        private String titleText;
        private String cancelText;
        private String confirmText;
        private String centerText;
        private CharSequence message;
        private OnClickListener onConfirmListener;
        private OnClickListener onCancelListener;
        private OnClickListener onCenterListener;
        /**
         * Replaced on every create call; the Builder's dismiss() acts on the most recent instance.
         */
        private CommonDialog dialog;
        /**
         * Title and message sizes are applied with COMPLEX_UNIT_SP, so these defaults are
         * scaled-pixel values.
         */
        private int messageTextSize = 16;
        private int titleTextSize = 18;
        private int messageGravity = Gravity.CENTER;
        /**
         * Goes through ConUtil.dip2px before being set as the message view's minimum height;
         * paddingTop and paddingBottom default to 0 and go through the same call.
         */
        private int minHeight = 100;
        private int paddingTop;
        private int paddingBottom;

        public Builder(Context appContext) {
            this.context = appContext;
        }

        public Builder setTitleText(String title) {
            this.titleText = title;
            return this;
        }

        public Builder setMessage(CharSequence content) {
            this.message = content;
            return this;
        }

        /**
         * Resolves the resource at once with Context.getText, which keeps any styling spans; a
         * later setMessage call replaces it.
         */
        public Builder setMessage(int resourceId) {
            this.message = context.getText(resourceId);
            return this;
        }

        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder setMessageTextSize(int size) {
            this.messageTextSize = size;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Set the positive button text
         **/
        public Builder setPositive(String positiveButtonText) {
            this.confirmText = positiveButtonText;
            return this;
        }

        /**
         * When true, create(int) changes the window type to an overlay, and showing that window
         * type needs the overlay permission.
         */
        public Builder setType(boolean isSetType) {
            this.isSetType = isSetType;
            return this;
        }

        /**
         * The value is passed to Dialog.setCancelable, so false blocks cancelling by the back key
         * as well as by touches outside.
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            isCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Set the negative button text
         **/
        public Builder setNegative(String negativeButtonText) {
            this.cancelText = negativeButtonText;
            return this;
        }

        public Builder setCenter(String centerButtonText) {
            this.centerText = centerButtonText;
            return this;
        }

        public Builder setPositiveListener(OnClickListener listener) {
            this.onConfirmListener = listener;
            return this;
        }

        public Builder setNegativeListener(OnClickListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setCenterListener(OnClickListener listener) {
            this.onCenterListener = listener;
            return this;
        }

        public Builder setMessageMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public Builder setPaddingTopAndBottom(int paddingTop, int paddingBottom) {
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
            return this;
        }

        /**
         * Does nothing until create has run; after that it closes the dialog from the latest
         * create call.
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Passes BUTTON_CENTER as the whole flag set, so confirm or cancel shows only if its bit
         * is part of that value; createAll() does exactly the same.
         */
        public CommonDialog create() {
            return create(BUTTON_CENTER);
        }

        public CommonDialog createAll() {
            return create(BUTTON_CENTER);
        }

        /**
         * Create the custom dialog; buttonType bit 1 shows the confirm button, bit 2 the cancel button,
         * both together allow the center button
         */
        public CommonDialog create(int buttonType) {
            // The layout is inflated with a null parent, so its root loses its own layout params;
            // setContentView below supplies full width and wrap-content height instead.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CommonDialog(context, R.style.Theme_AlertBox_Dialog);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.dialog_common, null);
            TextView txtTitle = layout.findViewById(R.id.tv_title);
            View line = layout.findViewById(R.id.v_title_line);
            TextView messageText = layout.findViewById(R.id.tv_message);
            // Horizontal padding is fixed at 10 before conversion, while top and bottom come from
            // setPaddingTopAndBottom.
            messageText.setMinHeight(ConUtil.dip2px(context, minHeight));
            messageText.setPadding(ConUtil.dip2px(context, 10.0F), ConUtil.dip2px(context, paddingTop), ConUtil.dip2px(context, 10.0F), ConUtil.dip2px(context, paddingBottom));
            Button cancelBut = layout.findViewById(R.id.btn_cancel);
            Button centerBut = layout.findViewById(R.id.btn_center);
            View line1 = layout.findViewById(R.id.line_button_divider);
            View line2 = layout.findViewById(R.id.line_button_divider_center);
            Button confirmBut = layout.findViewById(R.id.btn_confirm);
            //set the title
            if (TextUtils.isEmpty(titleText)) {
                // TextUtils.isEmpty treats null and empty alike, so with no title both the title
                // view and the divider under it are hidden.
                txtTitle.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                txtTitle.setText(titleText);
                txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            }
            //set the message
            messageText.setText(message);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
            // Gravity is set both as the view's layout gravity and as its text gravity, so the
            // default CENTER centers the block and each line within it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = messageGravity;
            messageText.setLayoutParams(params);
            messageText.setGravity(messageGravity);
            // Each flag is tested with a bitwise AND, so one buttonType can combine several
            // buttons.
            if ((buttonType & BUTTON_POSITIVE) == BUTTON_POSITIVE) {
                // A null confirmText keeps the label defined in the layout.
                if (confirmText != null) {
                    confirmBut.setText(confirmText);
                }
                // The dialog is dismissed before the listener runs; the listener receives that
                // dialog and DialogInterface.BUTTON_POSITIVE.
                confirmBut.setOnClickListener(view -> {
                    dialog.dismiss();
                    if (onConfirmListener != null) {
                        onConfirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else {
                confirmBut.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
            //set the cancel button
            if ((buttonType & BUTTON_NEGATIVE) == BUTTON_NEGATIVE) {
                if (cancelText != null) {
                    cancelBut.setText(cancelText);
                }
                cancelBut.setOnClickListener(view -> {
                    dialog.dismiss();
                    if (onCancelListener != null) {
                        onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            } else {
                // line1 is hidden in this branch too, so that divider stays only when both the
                // confirm and cancel bits are set.
                cancelBut.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
            // With the center bit set, the center button and line2 are made visible only if
            // centerText is non-null; otherwise their visibility stays as the layout defines it.
            if ((buttonType & BUTTON_CENTER) == BUTTON_CENTER) {
                if (centerText != null) {
                    centerBut.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    centerBut.setText(centerText);
                    centerBut.setOnClickListener(view -> {
                        dialog.dismiss();
                        if (onCenterListener != null) {
                            // The center click is reported as DialogInterface.BUTTON_NEUTRAL.
                            onCenterListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                    });
                }
            } else {
                centerBut.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
            dialog.setCancelable(isCanceledOnTouchOutside);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The window type is set after setContentView: TYPE_APPLICATION_OVERLAY from API 26
            // (O) on, TYPE_SYSTEM_ALERT below it.
            if (isSetType) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // create both builds and shows, so callers get a dialog that is already on screen.
            dialog.show();
            return dialog;
        }
    }

}
