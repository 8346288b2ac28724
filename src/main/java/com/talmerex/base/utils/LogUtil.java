/*
 * Wraps android.util.Log so that messages are gated per tag, long text is cut into chunks of at
 * most 4000 characters, and callers can either pass a tag on each call or use an instance bound to
 * one tag. Both static calls such as d(tag, content) and the instance methods from logger(tag) go
 * through logWithCheck. It asks Log.isLoggable for the tag and level, and then log splits the
 * content with splitString and writes each chunk at that level. The focus methods f and focusDebug
 * call log with checking off, so they write whatever the logcat level is. The static set sLogTags
 * is read by isLoggable, isDebug and isLogfileLoggable, but log itself never consults it.
 */
package com.talmerex.base.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Serves as a static utility and also as a small per-tag logger object; the static fields below
 * are initialized before any instance exists.
 */
public final class LogUtil {

    public static final String COMMON_LOG = "GUDONG";
    public static final String TAG_DOWN_UPLOAD = "TAG_DOWN_UPLOAD";
    public static final String TAG_STATISTICS = "TAG_STATISTICS";
    public static final String TAG_HTTP_CLIENT = "TAG_HTTP_CLIENT";
    public static final String TAG_UI = "TAG_UI";
    public static final String TAG_DB = "TAG_DB";
    public static final String TAG_DB_MONITOR = "TAG_DB_MONITOR";
    public static final String TAG_JS = "TAG_JS";
    public static final String TAG_NET = "TAG_NET";
    public static final String TAG_NET_PKG = "TAG_NET_PKG";
    /**
     * Chunk size used by splitString; a 9000-character message becomes three log entries of 4000,
     * 4000 and 1000 characters.
     */
    private static final int LOG_MAX_LENGTH = 4000;
    public static final String TAG_BROADCAST = "TAG_BROADCAST";
    public static final String TAG_SHORTCUT = "TAG_SHORTCUT";
    public static final String TAG_HEARTBEAT = "TAG_HB";
    public static final String TAG_VOIP = "TAG_VOIP";
    public static final String TAG_MAP = "TAG_MAP";
    public static final String TAG_MESSAGE_COUNT = "TAG_MESSAGE_COUNT";
    public static final String TAG_ORG_TREE = "TAG_ORG_TREE";
    public static final String TAG_TEST = "TAG_TEST";
    public static final String TAG_NOTICE = "TAG_NOTICE";
    public static final String TAG_MAIN_LOOPER = "TAG_MAIN_LOOPER";
    public static final String TAG_DNS = "TAG_DNS";
    public static final String TAG_QUN = "TAG_QUN";
    public static final String TAG_PUBLIC_NO = "TAG_PUBLIC_NO";
    public static final String TAG_WEB_SOCKET = "TAG_WEB_SOCKET";
    public static final String TAG_UIINTEPRET = "TAG_UIINTEPRET";
    public static final String TAG_APP_STATE = "TAG_APP_STATE";
    public static final String TAG_QR_CODE = "TAG_QR_CODE";
    public static final String TAG_SPECIAL_PROP = "TAG_SPECIAL_PROP";
    public static final String TAG_EXCEPTION = "TAG_EXCEPTION";
    public static final String TAG_LIFE_CYCLE = "TAG_LIFE_CYCLE";
    public static final String TAG_FOCUS_LOG = "TAG_FOCUS_LOG";
    public static final String TAG_ASPECT = "TAG_ASPECT";
    public static final String TAG_VIDEO_CALL = "TAG_VIDEO_CALL";

    // 需要输出log的xlog tag
    private static Set<String> sLogTags = Collections.emptySet();
    /**
     * Prebuilt instances for common tags; logger(tag) allocates a new object on every call, so
     * reusing these avoids that.
     */
    public static final LogUtil LOGGER_OF_NET = logger(TAG_NET);
    public static final LogUtil LOGGER_OF_DNS = logger(TAG_DNS);
    public static final LogUtil LOGGER_OF_TEST = logger(TAG_TEST);

    /**
     * 判断是否要输出logcat
     *
     * @param tag
     * @param level
     * @return
     */
    private static boolean isLogcatLoggable(String tag, int level) {
        // Checks only the logcat level for the tag and ignores sLogTags; log uses this when its
        // check flag is true.
        return Log.isLoggable(tag, level);
    }

    /**
     * 判断是否要输出logfile
     *
     * @param tag
     * @return
     */
    public static boolean isLogfileLoggable(String tag) {
        // Pure set membership with no level involved, so a tag in sLogTags passes at every level.
        return sLogTags.contains(tag);
    }

    /**
     * 判断是否要输出
     *
     * @param tag
     * @param level
     * @return
     */
    public static boolean isLoggable(String tag, int level) {
        // True if either the logcat level passes or the tag is in sLogTags; log gates only on the
        // logcat check, so true here does not guarantee that logWithCheck writes anything.
        return Log.isLoggable(tag, level)
                || sLogTags.contains(tag);
    }

    public static boolean isDebug(String tag) {
        // Same test as isLoggable(tag, Log.DEBUG).
        return Log.isLoggable(tag, Log.DEBUG) || sLogTags.contains(tag);
    }

    /**
     * 打印级别为verbose的日志
     *
     * @param tag     log标志
     * @param content log内容
     */
    @Deprecated
    public static void v(String tag, String content) {
        // Like every static level method below, nothing is written unless Log.isLoggable passes
        // for this tag and level.
        logWithCheck(tag, Log.VERBOSE, content, null);
    }

    /**
     * 打印级别为verbose的日志
     *
     * @param tag     log标志
     * @param content log内容
     * @param t       异常堆栈
     */
    @Deprecated
    public static void v(String tag, String content, Throwable t) {
        logWithCheck(tag, Log.VERBOSE, content, t);
    }

    /**
     * 打印级别为debug的日志
     *
     * @param tag     log标志
     * @param content log内容
     */
    public static void d(String tag, String content) {
        logWithCheck(tag, Log.DEBUG, content, null);
    }

    /**
     * 打印级别为debug的日志
     *
     * @param tag     log标志
     * @param content log内容
     * @param t       异常堆栈
     */
    public static void d(String tag, String content, Throwable t) {
        logWithCheck(tag, Log.DEBUG, content, t);
    }

    /**
     * 打印级别为info的日志
     *
     * @param tag     log标志
     * @param content log内容
     */
    @Deprecated
    public static void i(String tag, String content) {
        logWithCheck(tag, Log.INFO, content, null);
    }

    /**
     * 打印级别为info的日志
     *
     * @param tag     log标志
     * @param content log内容
     * @param t       异常堆栈
     */
    @Deprecated
    public static void i(String tag, String content, Throwable t) {
        logWithCheck(tag, Log.INFO, content, t);
    }

    /**
     * 打印级别为warn的日志
     *
     * @param tag     log标志
     * @param content log内容
     */
    @Deprecated
    public static void w(String tag, String content) {
        logWithCheck(tag, Log.WARN, content, null);
    }

    /**
     * 打印级别为warn的日志
     *
     * @param tag     log标志
     * @param content log内容
     * @param t       异常堆栈
     */
    @Deprecated
    public static void w(String tag, String content, Throwable t) {
        logWithCheck(tag, Log.WARN, content, t);
    }

    /**
     * 打印级别为error的日志
     *
     * @param tag     log标志
     * @param content log内容
     */
    @Deprecated
    public static void e(String tag, String content) {
        logWithCheck(tag, Log.ERROR, content, null);
    }

    /**
     * 打印级别为error的日志
     *
     * @param tag     log标志
     * @param content log内容
     * @param t       异常堆栈
     */
    @Deprecated
    public static void e(String tag, String content, Throwable t) {
        logWithCheck(tag, Log.ERROR, content, t);
    }

    /**
     * for 聚焦
     *
     * @param msg
     */
    public static void focusDebug(final String msg) {
        // Passes check as false, so the message is written even when logcat would filter
        // TAG_FOCUS_LOG at DEBUG; empty messages are still dropped.
        log(TAG_FOCUS_LOG, Log.DEBUG, msg, null, false);
    }

    /**
     * for 聚焦
     *
     * @param msg
     */
    public static void focusDebug(final String msg, final Throwable t) {
        log(TAG_FOCUS_LOG, Log.DEBUG, msg, t, false);
    }

    /**
     * 专门打印生命周期log
     *
     * @param content
     */
    public static void lifeCycle(String content) {
        // Routed through d, so it is gated by the logcat level of TAG_LIFE_CYCLE.
        d(TAG_LIFE_CYCLE, content);
    }

    /**
     * 切面LOG
     *
     * @param content
     */
    public static void aspect(String content) {
        // Uses isDebug, so a tag listed in sLogTags also passes; the text is written directly with
        // Log.d, without splitString, so long content is not chunked.
        if (isDebug(TAG_ASPECT)) {
            Log.d(TAG_ASPECT, content);
        }
    }

    /**
     * 打印一般调试日志，输出debug级别
     *
     * @param content log内容
     */
    @Deprecated
    public static void commonLog(String content) {
        // Passing a null throwable makes this behave like d(COMMON_LOG, content).
        d(COMMON_LOG, content, null);
    }

    /**
     * 打印一般调试日志，输出debug级别
     *
     * @param content log内容
     * @param t       异常堆栈
     */
    @Deprecated
    public static void commonLog(String content, Throwable t) {
        d(COMMON_LOG, content, t);
    }


    /**
     * 打印异常堆栈日志
     *
     * @param msg
     * @param t
     */
    public static void exception(String msg, Throwable t) {
        d(TAG_EXCEPTION, msg, t);
        // Runs whether or not the d call above wrote anything, sending the trace to standard
        // error; t must be non-null or this line throws NullPointerException.
        t.printStackTrace();
    }


    /**
     * 打印异常堆栈日志
     *
     * @param t
     */
    public static void exception(Throwable t) {
        // Uses the fixed message "Exception"; like the overload above, a null t fails at
        // printStackTrace.
        d(TAG_EXCEPTION, "Exception", t);
        t.printStackTrace();
    }

    /**
     * 聚焦，打印调用栈
     */
    public static void printCallStackOnFocus() {
        // The trace of a fresh Throwable starts at this method, so the first frame printed is
        // printCallStackOnFocus itself, followed by its callers.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        if (elements != null) {
            StringBuilder stBld = new StringBuilder();
            stBld.append("-----------------------------------\n");
            for (StackTraceElement st : elements) {
                // Each frame becomes class(file:line) on its own line, for example
                // com.app.Foo(Foo.java:42); method names are not included.
                stBld.append(st.getClassName());
                stBld.append('(');
                stBld.append(st.getFileName());
                stBld.append(':');
                stBld.append(st.getLineNumber());
                stBld.append(')');
                stBld.append('\n');
            }
            // Goes out unchecked through focusDebug, and a deep stack longer than 4000 characters
            // is split across several entries.
            focusDebug(stBld.toString());
        }
    }

    /**
     * 打印日志，不做检查，请谨慎使用，一般用于xlog
     *
     * @param tag     log标志
     * @param level   log等级
     * @param content log内容
     * @param t       异常堆栈
     */
    static void logUncheck(final String tag, final int level, final String content,
                           final Throwable t) {
        // Skips the logcat level check, but the empty-content check and splitting in log still
        // apply.
        log(tag, level, content, t, false);
    }

    /**
     * 打印日志，先检查logcat是否可输出
     *
     * @param tag     log标志
     * @param level   log等级
     * @param content log内容
     * @param t       异常堆栈
     */
    static void logWithCheck(final String tag, final int level, final String content,
                             final Throwable t) {
        log(tag, level, content, t, true);
    }

    /**
     * 打印日志
     *
     * @param tag     log标志
     * @param level   log等级
     * @param content log内容
     * @param t       异常堆栈
     * @param check   是否做检查
     */
    static void log(final String tag, final int level, final String content,
                    final Throwable t, boolean check) {
        // The level gate runs before anything else; with check false, any level value reaches the
        // switch, where unknown levels write nothing.
        if (check) {
            // 如果logcat不输出，直接返回
            boolean logcatLoggable = isLogcatLoggable(tag, level);
            if (!logcatLoggable) {
                return;
            }
        }

        // Null or empty content writes nothing, even when t is non-null, so the throwable is not
        // logged.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        List<String> list = splitString(content);
        if (XUtil.isEmpty(list)) {
            return;
        }
        // Every chunk is written with the same t, so a throwable's stack appears once per chunk;
        // levels other than these five, such as Log.ASSERT, fall to default and produce no output.
        switch (level) {
            case Log.VERBOSE:
                for (String item : list) {
                    Log.v(tag, item, t);
                }
                break;
            case Log.DEBUG:
                for (String item : list) {
                    Log.d(tag, item, t);
                }
                break;
            case Log.INFO:
                for (String item : list) {
                    Log.i(tag, item, t);
                }
                break;
            case Log.WARN:
                for (String item : list) {
                    Log.w(tag, item, t);
                }
                break;
            case Log.ERROR:
                for (String item : list) {
                    Log.e(tag, item, t);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 把日志按长度切割为多段
     *
     * @param content
     * @return
     */
    private static List<String> splitString(final String content) {
        if (TextUtils.isEmpty(content)) {
            return Collections.emptyList();
        }
        // Only an initial size: 8000 characters gives 3 although the loop makes 2 chunks, which is
        // harmless.
        int capacity = content.length() / LOG_MAX_LENGTH + 1;
        List<String> list = new ArrayList<String>(capacity);
        int sIdx = 0;
        int contentLength = content.length();

        // sIdx jumps to the previous end each pass, so chunks are contiguous and cover every
        // character; for length 9000 the ranges are [0,4000), [4000,8000) and [8000,9000).
        for (int eIdx = 0; sIdx < contentLength; sIdx = eIdx) {
            eIdx = Math.min(sIdx + LOG_MAX_LENGTH, contentLength);
            list.add(content.substring(sIdx, eIdx));
        }
        return list;
    }

    /**
     * Fixed at construction and used by every instance method as the log tag.
     */
    private final String tag;

    /**
     * No caching: two calls with the same tag return distinct but equivalent instances.
     */
    public static LogUtil logger(String tag) {
        return new LogUtil(tag);
    }

    /**
     * Private, so instances come only from logger.
     */
    private LogUtil(String tag) {
        this.tag = tag;
    }

    /**
     * Instance methods mirror the static ones with the bound tag and are always gated by the
     * logcat level through logWithCheck.
     */
    public void v(String content) {
        logWithCheck(tag, Log.VERBOSE, content, null);
    }

    public void v(String content, Throwable t) {
        logWithCheck(tag, Log.VERBOSE, content, t);
    }

    public void d(String content) {
        logWithCheck(tag, Log.DEBUG, content, null);
    }

    public void d(String content, Throwable t) {
        logWithCheck(tag, Log.DEBUG, content, t);
    }

    public void i(String content) {
        logWithCheck(tag, Log.INFO, content, null);
    }

    public void i(String content, Throwable t) {
        logWithCheck(tag, Log.INFO, content, t);
    }

    public void w(String content) {
        logWithCheck(tag, Log.WARN, content, null);
    }

    public void w(String content, Throwable t) {
        logWithCheck(tag, Log.WARN, content, t);
    }

    public void e(String content) {
        logWithCheck(tag, Log.ERROR, content, null);
    }

    public void e(String content, Throwable t) {
        logWithCheck(tag, Log.ERROR, content, t);
    }

    /**
     * 是否关注此情况
     */
    public static void f(String msg) {
        // Behaves the same as focusDebug: unchecked DEBUG output under TAG_FOCUS_LOG.
        logUncheck(TAG_FOCUS_LOG, Log.DEBUG, msg, null);
    }

    /**
     * 是否关注此情况
     */
    public static void f(String msg, Throwable t) {
        logUncheck(TAG_FOCUS_LOG, Log.DEBUG, msg, t);
    }
}
