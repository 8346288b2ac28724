/*
 * Handles a two-step password reset. checkUserInfo validates the username, name and ID number,
 * encrypts the ID number, asks the server to confirm the identity, and then lets the page show the
 * next step. resetPassword validates the new password pair, encrypts the password and submits it
 * for that username. A successful reset clears the saved password and posts a LogoutEvent before
 * closing the page. The two check helpers only return a message for the page to show.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.model.LoginModel;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.bean.LogoutEvent;
import com.zenrira.fsgrid.college.ui.activity.ForgetPasswordActivity;
import com.zenrira.fsgrid.college.utils.AESUtil;
import com.zenrira.fsgrid.college.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordPresenter extends BasePagePresenter<ForgetPasswordActivity> {
    private LoginModel loginModel;

    @Override
    public void didOnCreate(Bundle saveInstanceState) {
        loginModel = new LoginModel();
    }


    /**
     * 验证输入框是否为空
     */
    public String checkUserInfoEmpty(String phone, String name, String number) {
        // The ID-number message is the default; an empty phone and then an empty name override it.
        // Example: an empty phone with a bad ID number returns the phone message.
        String msg = Utils.getIdCardNumErrorMsg(number);
        if (TextUtils.isEmpty(phone)) {
            msg = "手机号不能为空";
        } else if (TextUtils.isEmpty(name)) {
            msg = "姓名不能为空";
        }
        return msg;
    }

    /**
     * 验证密码是否为空
     */
    public String checkPwdEmpty(String pwd, String confirmPwd) {
        // An empty result means the input passed. The format check applies to confirmPwd only, and
        // the two values are not compared here.
        String msg = "";
        if (TextUtils.isEmpty(pwd)) {
            msg = "密码不能为空";
        } else if (TextUtils.isEmpty(confirmPwd)) {
            msg = "确认密码不能为空";
        } else if (!Utils.isPassword(confirmPwd)) {
            msg = "密码格式错误(10~18位字母数字特殊符号组合)";
        }
        return msg;
    }

    public void checkUserInfo(String username, String name, String number) {
        if (TextUtils.isEmpty(username)) {
            toast("请输入用户名");
        } else if (TextUtils.isEmpty(name)) {
            toast("请输入姓名");
        } else if (Utils.isEmptyIdCardNum(number)) {
            toast(Utils.getIdCardNumErrorMsg(number));
        } else {
            // The ID number is encrypted before sending; success only moves the page to the next
            // step.
            loginModel.checkUserInfo(username, name, AESUtil.aesEncryptIdent(number), new AppCallback<Object>() {
                @Override
                protected void doOnSuccess(Object object) {
                    getPage().showNext();
                }

                @Override
                protected void doOnError(String errMsg) {
                    getPage().dismissProgressDialog();
                    toast(errMsg);
                }
            });
        }
    }

    public void resetPassword(String username, String newPassword, String confirmPassword) {
        if (TextUtils.isEmpty(newPassword)) {
            toast("请输入新密码");
        }else if (!Utils.isPassword(newPassword)) {
            toast("密码格式错误(10~18位字母数字特殊符号组合)");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            toast("请输入确认密码");
        } else if (!TextUtils.equals(newPassword, confirmPassword)) {
            toast("新密码与确认密码不一致");
        } else {
            String password = AESUtil.aesEncryptPwd(newPassword);
            // Passes null in place of an old password; only the username and the encrypted new
            // password identify the change.
            loginModel.modifyPwd(username, null, password, new AppCallback<String>() {
                @Override
                protected void doOnSuccess(String object) {
                    toast("密码重置成功，请重新登陆");
                    // Clears the stored password so the old one is no longer kept, then posts
                    // LogoutEvent for its subscribers before closing this page.
                    BuzPreferenceHelper.savePassword("");
                    EventBus.getDefault().post(new LogoutEvent());
                    getPage().finish();
                }

                @Override
                protected void doOnError(String errMsg) {
                    getPage().dismissProgressDialog();
                    toast(errMsg);
                }
            });
        }
    }
}
