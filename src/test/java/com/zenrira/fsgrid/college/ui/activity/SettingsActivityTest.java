/*
 * Checks two settings actions after signing in: the upgrade check shows a dialog only once the
 * backend holds a version above the installed one, and sign-out closes settings and home, empties
 * the stored headers and opens the login form refilled with the last credentials.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AccountTestCase {

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        // the login screen asks on open; 1.6.8 is installed and the newest, so nothing is offered
        GridCollegeActivity home = home("13800000001", "Study@2024");
        // Waits for the "LC" log line reporting that the app is up to date, then expects no dialog
        // to have appeared.
        idleUntil(() -> ShadowLog.getLogsForTag("LC").stream().anyMatch(l -> l.msg.contains("已经是最新版本")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Adds a 1.6.9 row under the app key to the backend's versions table, so the manual check
        // has a newer release to offer.
        server.db().table("versions").add(JSON.parseObject("{appKey:'com.zenrira.fsgrid.gczx',versionCode:169,"
                + "versionName:'1.6.9',force:false,modifyContent:'新增课程',fileId:'f-handbook',apkSize:2048}"));
        SettingsActivity settings = settings(home);
        settings.findViewById(R.id.txt_app_upgrade).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The title is built from versionName, and the message holds modifyContent.
        assertEquals("是否升级到1.6.9版本？", shadowOf(offer).getTitle().toString());
        assertTrue(shadowOf(offer).getMessage().toString().contains("新增课程"));
    }

    @Test
    public void signOutClearsTokenAndShowsLogin() throws Exception {
        GridCollegeActivity home = home("13800000001", "Study@2024");
        SettingsActivity settings = settings(home);
        settings.findViewById(R.id.btn_logout).performClick();
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        // Sign-out leaves the stored headers as an empty string but keeps the account and
        // password, which the login form shows again.
        assertEquals("", BuzPreferenceHelper.headers());
        LoginActivity login = next(home, LoginActivity.class);
        assertEquals("13800000001", text(login, R.id.et_account));
        assertEquals("Study@2024", text(login, R.id.et_password));
    }
}
