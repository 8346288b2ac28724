/*
 * Lets the user change a password from an account, the old password and the new password entered
 * twice, then passes them to ModifyPasswordPresenter. The intent's "from" value decides where the
 * account comes from: 0 takes it from the account field, and any other value takes the stored
 * login name.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.ModifyPasswordPresenter;

public class ModifyPasswordActivity extends BaseFragmentActivity<ModifyPasswordPresenter> {

    @BindView(R.id.title_bar_title)
    TextView txtTitle;
    @BindView(R.id.et_account)
    EditText editAccount;
    @BindView(R.id.edit_password_old)
    EditText editPasswordOld;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_password_confirm)
    EditText editPasswordConfirm;

    private int fromPage;
    private String mobile;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {

        txtTitle.setText(R.string.text_modify_password);

        // Without a "from" extra, fromPage stays 0 and the account field decides.
        if (getIntent() != null) {
            fromPage = getIntent().getIntExtra("from", 0);
            mobile = getIntent().getStringExtra("data");
        }
        // With no stored login name, the field stays editable and is prefilled only from a
        // non-empty mobile. Otherwise it is editable only when mobile is empty. For example,
        // toMe(context) passes the stored name, so the field shows it and is locked.
        if (TextUtils.isEmpty(BuzPreferenceHelper.getLoginName())) {
            if (!TextUtils.isEmpty(mobile)) {
                editAccount.setText(mobile);
            }
        } else {
            editAccount.setEnabled(TextUtils.isEmpty(mobile));
            editAccount.setText(mobile);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected ModifyPasswordPresenter onInitPresenter() {
        return new ModifyPasswordPresenter();
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    @OnClick(R.id.btn_modify)
    public void onModifyClick() {

        String account;
        // When fromPage is not 0, the field's text is ignored and the stored login name is sent,
        // even if it is empty.
        if (fromPage == 0) {
            account = editAccount.getText().toString();
            if (TextUtils.isEmpty(account)) {
                toast("请输入手机号");
                return;
            }
        } else {
            account = BuzPreferenceHelper.getLoginName();
        }
        getPresenter().modifyPassword(account,
            editPasswordOld.getText().toString(),
            editPassword.getText().toString(),
            editPasswordConfirm.getText().toString());
    }

    public static void toMe(Context context) {
        // Passes origin 1 and the stored login name, so the account comes from preferences.
        toMe(context, 1, BuzPreferenceHelper.getLoginName());
    }

    public static void toMe(Context context, int from, String data) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }
}
