/*
 * Builds and immediately shows a two-button confirmation dialog with a title and message supplied
 * by the caller. The nested Builder stores the text, listeners and window options. create()
 * inflates dialog_exit_exam, fills in the title and message, wires confirm and cancel to dismiss
 * and then call the matching listener, and shows the dialog. create() reads the fields once, so
 * setters must run before it, and each call replaces the dialog that the Builder's dismiss()
 * closes.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrira.fsgrid.college.R;

public class ExitExamDialog extends BaseDialogCopy {
    public ExitExamDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private ExitExamDialog dialog;
        private boolean isCanceledOnTouchOutside = true;
        private boolean isSetType;
        private DialogInterface.OnClickListener onConfirmListener;
        private DialogInterface.OnClickListener onCancelListener;
        /**
         * Stays null unless setMessage is called; create() passes it to setText as it is, and a
         * TextView shows a null text as empty.
         */
        private String message;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * setMessage and setTitle return void, unlike the other setters, so they cannot be
         * chained.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Builder setType(boolean isSetType) {
            this.isSetType = isSetType;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            isCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener onClickListener) {
            this.onConfirmListener = onClickListener;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener onClickListener) {
            this.onCancelListener = onClickListener;
            return this;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public ExitExamDialog create() {
            return create(BUTTON_CENTER);
        }

        public ExitExamDialog create(int buttonType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // create the dialog with the alert box theme
            dialog = new ExitExamDialog(context, R.style.Theme_AlertBox_Dialog);

            // inflate and adding custom contentView view
            ViewGroup mLayout = (ViewGroup) inflater.inflate(R.layout.dialog_exit_exam, null);
            TextView txt_dialog_title = mLayout.findViewById(R.id.txt_dialog_title);
            TextView txt_dialog_message = mLayout.findViewById(R.id.txt_dialog_message);
            TextView txt_dialog_cancel = mLayout.findViewById(R.id.txt_dialog_cancel);
            TextView txt_dialog_confirm = mLayout.findViewById(R.id.txt_dialog_confirm);

            // Title and message are always written, with no fallback text, so an unset title
            // leaves the title view empty.
            txt_dialog_title.setText(title);
            txt_dialog_message.setText(message);

            // Confirm dismisses and then reports BUTTON_POSITIVE; the button stays visible even
            // when no listener is set.
            txt_dialog_confirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            // Cancel does the same with BUTTON_NEGATIVE.
            txt_dialog_cancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            // setCancelable(false) also stops an outside touch from cancelling; a cancel by back
            // key or outside touch runs neither button handler.
            dialog.setCancelable(isCanceledOnTouchOutside);
            dialog.setContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only after setType(true) does the window use an overlay type:
            // TYPE_APPLICATION_OVERLAY from Android O on and TYPE_SYSTEM_ALERT before it, both
            // needing the overlay permission.
            if (isSetType) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            // The dialog is shown before it is returned, so the result is already on screen.
            dialog.show();
            return dialog;
        }

    }

}
