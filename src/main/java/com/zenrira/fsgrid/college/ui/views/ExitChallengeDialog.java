/*
 * Builds and immediately shows a confirmation dialog that displays a score and offers end and
 * continue actions. The nested Builder collects the score, listeners and window options. create()
 * inflates dialog_exit_challenge, writes the score, wires both buttons to dismiss and then forward
 * to the matching listener, and shows the dialog. Fields set after create() do not change the
 * dialog already shown, and each create() replaces the dialog that dismiss() targets.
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

public class ExitChallengeDialog extends BaseDialogCopy {
    public ExitChallengeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        /**
         * Null until create() runs, so dismiss() does nothing before then.
         */
        private ExitChallengeDialog dialog;
        private boolean isCanceledOnTouchOutside = true;
        private boolean isSetType;
        private DialogInterface.OnClickListener onConfirmListener;
        private DialogInterface.OnClickListener onCancelListener;
        /**
         * Defaults to 0, which is what the dialog shows if setScore is never called.
         */
        private int score;

        public Builder(Context context) {
            this.context = context;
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

        public void setScore(int score) {
            this.score = score;
        }

        public ExitChallengeDialog create() {
            return create(BUTTON_CENTER);
        }

        public ExitChallengeDialog create(int buttonType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // create the dialog with the alert box theme
            dialog = new ExitChallengeDialog(context, R.style.Theme_AlertBox_Dialog);

            // inflate and adding custom contentView view
            ViewGroup mLayout = (ViewGroup) inflater.inflate(R.layout.dialog_exit_challenge, null);
            TextView txt_end_challenge = mLayout.findViewById(R.id.txt_end_challenge);
            TextView txt_continue_challenge = mLayout.findViewById(R.id.txt_continue_challenge);
            TextView txt_current_score = mLayout.findViewById(R.id.txt_current_score);
            // String.valueOf prints the raw integer, so 85 becomes "85"; passing the int to
            // setText directly would make it a string resource id.
            txt_current_score.setText(String.valueOf(score));

            // End dismisses and then reports BUTTON_POSITIVE; with no positive listener the button
            // still shows and only closes the dialog.
            txt_end_challenge.setOnClickListener(v -> {
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            // Continue reports BUTTON_NEGATIVE and is the only control here that reaches the
            // negative listener.
            txt_continue_challenge.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            // The stored flag goes to setCancelable, and false disables both back-key cancel and
            // outside-touch cancel.
            dialog.setCancelable(isCanceledOnTouchOutside);
            dialog.setContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only after setType(true) is the window made an overlay type:
            // TYPE_APPLICATION_OVERLAY from Android O on and TYPE_SYSTEM_ALERT before it, both
            // needing the overlay permission.
            if (isSetType) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            dialog.show();
            return dialog;
        }

    }

}
