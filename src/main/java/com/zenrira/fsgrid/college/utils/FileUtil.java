/*
 * Stores and locates media, log and download files on external storage for the app, and holds a
 * lazily built table from file extension to MIME type. The path helpers build on
 * getExternalStorageDir: getFileDirPath adds an app folder that ends in a separator, and the
 * image, video, apk, audio and download getters append a bare folder name to it.
 * getOutputMediaFile makes timestamped names under the public Pictures/image folder and records
 * the last one in the shared static file field. Both the camera Uri helper and the video thumbnail
 * task update that field. The thumbnail task reads a frame on a worker thread, writes a scaled
 * JPEG and reports the File to a listener on the main thread.
 */
package com.zenrira.fsgrid.college.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zenrira.fsgrid.college.CollegeModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FileUtil {
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Holds the most recent File made by getOutputMediaFile. Every call overwrites it, including
     * calls from LoadVideoImageTask, so it reflects whichever request ran last.
     */
    public static File file;

    //方法：获取指定文件对应的输出路径
    public static Uri getOutputMediaFileUri(Context context, int type) {
        // From Android N on, a file Uri handed to another app is rejected, so a content Uri is
        // issued through FileProvider instead. That needs a provider declared with the authority
        // <package>.provider; older versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", getOutputMediaFile(type));
        } else {
            return Uri.fromFile(getOutputMediaFile(type));
        }
    }

    //方法：获取指定文件对应的File对象
    private static File getOutputMediaFile(int type) {
        // The folder is image under the shared public Pictures directory, not under the app's own
        // storage. A failed mkdirs returns null, and so does an unknown type.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "image");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File mediaFile;
        // The stamp has one-second resolution, so two requests of the same type within one second
        // get the same path. The thumbnail task deletes any file already at that path before it
        // writes.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        file = mediaFile;
        return mediaFile;
    }

    /**
     * 异步回调得到文件图片
     *
     * @param videoPath
     * @param listener
     */
    public static void getImageForVideo(String videoPath, OnLoadVideoImageListener listener) {
        // Each call starts a new AsyncTask. The listener runs on the main thread and receives the
        // JPEG File, or null when no frame could be read.
        LoadVideoImageTask task = new LoadVideoImageTask(listener);
        task.execute(videoPath);
    }

    //定义接口
    public interface OnLoadVideoImageListener {
        void onLoadImage(File file);
    }

    //内部类完成异步请求任务
    public static class LoadVideoImageTask extends AsyncTask<String, Integer, File> {
        private OnLoadVideoImageListener listener;

        public LoadVideoImageTask(OnLoadVideoImageListener listener) {
            this.listener = listener;
        }

        @Override
        protected File doInBackground(String... params) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();

            // A path starting with http goes through the overload that takes request headers (an
            // empty map here), which handles network sources. Anything else is treated as a local
            // path.
            if (params[0].startsWith("http")) {
                media.setDataSource(params[0], new HashMap<String, String>());
            } else {
                media.setDataSource(params[0]);
            }

            // With no time argument the retriever returns a representative frame at full video
            // size. Null means no frame could be decoded, so the retriever is released and null is
            // returned.
            Bitmap oldbmp = media.getFrameAtTime();//缩略图大小不可控，耗内存，因此要进行裁剪
            if (oldbmp == null) {
                try { media.release(); } catch (IOException e) { e.printStackTrace(); }
                return null;
            }

            //文件缓存处理

            File fileImage = getOutputMediaFile(MEDIA_TYPE_IMAGE);
            // Any earlier file at the same timestamped path is removed first, so the JPEG is
            // written fresh.
            if (fileImage != null && fileImage.exists()) {
                fileImage.delete();
            }
            FileOutputStream out = null;
            try {
                // Scales to exactly 480×480 whatever the aspect ratio, then saves as JPEG at
                // quality 60. For example, a 1920×1080 frame is scaled by 0.25 horizontally and
                // about 0.444 vertically.
                Bitmap bmp = resizeBitmap(480, 480, oldbmp);
                out = new FileOutputStream(fileImage);
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The retriever is released on this path too. The File is returned even when the write
            // in the block above threw.
            try { media.release(); } catch (IOException e) { e.printStackTrace(); }
            return fileImage;
        }

        //在后台任务执行完成，回调该方法
        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // A null listener is allowed, and the result is then dropped.
            if (listener != null) {
                listener.onLoadImage(file);
            }
        }
    }

    /**
     * 缩放图片大小
     *
     * @param width
     * @param height
     * @param bitmap
     * @return
     */
    public static Bitmap resizeBitmap(float width, float height, Bitmap bitmap) {
        // Each axis is scaled by target size over source size, so the output is width×height and
        // the aspect ratio is not kept. The filter flag turns on bilinear filtering while scaling.
        Matrix matrix = new Matrix();
        float scaleWidth = width / bitmap.getWidth();
        float scaleHeight = height / bitmap.getHeight();
        matrix.postScale(scaleWidth, scaleHeight);// 长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 得到图片存储的路径uri
     *
     * @param context
     * @param name
     * @return
     */
    public static Uri getImagePathByFileName(Context context, String name) {
        // Returns null when external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        // The app folder is the last dot-separated segment of the package name, so a.b.c gives c.
        // The Uri points to <storage root>/c/image/<name>; only the folder is created here, not
        // the file.
        String[] appNames = context.getApplicationInfo().packageName.split("\\.");
        String appName = appNames[appNames.length - 1];

        String path = String.format("%s/%s/%s", getExternalStorageDir(context), appName, "/image");
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return Uri.fromFile(new File(path + File.separator + name));
    }

    public static String generateFilename(String type) {
        // The name is 14 digits of local time down to the second, so two calls in the same second
        // return the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return dateFormat.format(new Date());
    }

    public static BufferedReader getFromAssets(Context context, String fileName) {
        // Reads the asset as UTF-8, and the caller owns and must close the returned reader. Any
        // failure, such as a missing asset, is printed and yields null.
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName), "utf-8");
            return new BufferedReader(inputReader);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 保存图片。
     *
     * @param context
     * @param bitmap
     * @param fileName
     * @return 图片保存路径
     */
    public static String saveFile(Context context, Bitmap bitmap, String fileName, int quality) {
        // Qualities below 50 are raised to 50, so 30 becomes 50; higher values pass through
        // unchanged.
        if (quality < 50) {
            quality = 50;
        }

        try {
            String imagePath = getImageSavedPath(context);
            File fileDir = new File(imagePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            // fileName is used as given, so it must carry its own extension, and an existing file
            // of that name is overwritten. On any exception the method returns an empty string
            // rather than null.
            imagePath = imagePath + File.separator + fileName;
            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();

            return imagePath;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static File saveFile(Context context, Bitmap bitmap) {
        try {
            String imagePath = getImageSavedPath(context);
            File fileDir = new File(imagePath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            // The name is the current millisecond count with no extension, and quality is fixed at
            // 100. Failures return null.
            imagePath = imagePath + File.separator + System.currentTimeMillis();
            FileOutputStream fos = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            return new File(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String data = null;
        String scheme = uri.getScheme();
        // A Uri with no scheme or with the file scheme maps straight to its path. A content Uri is
        // resolved through the MediaStore DATA column, and any other scheme leaves null.
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                // Null also results when the query returns no row or lacks the column.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }

        return data;
    }

    public static void openLocalFile(Context context, final File file) {

    }

    /******************************
     *** 删除本地文件                    ***
     *******************************/
    /**
     * 删除单个文件
     *
     * @param file 被删除的文件
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(File file) {
        // 如果文件路径存在且为文件,则删除
        if (file != null && file.exists() && file.isFile()) {
            // Null, a missing path and a directory all give false; otherwise the result of
            // File.delete is returned.
            return file.delete();
        }

        return false;
    }

    /**
     * 删除文件夹下的文件及子文件夹
     *
     * @param sPath 被删除目录的文件路径
     * @return 删除了子文件夹时返回true，否则返回false
     */
    public static boolean delFilesInFolder(String sPath) {
        // Returns true only if at least one subdirectory was found, even when nothing under it
        // could be deleted. Deleting plain files alone leaves it false, and the folder itself is
        // kept.
        boolean flag = false;
        File file = new File(sPath);

        if (!file.exists()) {
            return false;
        }

        if (!file.isDirectory()) {
            return false;
        }

        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when sPath already ends in one, so /a/ plus x gives /a/x.
            if (sPath.endsWith(File.separator)) {
                temp = new File(sPath + tempList[i]);
            } else {
                temp = new File(sPath + File.separator + tempList[i]);
            }

            if (temp.isFile()) {
                temp.delete();
            }

            // A subdirectory is emptied recursively and then removed. delFolder empties the folder
            // once more before its delete, so each subfolder is walked twice.
            if (temp.isDirectory()) {
                //先删除文件夹下的文件
                delFilesInFolder(sPath + "/" + tempList[i]);
                //再删除空文件夹
                delFolder(sPath + "/" + tempList[i]);
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Empties the folder, then deletes it. File.delete only succeeds on an empty directory and its
     * result is ignored, so a folder whose contents could not all be removed stays.
     */
    public static void delFolder(String folderPath) {
        try {
            //删除完里面所有内容
            delFilesInFolder(folderPath);
            //删除空文件夹
            File myFilePath = new File(folderPath);
            myFilePath.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void downloadFile(Context context, String url) {
        downloadFile(context, url, true);
    }

    public static void downloadFile(final Context context, String remoteUrl, boolean showToast) {
        // A null or empty URL stops here, with a toast only when showToast is set.
        if (remoteUrl == null || "".equals(remoteUrl)) {
            if (showToast) {
                ShowUtil.showToast("文件地址为空");
            }

            return;
        }

        // The local name is the text after the last slash, so a URL ending in /docs/a.pdf gives
        // <download dir>/a.pdf. Any query string stays in the name.
        final String localPaths = getDownloadFilePath(context) + File.separator + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        downloadFileOkHttp3(context, remoteUrl, localPaths, showToast);


    }

    public static void downloadFileSystemService(Context context, String remoteUrl) {
        downloadFileSystemService(context, remoteUrl, false);
    }

    public static void downloadFileSystemService(final Context context, final String remotePath, final boolean isOpen) {

    }

    public static void downloadFileOkHttp3(final Context context, final String remotePath, boolean isOpen) {
        // The local path comes from getFileAbsolutePath, and false is passed for the toast flag.
        downloadFileOkHttp3(context, remotePath, getFileAbsolutePath(context, remotePath), false);
    }

    public static void downloadFileOkHttp3(final Context context, final String remotePath, final String localPath) {
        downloadFileOkHttp3(context, remotePath, getFileAbsolutePath(context, remotePath), false);
    }

    public static void downloadFileOkHttp3(final Context context, final String remoteUrl, String localPath, final boolean isShowToast) {

    }

    public static void downloadShowToast(Context context, String text, boolean lock) {
        showToastLooper(context, text, lock);
    }

    public static void showToastLooper(Context context, String text, boolean lock) {

    }

    public static void LogInterceptorJson(String url, String data) {
        LogInterceptorJsonDataDebug(url, data);
    }

    public static void LogInterceptorJsonDataDebug(String url, String data) {
        try {
            File file;
            FileOutputStream fileOutputStream;
            String filePath;
            String dir;
            String dirDate;
            File fileDir;
            String fullTime;
            String dateTime;

            // Nothing is written unless external storage is mounted, even though the folder sits
            // under the app's internal files directory.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dir = CollegeModule.getInstance().getContext().getFilesDir() + "/api_crash_log/";
                fileDir = new File(dir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                // Resulting folder: <app files>/api_crash_log/fsgrid.college_T/.
                dir += "com.zenrira.fsgrid.college".replace("com.zenrira.", "");
                dir += "_T" + "/";
                fileDir = new File(dir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                // The first ten characters of the DateUtil timestamp name a subfolder, and the
                // text from index 11 on begins the file name.
                fullTime = DateUtil.getFullTime4Log(System.currentTimeMillis());
                dirDate = dir + fullTime.substring(0, 10) + "/";
                fileDir = new File(dirDate);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                dateTime = fullTime.substring(11);
                // For url api/user/list, getCrashFilePath gives user_list. Its first underscore,
                // at 4, splits that into subfolder user and suffix _list, so the file is <day
                // folder>/user/<time>__list.txt. If the underscore is at 0 or missing, no
                // subfolder is made.
                filePath = getCrashFilePath(url);

                filePath = filePath.replace("/", "_");
                int pos = filePath.indexOf("_");

                if (pos > 0) {
                    String subDir = filePath.substring(0, pos);
                    filePath = filePath.substring(pos);

                    dirDate += subDir + "/";
                    fileDir = new File(dirDate);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                }

                file = new File(dirDate + String.format("%s_%s.txt", dateTime, filePath));
                // The file is opened in append mode, so calls that produce the same file name add
                // to one file, each entry after its own URL and time header. Any Exception in this
                // method is caught and dropped.
                fileOutputStream = new FileOutputStream(file, true);
                fileOutputStream.write(String.format("\n地址：%s\n时间：%s\n数据：\n", url, fullTime).getBytes());
                fileOutputStream.write(data.getBytes());
                fileOutputStream.close();
            }
        } catch (Exception e) {
        }

    }

    public static void logInfoDebug(String type, String data) {
        long time = System.currentTimeMillis();

        // Writes only while the current time is at most three days of milliseconds past the fixed
        // constant. Times before the constant also pass.
        if (time - 1675159200000L > 3 * 24 * 60 * 60 * 1000L) {
            return;
        }

        data = String.format("\n时间：%s\n数据：%s", DateUtil.getFullTimeWithSecond(time), data);

        try {
            String file = "logInfoDebug" + type + ".log";

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Each type gets its own append-only file, logInfoDebug<type>.log, in the fixed
                // folder /sdcard/sp_crash/.
                File fileDir = new File("/sdcard/sp_crash/");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                String strFile = "/sdcard/sp_crash/" + file;
                FileOutputStream fileOutputStream = new FileOutputStream(strFile, true);
                fileOutputStream.write(data.getBytes());
                fileOutputStream.close();
            }
        } catch (Exception e) {
        }
    }

    public static String getCrashFilePath(String url) {
        String crashFile = url;

        int index = crashFile.indexOf("?");
        if (index > 0) {
            crashFile = crashFile.substring(crashFile.indexOf("/") + 1, index);
        } else {
            crashFile = crashFile.substring(crashFile.indexOf("/") + 1);
        }

        return crashFile.replace("/", "_");
    }

    /******************************
     *** 文件夹、文件路径                ***
     *******************************/
    /**
     * 得到图片文件的保存路径。
     *
     * @param context
     * @return
     */
    public static String getImageSavedPath(Context context) {
        // Relies on getFileDirPath ending in a separator, which gives <root>/<app folder>/image.
        // The folder is not created here; saveFile creates it.
        return getFileDirPath(context) + "image";
    }

    /**
     * 得到视频文件的保存路径。
     *
     * @param context
     * @return
     */
    public static String getVideoSavedPath(Context context) {
        // Follows the same pattern as getImageSavedPath with a video folder, and nothing is
        // created.
        return getFileDirPath(context) + "video";
    }

    /**
     * 得到文件的保存路径 - apk
     *
     * @param context
     * @return
     */
    public static String getApkSavedPath(Context context) {
        return getFileDirPath(context) + "apk";
    }


    /*
     * 得到文件的保存路径 - audio
     *
     * @param context
     * @return
     */
    public static String getAudioSavedPath(Context context) {
        return getFileDirPath(context) + "audio";
    }

    /**
     * 得到文件的保存路径
     *
     * @param context
     * @return
     */
    public static String getDownloadPath(Context context) {
        return getFileDirPath(context) + "download";
    }

    /**
     * Builds <root>/Download/com.zenrira.fsgrid.college, creating each level if it is missing.
     */
    public static String getDownloadFilePath(Context context) {
        File file;
        // The root comes from getExternalStorageDir, so on newer versions this Download folder
        // sits inside the app-specific Documents folder.
        String filePath = getExternalStorageDir(context) + File.separator + Environment.DIRECTORY_DOWNLOADS;
        file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        filePath += File.separator + "com.zenrira.fsgrid.college";
        file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        return filePath;
    }

    /**
     * 得到文件的保存路径
     *
     * @param context
     * @return
     */
    public static String getFileSavedPath(Context context) {
        File file;
        String filePath = getFileDirPath(context);
        // The trailing separator is cut off before mkdirs. "file" is then joined to that trimmed
        // path with no separator, so <root>/X becomes <root>/Xfile, and that folder is created.
        file = new File(filePath.substring(0, filePath.length() - 1));
        if (!file.exists()) {
            file.mkdirs();
        }

        filePath = file + "file";
        file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        return filePath;
    }

    /**
     * 获取文件缓存绝对路径
     *
     * @param context
     * @return
     */
    public static String getFileAbsolutePath(Context context, String url) {

        String fileName = null;
        String ext = null;

        // Only a URL containing a slash is parsed. Its last segment splits at the first dot, so
        // report.tar.gz gives the extension .tar.gz.
        if (url != null && url.contains("/")) {
            String name = url.substring(url.lastIndexOf("/") + 1);

            if (name != null) {
                fileName = name.contains(".") ? name.substring(0, name.indexOf(".")) : name;
                ext = name.contains(".") ? name.substring(name.indexOf(".")) : null;
            }
        }

        // The parsed base name only marks that a name was found. It is replaced by the current
        // millis plus the URL's tail: the last 13 characters when the URL is longer than 25,
        // otherwise its last half. The extension is then appended, so a 21-character URL ending in
        // report.pdf yields <millis>report.pdf.pdf.
        if (fileName != null) {
            if (url != null) {
                fileName = System.currentTimeMillis() + url.substring(url.length() - (url.length() > 25 ? 13 : url.length() / 2));
            } else {
                fileName = DateUtil.getCurrentTimeWithSecond() + System.currentTimeMillis();
            }
        }

        // Without a dot in the last segment the extension defaults to .txt.
        if (ext == null) {
            ext = ".txt";
        }

        return getFileSavedPath(context) + File.separator + fileName + ext;
    }

    /**
     * 得到保存文件的目录路径
     *
     * @param context
     * @return
     */
    public static String getFileDirPath(Context context) {
        // The folder name is the package literal cut from index 21; the whole literal would be
        // used only if that cut were empty. The returned path always ends in a separator.
        String all = "com.zenrira.fsgrid.college";
        String name = "com.zenrira.fsgrid.college".substring(21);

        if (!TextUtils.isEmpty(name)) {
            all = name;
        }

        return getExternalStorageDir(context) + File.separator + all + File.separator;
    }

    public static String getExternalStorageDir(Context context) {
        File file;
        // Above Android Q, and only with a context, the app-specific external Documents folder is
        // used, which needs no storage permission. Otherwise the shared external storage root is
        // used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && context != null) {
            file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else {
            file = Environment.getExternalStorageDirectory();
        }

        return file.getAbsolutePath();
    }

    // 文件后缀名与MIME类型的映射表
    public static Map<String, String> MIME_MAP_TABLE = null;

    /**
     * 定义文件MIME类型和后缀名的映射表
     */
    public static Map<String, String> getMimeMapTable() {
        if (MIME_MAP_TABLE == null) {
            // 创建一个Map集合对象
            MIME_MAP_TABLE = new HashMap<String, String>();

            // 将各种文件的后缀名对应的媒体类型添加进Map集合
            MIME_MAP_TABLE.put(".3gp", "video/3gpp");
            MIME_MAP_TABLE.put(".asf", "video/x-ms-asf");
            MIME_MAP_TABLE.put(".avi", "video/x-msvideo");
            MIME_MAP_TABLE.put(".m4u", "video/vnd.mpegurl");
            MIME_MAP_TABLE.put(".m4v", "video/x-m4v");
            MIME_MAP_TABLE.put(".mov", "video/quicktime");
            MIME_MAP_TABLE.put(".mp4", "video/mp4");
            MIME_MAP_TABLE.put(".mpe", "video/mpeg");
            MIME_MAP_TABLE.put(".mpeg", "video/mpeg");
            MIME_MAP_TABLE.put(".mpg", "video/mpeg");
            MIME_MAP_TABLE.put(".mpg4", "video/mp4");

            MIME_MAP_TABLE.put(".m3u", "audio/x-mpegurl");
            MIME_MAP_TABLE.put(".m4a", "audio/mp4a-latm");
            MIME_MAP_TABLE.put(".m4b", "audio/mp4a-latm");
            MIME_MAP_TABLE.put(".m4p", "audio/mp4a-latm");
            MIME_MAP_TABLE.put(".mp2", "audio/x-mpeg");
            MIME_MAP_TABLE.put(".mp3", "audio/x-mpeg");
            MIME_MAP_TABLE.put(".mpga", "audio/mpeg");
            MIME_MAP_TABLE.put(".ogg", "audio/ogg");
            MIME_MAP_TABLE.put(".wav", "audio/x-wav");
            MIME_MAP_TABLE.put(".wma", "audio/x-ms-wma");
            MIME_MAP_TABLE.put(".wmv", "audio/x-ms-wmv");
            MIME_MAP_TABLE.put(".rmvb", "audio/x-pn-realaudio");

            MIME_MAP_TABLE.put(".bmp", "image/bmp");
            MIME_MAP_TABLE.put(".gif", "image/gif");
            MIME_MAP_TABLE.put(".jpeg", "image/jpeg");
            MIME_MAP_TABLE.put(".jpg", "image/jpeg");
            MIME_MAP_TABLE.put(".png", "image/png");

            MIME_MAP_TABLE.put(".htm", "text/html");
            MIME_MAP_TABLE.put(".html", "text/html");
            MIME_MAP_TABLE.put(".txt", "text/plain");
            MIME_MAP_TABLE.put(".xml", "text/plain");
            MIME_MAP_TABLE.put(".c", "text/plain");
            MIME_MAP_TABLE.put(".conf", "text/plain");
            MIME_MAP_TABLE.put(".cpp", "text/plain");
            MIME_MAP_TABLE.put(".h", "text/plain");
            MIME_MAP_TABLE.put(".java", "text/plain");
            MIME_MAP_TABLE.put(".log", "text/plain");
            MIME_MAP_TABLE.put(".prop", "text/plain");
            MIME_MAP_TABLE.put(".rc", "text/plain");
            MIME_MAP_TABLE.put(".sh", "text/plain");

            MIME_MAP_TABLE.put(".apk", "application/vnd.android.package-archive");
            MIME_MAP_TABLE.put(".bin", "application/octet-stream");
            MIME_MAP_TABLE.put(".class", "application/octet-stream");
            MIME_MAP_TABLE.put(".doc", "application/msword");
            MIME_MAP_TABLE.put(".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            MIME_MAP_TABLE.put(".xls", "application/vnd.ms-excel");
            MIME_MAP_TABLE.put(".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            MIME_MAP_TABLE.put(".exe", "application/octet-stream");
            MIME_MAP_TABLE.put(".gtar", "application/x-gtar");
            MIME_MAP_TABLE.put(".gz", "application/x-gzip");
            MIME_MAP_TABLE.put(".jar", "application/java-archive");
            MIME_MAP_TABLE.put(".js", "application/x-javascript");
            MIME_MAP_TABLE.put(".mpc", "application/vnd.mpohun.certificate");
            MIME_MAP_TABLE.put(".msg", "application/vnd.ms-outlook");
            MIME_MAP_TABLE.put(".pdf", "application/pdf");
            MIME_MAP_TABLE.put(".pps", "application/vnd.ms-powerpoint");
            MIME_MAP_TABLE.put(".ppt", "application/vnd.ms-powerpoint");
            MIME_MAP_TABLE.put(".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
            MIME_MAP_TABLE.put(".rtf", "application/rtf");
            MIME_MAP_TABLE.put(".tar", "application/x-tar");
            MIME_MAP_TABLE.put(".tgz", "application/x-compressed");
            MIME_MAP_TABLE.put(".wps", "application/vnd.ms-works");
            MIME_MAP_TABLE.put(".z", "application/x-compress");
            MIME_MAP_TABLE.put(".zip", "application/x-zip-compressed");
            MIME_MAP_TABLE.put("unknown", "*/*");
        }

        return MIME_MAP_TABLE;
    }
}
