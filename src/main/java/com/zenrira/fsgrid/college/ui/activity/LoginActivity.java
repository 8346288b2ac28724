/*
 * Runs the login screen. It wires the account and password fields, a show-password toggle, a
 * remember-password checkbox and links to registration, password change and password reset, and it
 * passes the entered credentials to LoginPresenter. On success, onLoginSuccess stores the remember
 * choice, the user data and the token, then opens GridCollegeActivity and finishes. The activity
 * stays registered on the default EventBus from doOnCreate until doOnDestroy.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.BusEvent;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.presenter.LoginPresenter;
import com.zenrira.fsgrid.college.utils.AndroidBug5497Workaround;
import com.zenrira.fsgrid.college.utils.CollegePreference;
import com.zenrira.fsgrid.college.utils.Quicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseFragmentActivity<LoginPresenter> {
    private EditText txtAccount;
    private EditText txtPassword;
    private TextView txtLogin;
    private CheckBox cbPassword;
    private ImageView ivPwdState;
    /**
     * Starts false, matching a masked field, and flips on each tap of ivPwdState; it decides both
     * the icon and the transformation.
     */
    private boolean pwdIsVisible;  //密码是否可见
    private ImageView iv_app_icon;
    private TextView tv_app_name;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        AndroidBug5497Workaround.assistActivity(this);
        ImmersionBar.with(LoginActivity.this).statusBarDarkFont(true).navigationBarDarkIcon(true).init();

        txtAccount = findViewById(R.id.et_account);
        txtPassword = findViewById(R.id.et_password);
        ivPwdState = findViewById(R.id.iv_pwd_state);
        txtLogin = findViewById(R.id.text_login);
        cbPassword = findViewById(R.id.cbPassword);
        // After the transformation method changes, the cursor is moved to the end when there is
        // text, so typing continues after the last character.
        ivPwdState.setOnClickListener(view -> {
            pwdIsVisible = !pwdIsVisible;
            if (pwdIsVisible) {
                ivPwdState.setImageResource(R.drawable.eye_open);
                txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ivPwdState.setImageResource(R.drawable.eye_close);
                txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            CharSequence pwdText = txtPassword.getText().toString();
            if (!TextUtils.isEmpty(pwdText)) {
                txtPassword.setSelection(pwdText.length());
            }
        });
        txtLogin.setOnClickListener(view -> {
            try {
                // Exceptions from the presenter are only printed, so a failing login call leaves
                // the screen unchanged.
                getPresenter().login(txtAccount.getText().toString(), txtPassword.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // 清除header, 防止使用上次的token
        BuzPreferenceHelper.saveHeaders("");

        boolean isTestApp = Quicker.isTestApp(this);

        iv_app_icon = findViewById(R.id.iv_app_icon);
        tv_app_name = findViewById(R.id.tv_app_name);
        if (isTestApp) {
            iv_app_icon.setImageResource(R.drawable.icon_default_test);
            tv_app_name.setText(R.string.app_name_test);
        } else {
            iv_app_icon.setImageResource(R.drawable.icon_default_big);
            tv_app_name.setText(R.string.app_name_college);
        }

        // INVISIBLE rather than GONE keeps the company info's space in the layout, so the rest of
        // the screen does not shift between the test and normal builds.
        findViewById(R.id.ll_company_info).setVisibility(isTestApp ? View.INVISIBLE : View.VISIBLE);

        findViewById(R.id.text_register).setOnClickListener(view -> RegisterActivity.toMe(LoginActivity.this, 0));

        // Origin 0 makes ModifyPasswordActivity take the account from its own editable field,
        // prefilled with whatever is typed here.
        findViewById(R.id.tvPromptPwd).setOnClickListener(view ->
            ModifyPasswordActivity.toMe(LoginActivity.this, 0, txtAccount.getText().toString()));

        findViewById(R.id.tvForgetPwd).setOnClickListener(view ->
            ForgetPasswordActivity.toMe(LoginActivity.this, txtAccount.getText().toString()));
    }

    /**
     * The remember choice is saved before the null check, so a null user still updates the stored
     * login name and password but leaves the activity open. With the box unchecked, the stored
     * password becomes an empty string.
     */
    public void onLoginSuccess(User user) {
        BuzPreferenceHelper.saveLoginName(txtAccount.getText().toString());
        if (cbPassword.isChecked()) {
            BuzPreferenceHelper.savePassword(txtPassword.getText().toString());
            BuzPreferenceHelper.saveRememberPass(true);
        } else {
            BuzPreferenceHelper.savePassword("");
            BuzPreferenceHelper.saveRememberPass(false);
        }
        if(user == null){
            return;
        }
        // 用户信息
        CollegePreference.set("userRes", user);
        String token = user.getToken();
        CollegePreference.saveAccount(user.getId());
        CollegePreference.saveAvatar(TextUtils.isEmpty(user.getPhotoPath()) ? "" : user.getPhotoPath());
        CollegePreference.saveSignature("0");
        // headers
        BuzPreferenceHelper.saveBaseUrl(BuzPreferenceHelper.baseUrl());
        BuzPreferenceHelper.saveHeaders(token);

        user.getCertificationStatus();

        // A missing photo path is passed on as an empty string, matching the stored avatar.
        GridCollegeActivity.toMe(
            this,
            BuzPreferenceHelper.baseUrl(),
            user.getId(),
            user.getRealName(),
            user.getWorkPhone(),
            user.getOrgName(),
            TextUtils.isEmpty(user.getPhotoPath()) ? "" : user.getPhotoPath(),
            token,
            "0");
        finish();
    }

    /**
     * Runs on the main thread. performClick reruns the login listener with whatever the fields
     * hold at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(final BusEvent event) {
        String code = event.getCode();
        if ("EVENT_FACE_PIC_INIT_SUCCESS".equals(code)) {
            txtLogin.performClick();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter onInitPresenter() {
        return new LoginPresenter();
    }

    /**
     * Fills the form with the given account, password and checkbox state, for example stored
     * credentials.
     */
    public void onGetAccountInfo(String account, String password, boolean isSaved) {
        txtAccount.setText(account);
        txtPassword.setText(password);
        cbPassword.setChecked(isSaved);
    }

    public static void toMe(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // If a LoginActivity is already in the task, CLEAR_TOP finishes the activities above it
        // and SINGLE_TOP lets that instance take the intent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();
        // Unregistering stops event delivery to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
