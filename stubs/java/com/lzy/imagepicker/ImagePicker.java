// Stand-in for ImagePicker's com.lzy.imagepicker.ImagePicker (library not served here): the shared picker settings
// that ImageGridActivity honours (multi mode, limit, camera row, image loader), taking a photo with the device's
// camera app into a new file in the pictures folder, and announcing a file to the media store. The crop settings
// are kept only: this stand-in shows no crop screen.
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImagePicker {

    /** Result code of ImageGridActivity when images were chosen. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result extra of ImageGridActivity: the chosen images, an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static final ImagePicker INSTANCE = new ImagePicker();

    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop = true;
    private boolean saveRectangle;
    private boolean showCamera = true;
    private ImageLoader imageLoader;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private int outPutX = 800;
    private int outPutY = 800;
    private File takeImageFile;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** The file the last takePicture asked the camera to write. */
    public File getTakeImageFile() {
        return takeImageFile;
    }

    /**
     * Asks the camera app to take a photo into a new file in the pictures folder; the caller gets
     * RESULT_OK with requestCode when it is written.
     */
    public void takePicture(Activity activity, int requestCode) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        takeImageFile = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", takeImageFile);
            } catch (IllegalArgumentException e) {
                Toast.makeText(activity, "无法创建照片文件", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            uri = Uri.fromFile(takeImageFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    /** Lets the media store (and so the gallery) know about the file. */
    public static void galleryAddPic(Context context, File file) {
        if (file == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
