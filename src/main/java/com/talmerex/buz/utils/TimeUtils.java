/*
 * Formats a count of seconds as zero-padded hours, minutes and seconds; hours do not wrap at 24,
 * so 90000 gives "25:00:00".
 */
package com.talmerex.buz.utils;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 秒数转为 时:分:秒，例如 3725 得到 "01:02:05"
     */
    public static String s2HMS(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }
}
