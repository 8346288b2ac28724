/*
 * Covers three password flows. A forgotten password is reset after an identity check. A change
 * from the login page checks the old password. A change from settings signs the user out. Each
 * test types into fields by id and clicks the action button. It then waits for a toast or for the
 * page to finish, and where a new password is set it signs in with it against the stub server to
 * prove it took.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.view.View;

import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PasswordJobsTest extends AccountTestCase {

    /**
     * Only the account is typed, because the forget and change links carry it into the next
     * screen.
     */
    private static LoginActivity loginWith(String account) {
        LoginActivity login = login();
        type(login, R.id.et_account, account);
        return login;
    }

    @Test
    public void forgottenPasswordChecksIdentityThenSetsNewOne() throws Exception {
        LoginActivity login = loginWith("13800000001");
        login.findViewById(R.id.tvForgetPwd).performClick();
        ForgetPasswordActivity page = next(login, ForgetPasswordActivity.class);
        assertEquals("13800000001", text(page, R.id.edit_phone));
        type(page, R.id.edit_real_name, "李四");
        type(page, R.id.edit_id_card, "440602199001011237");
        page.findViewById(R.id.btn_next).performClick();
        // A wrong real name fails the server's identity check. The reset section stays hidden,
        // which is read from the visibility of the reset button's parent.
        idleUntil(() -> "用户信息校验不通过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, ((View) page.findViewById(R.id.btn_reset).getParent()).getVisibility());

        type(page, R.id.edit_real_name, "张伟");
        page.findViewById(R.id.btn_next).performClick();
        // Once the name matches, the page swaps sections by visibility: the reset part shows and
        // the next-step part hides.
        idleUntil(() -> ((View) page.findViewById(R.id.btn_reset).getParent()).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((View) page.findViewById(R.id.btn_next).getParent()).getVisibility());
        type(page, R.id.edit_password, "Reset@2024");
        type(page, R.id.edit_password_confirm, "Reset@2024");
        page.findViewById(R.id.btn_reset).performClick();
        idleUntil(page::isFinishing);
        assertEquals("密码重置成功，请重新登陆", ShadowToast.getTextOfLatestToast());

        // The reset counts only when a fresh sign-in with the new password yields a token the
        // server maps to u1.
        signIn("13800000001", "Reset@2024");
        assertEquals("u1", server.db().userByToken(BuzPreferenceHelper.headers()).getString("id"));
    }

    @Test
    public void changePasswordFromLoginChecksOldOne() throws Exception {
        LoginActivity login = loginWith("13800000002");
        login.findViewById(R.id.tvPromptPwd).performClick();
        ModifyPasswordActivity page = next(login, ModifyPasswordActivity.class);
        assertEquals("13800000002", text(page, R.id.et_account));
        type(page, R.id.edit_password_old, "Init@00000");
        type(page, R.id.edit_password, "Mine@20245");
        type(page, R.id.edit_password_confirm, "Mine@20245");
        page.findViewById(R.id.btn_modify).performClick();
        // A wrong old password gives a toast and leaves the page open, so the user can retry on
        // the same screen.
        idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        type(page, R.id.edit_password_old, "Init@12345");
        page.findViewById(R.id.btn_modify).performClick();
        idleUntil(page::isFinishing);
        // The user row then holds the new password as typed, and a sign-in with it succeeds.
        assertEquals("Mine@20245", server.db().byId("users", "u2").getString("password"));
        signIn("13800000002", "Mine@20245");
        assertEquals("u2", server.db().userByToken(BuzPreferenceHelper.headers()).getString("id"));
    }

    @Test
    public void changePasswordFromSettingsSignsOut() throws Exception {
        GridCollegeActivity home = home("13800000001", "Study@2024");
        SettingsActivity settings = settings(home);
        settings.findViewById(R.id.txt_modify_password).performClick();
        ModifyPasswordActivity page = next(settings, ModifyPasswordActivity.class);
        assertEquals("13800000001", text(page, R.id.et_account));
        // Opened from settings, the account is filled in and cannot be edited.
        assertFalse(page.findViewById(R.id.et_account).isEnabled());
        type(page, R.id.edit_password_old, "Study@2024");
        type(page, R.id.edit_password, "Study@2025");
        type(page, R.id.edit_password_confirm, "Study@2025");
        page.findViewById(R.id.btn_modify).performClick();
        idleUntil(page::isFinishing);

        // After the change, the saved password and headers are emptied and the home screen
        // finishes. The login screen then opens with the account kept but the password field
        // empty.
        assertEquals("", BuzPreferenceHelper.getPassword());
        assertEquals("", BuzPreferenceHelper.headers());
        assertTrue(home.isFinishing());
        LoginActivity login = next(home, LoginActivity.class);
        assertEquals("13800000001", text(login, R.id.et_account));
        assertEquals("", text(login, R.id.et_password));
    }
}
