/*
 * Measures and clears the app's internal cache directory, and the external cache directory too
 * when external storage is mounted. getFolderSize and deleteDir walk the directory trees
 * recursively. getFormatSize turns the byte total into a short text with two decimals.
 */
package com.zenrira.fsgrid.college.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存的统计与清理（内部缓存目录和外部缓存目录）
 */
public class CleanDataUtils {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (isExternalMounted()) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 删除目录下的全部内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        // A null directory or a failed listing leaves nothing to delete.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file);
            }
            // Children go first because a directory can only be deleted once it is empty. The
            // directory passed in is never deleted itself.
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A missing or null path counts as zero bytes, and a listing that fails counts as empty.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 例如 0K、12.30KB、1.50MB、2.00GB
     */
    private static String getFormatSize(long size) {
        double kiloByte = size / 1024.0;
        // 512 bytes is 0.5KB and gives "0K"; 1536 bytes gives "1.50KB"; 3145728 bytes gives
        // "3.00MB".
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return String.format(Locale.US, "%.2fKB", kiloByte);
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return String.format(Locale.US, "%.2fMB", megaByte);
        }
        return String.format(Locale.US, "%.2fGB", gigaByte);
    }
}
