/*
 * Shows a download-progress dialog and drives it from a download started through the DownloadModel
 * singleton. create(int) inflates dialog_download, stores its percent, error, open and cancel
 * views in Builder fields, wires cancel, and shows the dialog. downloadFile then starts the
 * transfer, and its DownloadListener callbacks update those same fields. Because they share that
 * state, create must run before downloadFile, or the callbacks meet unassigned views. When the
 * download finishes, the open button appears and reports BUTTON_POSITIVE to onOpenClickListener.
 */
package com.zenrira.fsgrid.college.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmerex.buz.model.DownloadModel;
import com.talmerex.buz.okgo.model.Progress;
import com.talmerex.buz.okserver.download.DownloadListener;
import com.zenrira.fsgrid.college.R;

import java.io.File;

public class DownloadDialog extends BaseDialogCopy {

    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private boolean isSetType;
        private boolean isCanceledOnTouchOutside = true;

        private OnClickListener onOpenClickListener;
        private OnClickListener onCancelListener;
        private DownloadDialog dialog;

        /**
         * Assigned only in create(int) and written by the listener callbacks in downloadFile.
         */
        private TextView txtPercent, txtOpen, txtCancel, txtError;
        private ProgressBar progressBar;
        private String url;

        public Builder(Context appContext) {
            this.context = appContext;
        }


        public Builder setType(boolean isSetType) {
            this.isSetType = isSetType;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            isCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Returns void, so it cannot be chained; the listener is read when open is clicked, so it
         * may be set any time before that.
         */
        public void setOnOpenClickListener(OnClickListener listener) {
            this.onOpenClickListener = listener;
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

        public DownloadDialog create() {
            return create(BUTTON_CENTER);
        }

        /**
         * Create the custom dialog
         */
        public DownloadDialog create(int buttonType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            dialog = new DownloadDialog(context, R.style.Theme_AlertBox_Dialog);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.dialog_download, null);
            txtCancel = layout.findViewById(R.id.txt_download_cancel);
            txtPercent = layout.findViewById(R.id.txt_download_percent);
            txtOpen = layout.findViewById(R.id.txt_download_open);
            txtError = layout.findViewById(R.id.txt_download_error);
            progressBar = layout.findViewById(R.id.download_progress);
            // The handler only dismisses and notifies onCancelListener with BUTTON_NEGATIVE;
            // nothing here touches the running download.
            txtCancel.setOnClickListener(view -> {
                dialog.dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });

            dialog.setCancelable(isCanceledOnTouchOutside);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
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

        /**
         * url, fileName and localFilePath reach DownloadModel through an anonymous IDownloadItem,
         * and the DownloadListener is built with the same url; showName is used only in the
         * percent text.
         */
        public void downloadFile(String url, String showName, String fileName, String localFilePath) {
            this.url = url;
            DownloadModel.getInstance().downLoad(new DownloadModel.IDownloadItem() {
                @Override
                public String getFileUrl() {
                    return url;
                }

                @Override
                public String getFileName() {
                    return fileName;
                }

                @Override
                public String getDownloadPath() {
                    return localFilePath;
                }

                @Override
                public Long extraParam() {
                    return null;
                }
            }, new DownloadListener(url) {
                @Override
                public void onStart(Progress progress) {
                    // Shows 0 percent next to showName; the progress bar keeps whatever value it
                    // had.
                    txtPercent.setText(String.format(context.getString(R.string.text_download_percent), showName, 0));
                }

                @Override
                public void onProgress(Progress progress) {
                    // fraction is scaled to a whole percent and truncated by the int cast, so
                    // 0.456 becomes 45; the bar and the text show the same value.
                    progressBar.setProgress((int) (progress.fraction * 100));
                    txtPercent.setText(String.format(context.getString(R.string.text_download_percent), showName, (int) (progress.fraction * 100)));
                }

                @Override
                public void onError(Progress progress) {
                    // Reveals the error view with the exception's localized message and relabels
                    // the cancel view; the dialog stays open.
                    txtError.setVisibility(View.VISIBLE);
                    txtError.setText(progress.exception.getLocalizedMessage());
                    txtCancel.setText(R.string.common_string_cancel);
                }

                @Override
                public void onFinish(File file, Progress progress) {
                    // The finished task is removed from DownloadModel by progress.tag before the
                    // open button is revealed and wired.
                    DownloadModel.getInstance().remove(progress.tag);
                    txtCancel.setText(R.string.common_string_cancel);
                    txtOpen.setVisibility(View.VISIBLE);
                    txtOpen.setOnClickListener(view -> {
                        dialog.dismiss();
                        if (onOpenClickListener != null) {
                            onOpenClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

                // Removal leaves the dialog as it is.
                @Override
                public void onRemove(Progress progress) {
                }
            });
        }

    }


}
