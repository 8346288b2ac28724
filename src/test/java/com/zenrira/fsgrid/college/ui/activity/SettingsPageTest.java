/*
 * Opens settings from the home title bar, then checks the version and cache texts, that clearing
 * the cache zeroes the shown size, and that each entry starts its own screen. The user-info entry
 * opens the register screen with type 1.
 */
package com.zenrira.fsgrid.college.ui.activity;

import com.zenrira.fsgrid.college.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsPageTest extends HomeTestCase {

    @Test
    public void settingsShowTheirStateAndOpenTheirEntries() throws Exception {
        GridCollegeActivity home = openHome("13800000001", "Study@2024");
        // Writes 5 KB into the cache dir so the cache holds something measurable before it is
        // cleared.
        try (FileOutputStream out = new FileOutputStream(new File(home.getCacheDir(), "cached.bin"))) {
            out.write(new byte[5 * 1024]);
        }
        click(home.findViewById(R.id.course_drawer_layout).findViewById(R.id.title_bar_right));
        SettingsActivity settings = open(next(home, SettingsActivity.class), SettingsActivity.class);
        assertEquals("V1.6.8.1", text(settings, R.id.txt_app_version));
        assertTrue(text(settings, R.id.txt_app_cache_size).endsWith("KB"));
        // The face-check status arrives later than the screen opens, hence the wait for "未上传".
        idleUntil(() -> "未上传".equals(text(settings, R.id.tv_face_check)));
        click(settings.findViewById(R.id.txt_app_clear_cache));
        assertEquals("0K", text(settings, R.id.txt_app_cache_size));

        click(settings.findViewById(R.id.txt_modify_password));
        next(settings, ModifyPasswordActivity.class);
        click(settings.findViewById(R.id.txt_modify_user_info));
        // The default of 0 makes a missing "type" extra fail the check.
        assertEquals(1, next(settings, RegisterActivity.class).getIntExtra("type", 0));
        click(settings.findViewById(R.id.txt_feedback));
        next(settings, FeedbackActivity.class);
    }
}
