/*
 * Formats millisecond timestamps into three fixed text patterns, building a new SimpleDateFormat
 * with the China locale on every call.
 */
package com.zenrira.fsgrid.college.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化（FileUtil 的日志和文件名用）
 */
public class DateUtil {

    /**
     * 日志时间：前10位是日期（按天建目录），第11位之后可直接用作文件名
     */
    public static String getFullTime4Log(long time) {
        return format("yyyy-MM-dd_HH-mm-ss-SSS", time);
    }

    public static String getFullTimeWithSecond(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * 当前时间，可用作文件名
     */
    public static String getCurrentTimeWithSecond() {
        return format("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    private static String format(String pattern, long time) {
        // A fresh formatter per call means no formatter is shared between threads, since
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
