/*
 * Full-screen image viewer opened through actionStart: it loads one picture, from a local path or
 * a remote URL, into a zoomable PhotoView and closes on a photo tap or the back button. It extends
 * the base fragment activity directly, so BaseActivity's tap filter and permission helpers do not
 * apply here.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.bumptech.glide.request.RequestOptions;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.utils.GlideImgManager;

import uk.co.senab.photoview.PhotoView;

public class BigPictureActivity extends BaseFragmentActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;

    private final RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_default_big);

    /**
     * Treats the image as remote by default.
     */
    public static void actionStart(Context context, String url) {
        actionStart(context, url, false);
    }

    public static void actionStart(Context context, String url, boolean isLocal) {
        Intent intent = new Intent(context, BigPictureActivity.class);
        intent.putExtra("imageUrl", url);
        intent.putExtra("isLocalFile", isLocal);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward,
        // screens above it are closed, and it receives the new intent instead of a new instance
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_picture;
    }

    @Override
    protected void doOnCreate(Bundle bundle) {
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // The extra defaults to true here, unlike actionStart's default of false, so an intent
        // built without it is treated as a local file; a null path is passed to loadLocal as an
        // empty string.
        boolean isLocal = getIntent().getBooleanExtra("isLocalFile", true);
        if (isLocal) {
            GlideImgManager.loadLocal(this, TextUtils.isEmpty(imageUrl) ? "" : imageUrl, photoView);
        } else {
            GlideImgManager.load(this, imageUrl, photoView, R.drawable.icon_default_big);
        }
        photoView.setOnPhotoTapListener((view, x, y) -> finish());
    }

    @OnClick(R.id.iv_btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
