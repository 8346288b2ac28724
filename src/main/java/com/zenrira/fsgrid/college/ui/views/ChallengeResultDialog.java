/*
 * Result dialog for a challenge that shows the number of correct answers and offers two actions,
 * challenge again or view the result. The Builder collects the count, the two listeners, the
 * cancel flag and an overlay option. create then inflates the layout, wires the buttons, shows the
 * dialog and returns it. The builder also keeps the last created dialog so its dismiss() can close
 * it. Setters must be called before create, because the values are read only there.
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

public class ChallengeResultDialog extends BaseDialogCopy {

    public ChallengeResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private boolean isCanceledOnTouchOutside = true;
        private DialogInterface.OnClickListener onConfirmListener;
        private DialogInterface.OnClickListener onCancelListener;
        private ChallengeResultDialog dialog;
        /**
         * When true, create gives the window a system-level overlay type instead of a normal app
         * window.
         */
        private boolean isSetType;
        private int correctCount;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Unlike the other setters this returns nothing, so it cannot be chained and must be
         * called as its own statement.
         */
        public void setCorrectCount(int correctCount) {
            this.correctCount = correctCount;
        }

        public Builder setType(boolean isSetType) {
            this.isSetType = isSetType;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener onConfirmListener) {
            this.onConfirmListener = onConfirmListener;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener onCancel) {
            this.onCancelListener = onCancel;
            return this;
        }

        public void dismiss() {
            if (dialog != null) dialog.dismiss();
        }

        public ChallengeResultDialog create() {
            // Delegates with BUTTON_CENTER.
            return create(BUTTON_CENTER);
        }

        public ChallengeResultDialog create(int buttonType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each create builds a new dialog and replaces the one that dismiss() targets.
            dialog = new ChallengeResultDialog(context, R.style.Theme_AlertBox_Dialog);
            ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.dialog_challenge_result, null);
            TextView txtCorrectCount = contentView.findViewById(R.id.txt_correct_count);
            TextView txtChallengeAgain = contentView.findViewById(R.id.txt_challenge_again);
            TextView txtChallengeResult = contentView.findViewById(R.id.txt_challenge_result);
            txtCorrectCount.setText(String.valueOf(correctCount));
            // Each button dismisses first, then reports to its listener: challenge-again sends
            // BUTTON_POSITIVE and the result button sends BUTTON_NEGATIVE.
            txtChallengeAgain.setOnClickListener(v -> {
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            txtChallengeResult.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            // The flag, which defaults to true, is applied through setCancelable.
            dialog.setCancelable(isCanceledOnTouchOutside);
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (isSetType) {
                // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows,
                // and earlier versions use TYPE_SYSTEM_ALERT; either way the app needs the system
                // alert window permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // The dialog is shown here, so callers receive an already visible dialog.
            dialog.show();
            return dialog;
        }
    }
}
