/*
 * Wraps the ImagePicker library so screens can pick, preview and capture images through one
 * object. Each method writes options onto the shared ImagePicker singleton and then starts a
 * picker activity for a result. Settings made by one call, such as the select limit or crop flag,
 * persist into later calls that do not reset them. initImagePicker sets the image loader and the
 * defaults that the other calls build on. The request codes passed in come back to the caller's
 * onActivityResult.
 */
package com.zenrira.fsgrid.college.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

/**
 * DESC：图片视频选择的封装类
 */
public class MediaUtil {

    /**
     * Mirrors ImagePicker's own result code and, with PIC_SELECT_BACK_ITEMS below, its result
     * extra key, so callers can read the picker's result without importing the library.
     */
    public static final int PIC_SELECT_RESULT_CODE = ImagePicker.RESULT_CODE_ITEMS;//选择图片结果码
    public static final int PIC_PREVIEW_REQUEST_CODE = 1003;//预览图片请求码
    public static final int PIC_TAKE_REQUEST_CODE = 1001;//拍照请求码
    public static final String PIC_SELECT_BACK_ITEMS = ImagePicker.EXTRA_RESULT_ITEMS;//选择图片结果key值

    /**
     * Eager singleton with no fields of its own, so all picker state lives in
     * ImagePicker.getInstance().
     */
    private static final MediaUtil INSTANCE = new MediaUtil();

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 图片预览
     *
     * @param context        上下文
     * @param imgItems       图片列表
     * @param currentItemPos 当前预览的图片索引值
     * @param reqCode        请求码
     */
    public void previewPicture(Activity context, ArrayList<ImageItem> imgItems, int currentItemPos, int reqCode, boolean isDelete) {
        // A null or empty list shows a toast through ShowUtil, which needs ShowUtil.init first,
        // and starts nothing, so the caller gets no activity result.
        if (imgItems == null || imgItems.size() == 0) {
            ShowUtil.showToast("图片格式有误，无法预览");
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The list, start index and isDelete flag travel under literal extra keys; currentItemPos
        // is not checked against the list size.
        intent.putExtra("extra_image_items", imgItems);
        intent.putExtra("selected_image_position", currentItemPos);
        intent.putExtra("extra_from_items", isDelete);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * 选取图片
     *
     * @param context  上下文
     * @param picCount 选择图片数量
     * @param requestCode 请求码
     */
    public void selectPicture(Activity context, Integer picCount, boolean isVideo, int requestCode){
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Multi-selection follows the isVideo flag; the crop and rectangle settings are left
        // untouched and keep whatever an earlier call set.
        imagePicker.setMultiMode(isVideo);
        // A null, zero or negative picCount keeps the previous limit, for example 4 from
        // initImagePicker.
        if (picCount != null && picCount > 0) {//picCount大于0时才重新设置选择数量
            imagePicker.setSelectLimit(picCount);
        }
        Intent intent = new Intent(context, ImageGridActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择图片，根据isMultiMode判断是否多选,根据isCrop判断是否裁剪
     *
     * @param context     上下文
     * @param picCount    选择图片数量
     * @param isMultiMode 是否多选
     * @param requestCode 请求码
     * @param isCrop      是否裁剪
     */
    public void selectPicture(Activity context, int picCount, boolean isMultiMode, int requestCode, boolean isCrop, boolean isSaveRectangle) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(isMultiMode);
        imagePicker.setCrop(isCrop);//是否裁剪
        imagePicker.setSaveRectangle(isSaveRectangle);//是否按矩形区域保存
        // Unlike the other overload, there is no positive check here, so any value passed reaches
        // ImagePicker.
        imagePicker.setSelectLimit(picCount);
        Intent intent = new Intent(context, ImageGridActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照
     *
     * @param context     上下文
     * @param isCrop      是否裁剪
     * @param requestCode 请求码
     */
    public void takePicture(Activity context, boolean isCrop, int requestCode) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setCrop(isCrop);//是否裁剪
        // Only the crop flag is set here; getTakePhotoPath later reads the file that ImagePicker
        // records for this capture.
        imagePicker.takePicture(context, requestCode);
    }

    /**
     * 重置选择的图片最大数量
     *
     * @param selectLimit selectLimit
     */
    public void resetSelectLimit(int selectLimit) {
        if (selectLimit > 0) {
            ImagePicker.getInstance().setSelectLimit(selectLimit);
        }
    }

    /**
     * 获取拍照的图片路径
     *
     * @param context context
     */
    public String getTakePhotoPath(Activity context) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Registers the captured file with the gallery before returning its absolute path.
        ImagePicker.galleryAddPic(context, imagePicker.getTakeImageFile());
        return imagePicker.getTakeImageFile().getAbsolutePath();
    }

    //初始化图集框架
    public void initImagePicker(Context context) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);  //显示照相的图标
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // The defaults are camera shown, no crop, up to 4 picks, and a circular crop frame of 800
        // pixels.
        imagePicker.setSelectLimit(4);   //选中张数
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Output is square and sized to the screen width; for example, a 1080-pixel-wide screen
        // saves images at 1080 by 1080.
        int height = width;
        imagePicker.setOutPutX(width);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(height);//保存文件的高度。单位像素
    }

}
