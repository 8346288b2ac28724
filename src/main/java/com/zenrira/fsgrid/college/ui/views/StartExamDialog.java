/*
 * Builds and shows a pre-exam summary dialog for one ExamBean, listing the exam name, question
 * count, total score, pass score and time limit, with a confirm button and a close icon. Builder
 * collects the bean, both listeners and the window options, and create inflates the layout, fills
 * the texts, wires the buttons and shows the dialog before returning it. Each button dismisses the
 * dialog first and then calls its optional listener with the dialog and the matching
 * DialogInterface button constant. The builder keeps the last dialog it created so that dismiss
 * can close it.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.buz.bean.ExamBean;
import com.zenrira.fsgrid.college.R;

public class StartExamDialog extends BaseDialogCopy {
    public StartExamDialog(Context context, int themeResId) {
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
         * The last dialog that create made. dismiss acts only on this one and does nothing before
         * create has run.
         */
        private StartExamDialog dialog;
        /**
         * When true, create changes the window to an overlay type so the dialog can appear over
         * other apps.
         */
        private boolean isSetType;
        /**
         * Must be set before create, which reads its name, counts, scores and time without
         * checking for null.
         */
        private ExamBean examBean;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setExamBean(ExamBean examBean) {
            this.examBean = examBean;
            return this;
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

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public StartExamDialog create() {
            // Delegates with BUTTON_CENTER.
            return create(BUTTON_CENTER);
        }

        public StartExamDialog create(int buttonType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call makes a new dialog. Any earlier dialog held in the field is not closed
            // here, only replaced.
            dialog = new StartExamDialog(context, R.style.Theme_AlertBox_Dialog);
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.dialog_start_exam, null);
            TextView titleTxt = rootView.findViewById(R.id.txt_dialog_title);
            TextView questionCountTxt = rootView.findViewById(R.id.txt_question_count);
            TextView totalScoreTxt = rootView.findViewById(R.id.txt_exam_total_score);
            TextView passScoreTxt = rootView.findViewById(R.id.txt_exam_pass_score);
            TextView examTimeTxt = rootView.findViewById(R.id.txt_exam_time);
            TextView confirmTxt = rootView.findViewById(R.id.txt_dialog_confirm);
            ImageView closeImg = rootView.findViewById(R.id.img_close);
            titleTxt.setText(examBean.getName());
            // Each line joins a localized label with the value wrapped in a font tag, and
            // Html.fromHtml turns that into coloured text. For example, a bean with 50 questions
            // shows the label followed by "50题" in that colour.
            String count = context.getString(R.string.text_question_count)+"<font color='#17233D'>"+examBean.getQuestionTotal()+"题</font>";
            questionCountTxt.setText(Html.fromHtml(count));
            String score = context.getString(R.string.text_exam_total_score)+"<font color='#17233D'>"+examBean.getTotalScore()+"分</font>";
            totalScoreTxt.setText(Html.fromHtml(score));
            String pass = context.getString(R.string.text_exam_pass_score)+"<font color='#17233D'>"+examBean.getPassScore()+"分</font>";
            passScoreTxt.setText(Html.fromHtml(pass));
            String time = context.getString(R.string.text_exam_time)+"<font color='#17233D'>"+examBean.getExamTime()+"分（超时自动交卷）</font>";
            examTimeTxt.setText(Html.fromHtml(time));

            // The dialog is dismissed before the callback runs, so a listener that opens something
            // else does so after this dialog is gone.
            closeImg.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            confirmTxt.setOnClickListener(v -> {
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            // Dialog.setCancelable also controls cancelling with the back key, not only touches
            // outside the dialog.
            dialog.setCancelable(isCanceledOnTouchOutside);
            // Explicit params make the content fill the window width and wrap its height.
            dialog.setContentView(rootView, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            if (isSetType) {
                // From API 26 (O), overlay windows must use TYPE_APPLICATION_OVERLAY, while
                // earlier releases use TYPE_SYSTEM_ALERT. Either type needs the overlay
                // permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // Shown here, so the caller receives a dialog that is already visible.
            dialog.show();
            return dialog;
        }
    }
}
