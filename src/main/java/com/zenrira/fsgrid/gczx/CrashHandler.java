/*
 * Crash logging for the whole process: init installs the singleton as the default
 * uncaught-exception handler and remembers the handler it replaced. When a thread dies, a report
 * with the time, app version, device and stack trace is written to a crash folder. The exception
 * then goes to the previous handler, or the process is killed if there was none.
 */
package com.zenrira.fsgrid.gczx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写入文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    /**
     * The handler installed before this one; null if none was set.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Application context, so the singleton keeps no Activity alive.
     */
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Installing twice would make this handler its own previous handler.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is saved first, since the previous handler usually ends the process.
        saveCrashInfo(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Without a previous handler, the process ends itself rather than lingering after an
            // uncaught exception.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 写入 外部文件目录/crash/crash-时间.log，失败时不影响后续处理
     */
    private void saveCrashInfo(Thread thread, Throwable ex) {
        try {
            // One timestamp serves both the report's first line and the file name.
            final String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date());
            final StringWriter writer = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(writer);
            printWriter.println("时间：" + time);
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            printWriter.println("版本：" + info.versionName + "(" + info.versionCode + ")");
            printWriter.println("设备：" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (API " + Build.VERSION.SDK_INT + ")");
            printWriter.println("线程：" + thread.getName());
            ex.printStackTrace(printWriter);
            printWriter.close();

            // getExternalFilesDir can return null when external storage is unavailable; the
            // internal files directory is used then.
            File dir = context.getExternalFilesDir("crash");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "crash");
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final FileOutputStream out = new FileOutputStream(new File(dir, "crash-" + time + ".log"));
            // Written as UTF-8 because the report labels are non-ASCII.
            out.write(writer.toString().getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
