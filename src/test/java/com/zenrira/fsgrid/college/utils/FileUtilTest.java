/*
 * Checks FileUtil on the Robolectric runtime: saving a bitmap yields an existing file, and a
 * download URL without an extension maps to a .txt path. It also checks that a video path the task
 * cannot read gives null, and that a request log lands in folders built from the request path.
 */
package com.zenrira.fsgrid.college.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void savedImageAndDownloadPaths() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(FileUtil.saveFile(context, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).isFile());
        // The last URL segment, 12345, has no extension, yet the path is expected to end in .txt.
        assertTrue(FileUtil.getFileAbsolutePath(context, "http://127.0.0.1/files/12345").endsWith(".txt"));
    }

    @Test
    public void videoWithoutAFrameGivesNoImage() {
        assertNull(new FileUtil.LoadVideoImageTask(null).doInBackground("/videos/a.mp4"));
    }

    @Test
    public void requestLogGoesToTheAppsFilesByPath() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtil.LogInterceptorJson("/user/list?page=1", "{\"total\":0}");
        // Expects a single dated folder first, then a folder named after the path's first segment,
        // holding a file named after its last segment without the query.
        File[] days = new File(RuntimeEnvironment.getApplication().getFilesDir(), "api_crash_log/fsgrid.college_T").listFiles();
        File[] logs = new File(days[0], "user").listFiles();
        assertTrue(logs[0].getName().endsWith("_list.txt"));
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("/user/list?page=1"));
    }
}
