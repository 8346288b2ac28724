/*
 * Tests the register screen both as sign-up and as the profile editor opened from settings. Each
 * unit level is picked in a tree dialog behind its field. The form is checked for password format
 * and ID-card check digit, and the saved account is then read from the stub server and used to
 * sign in. Editing must update the server row, the locally saved user and the name on the home
 * screen.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.utils.CollegePreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends AccountTestCase {

    /** Opens the tree dialog behind the field, ticks the item and confirms. */
    private static void pick(RegisterActivity page, int field, String item) {
        page.findViewById(field).performClick();
        // The dialog just opened is the latest one. clickText reports whether the item was found,
        // and the assertion message names the item when it was not.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(item, clickText(dialog.getWindow().getDecorView(), item));
        dialog.findViewById(R.id.txt_confirm).performClick();
    }

    @Test
    public void registerWithOrgTreeThenSignIn() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.text_register).performClick();
        RegisterActivity page = next(login, RegisterActivity.class);
        // Picking needs the first level of the tree, so the test waits until the presenter holds
        // it.
        idleUntil(() -> page.getPresenter().getLevel_1() != null);
        pick(page, R.id.txt_select_org, "区直机关");
        pick(page, R.id.txt_second, "区网格办");
        pick(page, R.id.txt_third, "督查科");
        assertEquals("区直机关", text(page, R.id.txt_select_org));
        assertEquals("区网格办", text(page, R.id.txt_second));
        assertEquals("督查科", text(page, R.id.txt_third));

        type(page, R.id.edit_user_name, "13900000009");
        // This password has 11 characters but no special symbol, so it fails the format rule. Its
        // toast is read without idling, so the check runs on the click itself.
        type(page, R.id.edit_password, "abcdefghij1");
        type(page, R.id.edit_password_confirm, "abcdefghij1");
        type(page, R.id.edit_real_name, "赵六");
        type(page, R.id.edit_id_card, "440301199003071513");
        type(page, R.id.edit_phone, "0757-83330009");
        page.findViewById(R.id.btn_register).performClick();
        assertEquals("密码格式错误(10~18位字母数字特殊符号组合)", ShadowToast.getTextOfLatestToast());
        type(page, R.id.edit_password, "Reg@2024ab");
        type(page, R.id.edit_password_confirm, "Reg@2024ab");
        // Only the last digit differs from the valid number, so the check digit fails; restoring
        // it at the next step lets registration go through.
        type(page, R.id.edit_id_card, "440301199003071514");
        page.findViewById(R.id.btn_register).performClick();
        assertEquals("身份证号校验位错误", ShadowToast.getTextOfLatestToast());

        type(page, R.id.edit_id_card, "440301199003071513");
        page.findViewById(R.id.btn_register).performClick();
        idleUntil(page::isFinishing);
        JSONObject u = server.db().first("users", r -> "13900000009".equals(r.getString("mobile")));
        assertEquals("赵六", u.getString("realName"));
        assertEquals("0757-83330009", u.getString("phone"));
        assertEquals("440301199003071513", u.getString("idCardNo"));
        // The server row holds the picked units by id, not by the names shown in the fields.
        assertEquals("1-01", u.getString("unitName"));
        assertEquals("1-01-02", u.getString("secondUnitName"));

        GridCollegeActivity home = home("13900000009", "Reg@2024ab");
        assertEquals("赵六", text(homePage(home), R.id.txt_account_name));
    }

    @Test
    public void editProfileFromSettingsUpdatesServerSavedUserAndHome() throws Exception {
        GridCollegeActivity home = home("13800000001", "Study@2024");
        SettingsActivity settings = settings(home);
        settings.findViewById(R.id.txt_modify_user_info).performClick();
        RegisterActivity page = next(settings, RegisterActivity.class);
        // In edit mode the user-name row is hidden and the fields come from the saved user. The
        // third level is filled only after a load, hence the wait.
        assertEquals(View.GONE, ((View) page.findViewById(R.id.edit_user_name).getParent()).getVisibility());
        assertEquals("张伟", text(page, R.id.edit_real_name));
        assertEquals("440602199001011237", text(page, R.id.edit_id_card));
        idleUntil(() -> "综合科".equals(text(page, R.id.txt_third)));
        assertEquals("区直机关", text(page, R.id.txt_select_org));
        assertEquals("区网格办", text(page, R.id.txt_second));

        type(page, R.id.edit_real_name, "张伟明");
        pick(page, R.id.txt_third, "督查科");
        page.findViewById(R.id.btn_register).performClick();
        idleUntil(page::isFinishing);
        JSONObject u = server.db().byId("users", "u1");
        assertEquals("张伟明", u.getString("realName"));
        // The phone was not edited, so it keeps its old value while the name and third unit
        // change.
        assertEquals("0757-83330001", u.getString("phone"));
        assertEquals("1-01-02", u.getString("secondUnitName"));
        User saved = CollegePreference.get("userRes", User.class);
        assertEquals("张伟明", saved.getRealName());
        assertEquals("0757-83330001", saved.getPhone());
        // Idling lets the home screen show the new name; unlike a password change, editing the
        // profile leaves home open.
        idle();
        assertEquals("张伟明", text(homePage(home), R.id.txt_account_name));
        assertFalse(home.isFinishing());
    }
}
