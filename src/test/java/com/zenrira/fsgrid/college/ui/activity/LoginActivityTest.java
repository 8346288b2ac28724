/*
 * Drives the login screen in Robolectric against the stub server. Each test opens a fresh
 * LoginActivity and acts as a user would. It then reads the result from the screen, the next
 * started intent, toasts, dialogs, saved preferences and the server's rows. Sign-in, a rejected
 * password, the forced change of an initial password and the eye toggle are covered. A last test
 * checks that the client's AES ciphers match what the stub server computes with the same keys.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.utils.AESUtil;
import com.zenrira.fsgrid.college.utils.CollegePreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AccountTestCase {

    @Test
    public void signInOpensHomeWithNameAndOrgAndRemembersAsTicked() throws Exception {
        LoginActivity page = login();
        signIn(page, "13800000001", "Study@2024", true);
        // The answer comes back through the looper, so the home intent is only read once the login
        // page is finishing.
        idleUntil(page::isFinishing);

        GridCollegeActivity home = next(page, GridCollegeActivity.class);
        assertEquals("张伟", text(homePage(home), R.id.txt_account_name));
        assertEquals("区网格办", text(homePage(home), R.id.txt_account_grid));
        // the token is the one the server handed out and goes with later calls
        assertEquals("u1", server.db().userByToken(BuzPreferenceHelper.headers()).getString("id"));
        // The signed-in user is also stored locally under the "userRes" key; reading it back as a
        // User checks that the same id was saved.
        assertEquals("u1", CollegePreference.get("userRes", User.class).getId());

        // The first sign-in was ticked, so a new login screen comes back with both fields filled.
        // After an unticked sign-in, only the account survives on the third screen.
        LoginActivity again = login();
        assertEquals("13800000001", text(again, R.id.et_account));
        assertEquals("Study@2024", text(again, R.id.et_password));
        signIn(again, "13800000001", "Study@2024", false);
        idleUntil(again::isFinishing);
        LoginActivity third = login();
        assertEquals("13800000001", text(third, R.id.et_account));
        assertEquals("", text(third, R.id.et_password));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity page = login();
        signIn(page, "13800000001", "Wrong@2024", false);
        // The error shows as a toast once the request answers, so the test waits for any toast
        // before comparing its text.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        // Empty headers show that no token was stored for the failed attempt.
        assertTrue(BuzPreferenceHelper.headers().isEmpty());
    }

    @Test
    public void flaggedUserGetsChangePasswordDialogAndNoProgress() throws Exception {
        LoginActivity page = login();
        signIn(page, "13800000002", "Init@12345", false);
        // The wait looks for a dialog with a confirm button, which passes over a progress dialog
        // shown while the request runs. The loop below then checks that no other dialog is still
        // showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的密码为初始密码，请修改密码后再登录", text(dialog.getWindow().getDecorView(), R.id.tv_message));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue("only the change-password dialog shows", shown == dialog || !shown.isShowing());
        }
        // Confirming carries the typed account to the change-password screen, and the login page
        // is not finished.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("13800000002", text(next(page, ModifyPasswordActivity.class), R.id.et_account));
        assertFalse(page.isFinishing());
    }

    @Test
    public void eyeIconTogglesPasswordVisibility() {
        LoginActivity page = login();
        EditText password = page.findViewById(R.id.et_password);
        ImageView eye = page.findViewById(R.id.iv_pwd_state);
        password.setText("Study@2024");
        // The field starts masked. Each tap on the eye flips the transformation method and swaps
        // the icon, so two taps return to the start.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.eye_open, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.eye_close, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    /** The password goes out as the server decrypts it: AES/ECB/PKCS5 with the login key, Base64 on one line. */
    @Test
    public void passwordCipherIsWhatTheServerDecrypts() {
        String cipher = AESUtil.aesEncryptPwd("Study@2024");
        // Each helper is compared with the stub's encryption under its own key, so a change to a
        // key or cipher mode on either side fails here.
        assertEquals(stub.server.Db.aesEncrypt("Study@2024", "LOGIN_AES_16_KEY"), cipher);
        assertEquals(stub.server.Db.aesEncrypt("440602199001011237", "IDENT_AES_16_KEY"),
                AESUtil.aesEncryptIdent("440602199001011237"));
    }
}
