/*
 * Builds and immediately shows a themed dialog that lays out question results in a
 * QuestionResultFlowLayout and offers end, continue and close actions. Callers set fields on the
 * nested Builder and then call create(), which inflates dialog_exam_result, wires each control to
 * dismiss the dialog before forwarding to the stored listener, and shows the window. create()
 * reads every field once, so setters must run before it. Each create() call builds a fresh dialog
 * and replaces the one that the Builder's dismiss() closes.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.zenrira.fsgrid.college.R;

import java.util.List;

public class ExamResultDialog extends BaseDialogCopy {
    public ExamResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        /**
         * Holds the dialog from the latest create() call and stays null until then, which is why
         * dismiss() checks for null.
         */
        private ExamResultDialog dialog;
        private boolean isCanceledOnTouchOutside = true;
        private boolean isSetType;
        private DialogInterface.OnClickListener onConfirmListener;
        private DialogInterface.OnClickListener onCancelListener;
        private List<ILayoutItemBean> dataList;
        /**
         * Forwarded to QuestionResultFlowLayout.setShowCorrectWrong and defaults to true.
         */
        private boolean showErrorStatus = true;
        private String continueTitle;


        public Builder(Context context) {
            this.context = context;
        }

        public void setDataList(List<ILayoutItemBean> dataList) {
            this.dataList = dataList;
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

        public ExamResultDialog create() {
            return create(BUTTON_CENTER);
        }

        public ExamResultDialog create(int buttonType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // create the dialog with the alert box theme
            dialog = new ExamResultDialog(context, R.style.Theme_AlertBox_Dialog);

            // inflate and adding custom contentView view
            ViewGroup mLayout = (ViewGroup) inflater.inflate(R.layout.dialog_exam_result, null);

            QuestionResultFlowLayout questionResultFlowLayout = mLayout.findViewById(R.id.flowLayout_questions);
            ImageView image_close = mLayout.findViewById(R.id.img_close);
            TextView txt_end_exam = mLayout.findViewById(R.id.txt_end_exam);
            TextView txt_continue_exam = mLayout.findViewById(R.id.txt_continue_exam);
            // A null or empty continueTitle keeps whatever text the layout defines for the
            // continue button.
            if (!TextUtils.isEmpty(continueTitle)) {
                txt_continue_exam.setText(continueTitle);
            }

            questionResultFlowLayout.setShowCorrectWrong(showErrorStatus);
            // The list is read only here, so setDataList must be called before create().
            questionResultFlowLayout.addItemDataList(dataList).build();

            // The end button is shown only when a positive listener was set before create();
            // setting one later leaves the button hidden.
            if (onConfirmListener == null) {
                txt_end_exam.setVisibility(View.GONE);
            }

            // Each handler dismisses first, so listeners receive a dialog that is already
            // dismissed.
            txt_end_exam.setOnClickListener(v -> {
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            txt_continue_exam.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            // The close icon reports BUTTON_NEGATIVE just like the continue button, so a listener
            // cannot tell the two apart.
            image_close.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            // The stored flag goes to setCancelable, and false blocks both back-key cancel and
            // cancel on an outside touch.
            dialog.setCancelable(isCanceledOnTouchOutside);
            dialog.setContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only after setType(true) does the window become an overlay: TYPE_APPLICATION_OVERLAY
            // from Android O on and TYPE_SYSTEM_ALERT before it, and both need the overlay
            // permission.
            if (isSetType) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            // create() shows the dialog itself, so the returned dialog is already on screen.
            dialog.show();
            return dialog;
        }

    }

}
