/*
 * Drives the login screen. On creation it builds the base URL from app metadata, fills in
 * remembered credentials and starts the version update check. login sends the name with the
 * encrypted password; code -2 opens a dialog that leads to the password change page, and other
 * responses go through AppCallback into doOnSuccess or doOnError. The three showDialog overloads
 * chain, each filling a default before calling the next.
 */
package com.zenrira.fsgrid.college.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.model.LoginModel;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.talmerex.buz.utils.UrlConstant;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.ui.activity.LoginActivity;
import com.zenrira.fsgrid.college.ui.activity.ModifyPasswordActivity;
import com.zenrira.fsgrid.college.ui.views.CommonDialog;
import com.zenrira.fsgrid.college.utils.AESUtil;
import com.zenrira.fsgrid.college.utils.AppMetaData;
import com.xuexiang.xupdate.XUpdate;

public class LoginPresenter extends BasePagePresenter<LoginActivity> {

    private LoginModel loginModel;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        loginModel = new LoginModel();
        // 更新基础信息
        if (AppMetaData.getServerPort() > 0) {
            BuzPreferenceHelper.saveBaseUrl("http://" + AppMetaData.getServerIp() + ":" + AppMetaData.getServerPort());
        } else {
            BuzPreferenceHelper.saveBaseUrl("http://" + AppMetaData.getServerIp());
        }
        String name = BuzPreferenceHelper.getLoginName();
        String password = BuzPreferenceHelper.getPassword();
        boolean isRemember = BuzPreferenceHelper.isRememberPass();
        getPage().onGetAccountInfo(name, password, isRemember);
        // 版本更新检查
        XUpdate.get()
                .setOnUpdateFailureListener(error -> Log.e("LC", String.format("版本更新：%s", error.getDetailMsg())));
        // 参数1：上下文，必须要传  参数2：更新地址
        XUpdate.newBuild(getContext())
                .updateUrl(BuzPreferenceHelper.baseUrl() + UrlConstant.CHECK_VERSION_UPDATE)
                .supportBackgroundUpdate(true)
                .update();
    }

    public void login(String name, String password) throws Exception {
        Log.e("login", String.format(",\tname=%s", name));
        getPage().showProgress();
        // The password is AES-encrypted and trimmed before sending; the method's throws clause
        // lets an encryption exception reach the caller.
        loginModel.login(name, AESUtil.aesEncryptPwd(password).trim(), new AppCallback<User>() {
            @Override
            public void onSuccess(Response<BaseResponse<User>> response) {
                // Code -2 is handled before super.onSuccess, so doOnSuccess does not run for this
                // response.
                if (response != null && response.body() != null && response.body().getCode() == -2) {
                    // 引导用户去修改密码
                    getPage().dismissProgressDialog();
                    showDialog(response.body().getMessage(), name);
                } else {
                    super.onSuccess(response);
                }
            }

            @Override
            protected void doOnSuccess(User result) {
                getPage().dismissProgressDialog();
                // 存储账号、密码
                getPage().onLoginSuccess(result);
                // Records the device login; the empty callback ignores the result.
                loginModel.addDeviceRecord("登录", result.getName(), result.getRealName(), new AppCallback<>());
            }

            @Override
            protected void doOnError(String errorMessage) {
                Log.e("login", String.format("doOnError,\tname=%s,\terrorMessage=%s", name, errorMessage));
                getPage().dismissProgressDialog();
                getPage().toast(errorMessage);
            }
        });
    }

    public void showDialog(String message, String name) {
        // An empty server message is replaced with the password rule text.
        showDialog("登陆错误", TextUtils.isEmpty(message) ? "提示：10~18位密码，且必须包含大小写字母、数字、特殊符号" : message, name);
    }

    public void showDialog(String title, String message, String name) {
        // The positive button opens the password change page with 0 and the login name.
        showDialog(title, message, "修改密码", (dialog, which) -> ModifyPasswordActivity.toMe(page, 0, name));
    }

    public void showDialog(String title, String message, String positiveBtnText, DialogInterface.OnClickListener listener) {
        // The dialog cannot be closed by touching outside, and empty button text becomes "确定".
        new CommonDialog.Builder(page)
                .setTitleText(title)
                .setMessage(message)
                .setCanceledOnTouchOutside(false)
                .setPositive(TextUtils.isEmpty(positiveBtnText) ? "确定" : positiveBtnText)
                .setPositiveListener(listener)
                .create(1)
                .show();
    }
}
