/*
 * Displays a courseware PDF: toMe packs the bean, position and start into the intent, the
 * PDFPresenter receives activity results and supplies the file through onPDFLoad, and PDFView
 * renders it. Each page change updates the page label in the title bar and is reported back to the
 * presenter with a 1-based page number. If loading fails, a dialog lets the user either leave the
 * screen or clear the local file and call initPermission on the presenter.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.CoursewareBean;
import com.github.barteksc.pdfviewer.PDFView;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.PDFPresenter;
import com.zenrira.fsgrid.college.ui.views.DeleteDialog;

import java.io.File;

public class PDFActivity extends BaseFragmentActivity<PDFPresenter> {

    @BindView(R.id.pdf_view)
    PDFView pdfView;
    @BindView(R.id.title_bar_title)
    TextView txtTitle;
    @BindView(R.id.title_bar_right)
    TextView txtPageNum;

    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Shows 0 of 0 until the viewer reports the real page and page count.
        txtPageNum.setText(String.format(getString(R.string.text_page_num), 0, 0));
    }

    public static void toMe(Context context, CoursewareBean bean, int position, int start) {
        Intent intent = new Intent(context, PDFActivity.class);
        intent.putExtra("param", bean);
        intent.putExtra("position", position);
        intent.putExtra("start", start);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the presenter whatever its request code, so the
        // presenter decides which results matter.
        getPresenter().handleResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected PDFPresenter onInitPresenter() {
        return new PDFPresenter();
    }

    public void onPDFLoad(String title, File file, int position) {
        txtTitle.setText(title);
        showProgress();
        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(position > 0 ? position - 1 : 0)
                .onLoad(nbPages -> dismissProgressDialog())
                .onError(t -> {
                    dismissProgressDialog();
                    showErrorDialog();
                })
                .onPageChange((p, n) -> {
                    // The viewer reports a 0-based page, so p + 1 gives the number shown to the
                    // user: p = 0 with n = 12 displays page 1 of 12, and the presenter receives
                    // the same 1-based value.
                    txtPageNum.setText(String.format(getString(R.string.text_page_num), p + 1, n));
                    getPresenter().onPageChanged(p + 1, n);
                })
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(XUtil.dip2px(getApplicationContext(), 0.5f))
                .load();
    }

    private void showErrorDialog() {
        // Tapping outside cannot dismiss this dialog, so the user must pick a button: the negative
        // one closes the screen, and the positive one deletes the local copy and calls
        // initPermission on the presenter.
        new DeleteDialog.Builder(this)
                .setTitleText("文件不完整或已损坏, 是否重新下载？")
                .setCanceledOnTouchOutside(false)
                .setPositiveText("重新下载")
                .setNegativeListener((dialog, which) -> {
                    finish();
                })
                .setPositiveListener((dialog, which) -> {
                    getPresenter().clearLocalFile();
                    getPresenter().initPermission();
                })
                .create().show();
    }


}
