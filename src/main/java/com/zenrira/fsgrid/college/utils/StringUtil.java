/*
 * Static string helpers for display and input. They format dates, durations and floats, mask phone
 * numbers, join picked media paths, and build an InputFilter that rejects certain characters. None
 * of them keep state, and several throw on null input.
 */
package com.zenrira.fsgrid.college.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {

    // 格式化日期
    public static String getYMD(String date) {
        // Turns year年month月day日 into year-month-day by replacing the two separators with hyphens
        // and dropping the day mark; a null date throws.
        String replace = date.replaceAll("年", "-");
        replace = replace.replaceAll("月", "-");
        replace = replace.replaceAll("日", "");
        return replace;
    }

    // null值处理
    public static String getNotNull(Object obj) {
        String a;
        if (obj == null) {
            a = "";
        } else {
            a = obj.toString();
        }
        return a;
    }

    // null值处理
    public static String getCurrentEmptyStr(String str) {
        return TextUtils.isEmpty(str) ? "暂无" : str;
    }

    // 生成一个String list
    public static ArrayList<String> getStringList(int start, int end) {
        ArrayList<String> list = new ArrayList<>();
        // Both ends are inclusive, so (1, 3) gives "1", "2", "3"; a start greater than the end
        // gives an empty list.
        for (int i = start; i <= end; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /**
     * 用星号替换手机号码中间的几位
     */
    public static String getVagueMobile(String mobile) {
        // Keeps the first three characters and everything from the eighth on, so an 11-digit
        // number shows 3 digits, four stars, then the last 4. Inputs shorter than 7 characters
        // throw.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 设置不支持表情输入的过滤器
     */
    public static InputFilter getEmojiFilter() {
        return new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {

                // Returning the empty string drops the whole inserted chunk; returning null at the
                // end accepts it unchanged.
                if (emoji.matcher(source).find()) {
                    return "";
                }

                String disableStr = source.toString();
                if (containsEmoji(disableStr)) {
                    return "";
                }

                return null;
            }

            // 验证是否为表情符号
            private boolean containsEmoji(String source) {
                // Returns true as soon as one char falls outside the ranges that isEmojiCharacter
                // accepts. Because a char never exceeds 0xFFFF, this catches the surrogate halves
                // of characters beyond the basic plane, 0xFFFE, 0xFFFF, and control chars other
                // than NUL, tab, LF and CR.
                int len = source.length();
                for (int i = 0; i < len; i++) {
                    char codePoint = source.charAt(i);
                    if (!isEmojiCharacter(codePoint)) {
                        return true;
                    }
                }
                return false;
            }

            private boolean isEmojiCharacter(char codePoint) {
                return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                        || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                        || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                        || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
            }
        };
    }

    //转换float类型为String --- 当string以.0结尾时去掉
    public static String reformatFloatStr(Float num) {
        if (num == null) {
            return "";
        }
        String s = String.valueOf(num);
        // Drops a trailing .0, so 2.0 gives "2" while 2.5 stays "2.5"; null gives the empty
        // string.
        if (s.endsWith(".0")) {
            s = s.substring(0, s.indexOf("."));
        }
        return s;
    }

    //获取控件内容
    public static String getStrFromView(TextView tv) {
        if (tv != null) {
            return tv.getText().toString().trim();
        }
        return "";
    }

    // 获取string.xml的内容
    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * 获取图片或视频路径，以逗号分开
     *
     * @param imageItems imageItems
     */
    public static String getDotString(List<ImageItem> imageItems, boolean isVideo) {
        // A null list throws here; an empty one returns the empty string.
        if (imageItems.isEmpty()) return "";
        StringBuilder dotPath = new StringBuilder();
        for (ImageItem item : imageItems) {
            if (isVideo) {//取视频
                // The media type is judged only by whether the path ends in mp4; for example,
                // a.jpg, b.mp4 and c.png with isVideo false give "a.jpg,c.png".
                if (item.path.endsWith("mp4")) {
                    dotPath.append(item.path);
                    dotPath.append(",");
                }
            } else {//取图片
                if (!item.path.endsWith("mp4")) {
                    dotPath.append(item.path);
                    dotPath.append(",");
                }
            }
        }
        if (dotPath.length() > 0) {
            // Removes the trailing comma left by the loop.
            dotPath.deleteCharAt(dotPath.length() - 1);
        }
        return dotPath.toString();
    }

    /**
     * 毫秒转化为天时分秒，如 2天15小时31分31秒
     *
     * @param ms 毫秒
     */
    public static String milliseconds2DHMS(long ms) {
        // Anything under one second, including negatives, is shown as 1秒.
        if (ms < 1000) ms = 1000;
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // Each unit takes what remains after the larger ones, and zero units are omitted. For
        // example, 90061000 ms gives 1天1小时1分1秒, while 3600000 gives only 1小时.
        long day = ms / dd;
        String dayStr = day == 0 ? "" : day + "天";
        long hour = (ms - day * dd) / hh;
        String hourStr = hour == 0 ? "" : hour + "小时";
        long minute = (ms - day * dd - hour * hh) / mi;
        String minuteStr = minute == 0 ? "" : minute + "分";
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        String secondStr = second == 0 ? "" : second + "秒";

        return String.format("%s%s%s%s", dayStr, hourStr, minuteStr, secondStr);
    }


}
