/*
 * Shrinks a photo before upload. It reads only the image bounds, picks a power-of-two sample size,
 * decodes the image, rotates it by the EXIF orientation and writes a JPEG into the cache
 * directory. On any failure it returns a File for the original path instead, so the caller still
 * gets a File back.
 */
package com.zenrira.fsgrid.college.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前的图片压缩
 */
public class ImageUtil {

    private static final int MAX_SIDE = 1280;
    private static final int DEFAULT_QUALITY = 80;

    public static File getCompressFile(Context context, String path) {
        return getCompressFile(context, path, DEFAULT_QUALITY);
    }

    /**
     * 缩到长边不超过 1280px，按 EXIF 方向转正，以 JPEG 写入缓存目录；失败时返回原文件
     */
    public static File getCompressFile(Context context, String path, int quality) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without loading pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Doubles the sample size until the long side fits: a 4000x3000 image gives 4000, then
            // 2000, then 1000 at size 4. If the bounds could not be read, the size stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // An undecodable file falls back to the original.
            if (bitmap == null) {
                return new File(path);
            }
            int degree = getRotateDegree(path);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap can return the same bitmap; recycling it then would destroy the
                // result.
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                bitmap = rotated;
            }
            // Time-stamped name inside the app cache directory.
            File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            bitmap.recycle();
            return file;
        } catch (Exception e) {
            return new File(path);
        }
    }

    private static int getRotateDegree(String path) {
        try {
            // Mirrored and any other orientation values fall into the default and give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
