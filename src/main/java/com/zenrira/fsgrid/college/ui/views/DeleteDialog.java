/*
 * Builds and immediately shows a two-button confirmation dialog from the dialog_common_delete
 * layout. The Builder setters only store values. create(int) sets the title and any non-empty
 * button labels. It wires confirm and cancel so that a click dismisses the dialog before the
 * matching listener runs, then calls show(). As in the other dialogs here, setType(true) switches
 * the window to an overlay type chosen by platform version.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrira.fsgrid.college.R;

public class DeleteDialog extends BaseDialogCopy{
    public DeleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {


        private Context context;
        private String titleText;
        private boolean isCanceledOnTouchOutside = true;
        private boolean isSetType;
        private String negativeText;
        private String positiveText;
        /**
         * Replaced by each create call; dismiss() closes the latest one and does nothing before
         * create has run.
         */
        private DeleteDialog dialog;
        private OnClickListener onConfirmListener;
        private OnClickListener onCancelListener;

        public Builder(Context appContext) {
            this.context = appContext;
        }

        public Builder setTitleText(String title) {
            this.titleText = title;
            return this;
        }

        /**
         * Set the positive button text
         **/
        public Builder setPositiveText(String positiveButtonText) {
            this.positiveText = positiveButtonText;
            return this;
        }

        /**
         * Set the negative button text
         **/
        public Builder setNegativeText(String negativeButtonText) {
            this.negativeText = negativeButtonText;
            return this;
        }

        public Builder setType(boolean isSetType) {
            this.isSetType = isSetType;
            return this;
        }

        /**
         * The value goes to Dialog.setCancelable, so false blocks cancelling by the back key as
         * well as by outside touches.
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            isCanceledOnTouchOutside = canceledOnTouchOutside;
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

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public DeleteDialog create() {
            return create(BUTTON_CENTER);
        }

        /**
         * Create the custom dialog
         */
        public DeleteDialog create(int buttonType) {
            // Confirm and cancel are both shown and wired on every call. Each reports
            // BUTTON_POSITIVE or BUTTON_NEGATIVE to its listener after dismissing.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            dialog = new DeleteDialog(context, R.style.Theme_AlertBox_Dialog);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.dialog_common_delete, null);
            TextView txtTitle = layout.findViewById(R.id.txt_dialog_title);
            TextView cancelBut = layout.findViewById(R.id.txt_dialog_cancel);
            TextView confirmBut = layout.findViewById(R.id.txt_dialog_confirm);
            // The title is set even when null, which leaves the title view empty rather than
            // hidden.
            txtTitle.setText(titleText);                              //set  the title
            // Unlike CommonDialog, an empty label here also keeps the layout's default text, not
            // only a null one.
            if (!TextUtils.isEmpty(positiveText)) {
                confirmBut.setText(positiveText);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                cancelBut.setText(negativeText);
            }
            confirmBut.setOnClickListener(view -> {
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            cancelBut.setOnClickListener(view -> {
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            // As in CommonDialog, this also governs back-key cancelling.
            dialog.setCancelable(isCanceledOnTouchOutside);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // getWindow() is read after setContentView; showing an overlay window type needs the
            // overlay permission.
            if (isSetType) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // The returned dialog is already visible.
            dialog.show();
            return dialog;
        }
    }

}
