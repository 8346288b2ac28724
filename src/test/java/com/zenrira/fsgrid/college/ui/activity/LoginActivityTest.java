package com.zenrira.fsgrid.college.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.utils.AESUtil;
import com.zenrira.fsgrid.college.utils.CollegePreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AccountTestCase {

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void fill(LoginActivity page, String account, String password, boolean remember) {
        type(page, R.id.et_account, account);
        type(page, R.id.et_password, password);
        ((CheckBox) page.findViewById(R.id.cbPassword)).setChecked(remember);
        page.findViewById(R.id.text_login).performClick();
    }

    @Test
    public void signInOpensHomeWithNameAndOrgAndRemembersAsTicked() throws Exception {
        LoginActivity page = open();
        fill(page, "13800000001", "Study@2024", true);
        idleUntil(page::isFinishing);

        GridCollegeActivity home = next(page, GridCollegeActivity.class);
        assertEquals("张伟", text(homePage(home), R.id.txt_account_name));
        assertEquals("区网格办", text(homePage(home), R.id.txt_account_grid));
        // the token is the one the server handed out and goes with later calls
        String token = BuzPreferenceHelper.headers();
        assertEquals("u1", server.db().userByToken(token).getString("id"));
        assertEquals("u1", CollegePreference.get("userRes", User.class).getId());

        LoginActivity again = open();
        assertEquals("13800000001", text(again, R.id.et_account));
        assertEquals("Study@2024", text(again, R.id.et_password));
        fill(again, "13800000001", "Study@2024", false);
        idleUntil(again::isFinishing);
        LoginActivity third = open();
        assertEquals("13800000001", text(third, R.id.et_account));
        assertEquals("", text(third, R.id.et_password));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity page = open();
        fill(page, "13800000001", "Wrong@2024", false);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(BuzPreferenceHelper.headers().isEmpty());
    }

    @Test
    public void flaggedUserGetsChangePasswordDialogAndNoProgress() throws Exception {
        LoginActivity page = open();
        fill(page, "13800000002", "Init@12345", false);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的密码为初始密码，请修改密码后再登录",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue("only the change-password dialog shows", shown == dialog || !shown.isShowing());
        }
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent modify = shadowOf(page).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), modify.getComponent().getClassName());
        assertEquals("13800000002", modify.getStringExtra("data"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void eyeIconTogglesPasswordVisibility() {
        LoginActivity page = open();
        EditText password = page.findViewById(R.id.et_password);
        password.setText("Study@2024");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        page.findViewById(R.id.iv_pwd_state).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.eye_open, shadowOf(((ImageView) page.findViewById(R.id.iv_pwd_state)).getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.iv_pwd_state).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.eye_close, shadowOf(((ImageView) page.findViewById(R.id.iv_pwd_state)).getDrawable()).getCreatedFromResId());
    }

    /** The password goes out as the server decrypts it: AES/ECB/PKCS5 with the login key, Base64 on one line. */
    @Test
    public void passwordCipherIsWhatTheServerDecrypts() {
        String cipher = AESUtil.aesEncryptPwd("Study@2024");
        assertEquals(stub.server.Db.aesEncrypt("Study@2024", "LOGIN_AES_16_KEY"), cipher);
        assertEquals(stub.server.Db.aesEncrypt("440602199001011237", "IDENT_AES_16_KEY"),
                AESUtil.aesEncryptIdent("440602199001011237"));
    }
}
