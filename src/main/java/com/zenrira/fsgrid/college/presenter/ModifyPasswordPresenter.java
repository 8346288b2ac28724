/*
 * Checks the password-change form, encrypts the old and new passwords and sends them through
 * LoginModel, then forces a fresh login when the change succeeds. The three-argument overload
 * fills in the stored login name and delegates. loginModel is created in didOnCreate, so
 * modifyPassword must not run before that.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.model.LoginModel;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.okgo.utils.OkLogger;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.bean.LogoutEvent;
import com.zenrira.fsgrid.college.ui.activity.ModifyPasswordActivity;
import com.zenrira.fsgrid.college.utils.AESUtil;

import org.greenrobot.eventbus.EventBus;

public class ModifyPasswordPresenter extends BasePagePresenter<ModifyPasswordActivity> {
    private LoginModel loginModel;

    public ModifyPasswordPresenter() {
    }

    @Override
    public void didOnCreate(Bundle state) {
        loginModel = new LoginModel();
    }

    public void modifyPassword(String oldPassword, String newPassword, String confirmPassword) {
        String loginName = BuzPreferenceHelper.getLoginName();
        modifyPassword(loginName, oldPassword, newPassword, confirmPassword);
    }

    /**
     * Each empty field is checked in order and the first failure shows its own toast and returns,
     * so no request is sent.
     */
    public void modifyPassword(String mobile, String oldPassword, String newPassword, String confirmPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            toast("请输入原密码");
            return;
        }

        if (TextUtils.isEmpty(newPassword)) {
            toast("请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            toast("请输入确认密码");
            return;
        }

        // Both values are known to be non-empty here, so this only catches a mismatch.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            toast("新密码与确认密码不一致");
            return;
        }

        // Only the encrypted forms go to the server; the plain passwords are not passed on.
        String oldPwdAes = AESUtil.aesEncryptPwd(oldPassword);
        String newPwdAes = AESUtil.aesEncryptPwd(newPassword);
        OkLogger.e(String.format(",\tmobile:%s", mobile));
        loginModel.modifyPwd(mobile, oldPwdAes, newPwdAes, new AppCallback<String>() {
            @Override
            protected void doOnSuccess(String data) {
                // Clearing the saved password and posting LogoutEvent leave the user to sign in
                // again with the new password.
                toast("密码修改完成，请重新登录");
                BuzPreferenceHelper.savePassword("");
                EventBus.getDefault().post(new LogoutEvent());
                getPage().finish();
            }

            @Override
            protected void doOnError(String msg) {
                // The page stays open so the user can correct the input and retry.
                getPage().dismissProgressDialog();
                toast(msg);
            }
        });
    }
}
