/*
 * Two-step password reset. First the user enters phone, real name and ID card number, and the
 * presenter checks them; the ID number is uppercased before sending. showNext then hides the first
 * step's button container and shows the reset container, where the new password is entered twice
 * and sent with the phone. The activity is the text watcher for all five fields. On every edit it
 * asks the presenter whether each step's inputs are empty and colours that step's button green or
 * gray. A phone number passed in through toMe prefills the phone field.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talmerex.base.BaseFragmentActivity;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.presenter.ForgetPasswordPresenter;

public class ForgetPasswordActivity extends BaseFragmentActivity<ForgetPasswordPresenter> implements TextWatcher {
    private EditText editPassword;
    private EditText editPasswordConfirm;
    private EditText editRealName;
    private EditText editIdCard;
    private EditText editPhone;
    private Button btnNext;
    private Button btnReset;
    /**
     * Phone number from the launching intent's "data" extra. A null or empty value leaves the
     * field as it is.
     */
    private String mobile;

    /**
     * Puts the number under "data", the key doOnCreate reads back.
     */
    public static void toMe(Context context,String mobile) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("data",mobile);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        TextView textView = findViewById(R.id.title_bar_title);
        textView.setText(R.string.txt_forget_pwd);
        findViewById(R.id.title_bar_left).setOnClickListener((view) -> {
            finish();
        });
        editPassword = findViewById(R.id.edit_password);
        editPasswordConfirm = findViewById(R.id.edit_password_confirm);
        editRealName = findViewById(R.id.edit_real_name);
        editIdCard = findViewById(R.id.edit_id_card);
        editPhone = findViewById(R.id.edit_phone);
        btnNext = findViewById(R.id.btn_next);
        btnReset = findViewById(R.id.btn_reset);

        editPassword.addTextChangedListener(this);
        editPasswordConfirm.addTextChangedListener(this);
        editRealName.addTextChangedListener(this);
        editIdCard.addTextChangedListener(this);
        editPhone.addTextChangedListener(this);

        btnNext.setOnClickListener((view) -> {
            // The ID card text is uppercased before the check, so a lowercase letter in the number
            // is sent as uppercase.
            getPresenter().checkUserInfo(editPhone.getText().toString(),
                    editRealName.getText().toString(),
                    editIdCard.getText().toString().toUpperCase());
        });

        btnReset.setOnClickListener((view) -> {
            // The phone comes from the same field as in step one, so editing it between the steps
            // changes which account the reset targets.
            getPresenter().resetPassword(editPhone.getText().toString(),
                    editPassword.getText().toString(),
                    editPasswordConfirm.getText().toString());
        });

        if (getIntent() != null){
            mobile = getIntent().getStringExtra("data");
        }
        if (!TextUtils.isEmpty(mobile)){
            editPhone.setText(mobile);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected ForgetPasswordPresenter onInitPresenter() {
        return new ForgetPasswordPresenter();
    }

    /**
     * Moves to step two by toggling the buttons' parent views, so anything else inside those
     * containers is hidden or shown with them.
     */
    public void showNext() {
        ((View) btnNext.getParent()).setVisibility(View.GONE);
        ((View) btnReset.getParent()).setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String password = editPassword.getText().toString();
        String passwordConfirm = editPasswordConfirm.getText().toString();
        String realName = editRealName.getText().toString();
        String idCard = editIdCard.getText().toString();
        String phone = editPhone.getText().toString();

        // Both checks run on every edit of any field, no matter which one changed. An empty hint
        // means the presenter found nothing missing, and the button turns green. Any hint text
        // leaves it gray. Only the background changes; the click listeners stay active either way.
        String hint = getPresenter().checkUserInfoEmpty(phone, realName, idCard);
        btnNext.setBackground(TextUtils.isEmpty(hint) ? getDrawable(R.drawable.shape_round_conner_25_green) : getDrawable(R.drawable.shape_round_conner_25_gray));

        hint = getPresenter().checkPwdEmpty(password, passwordConfirm);
        btnReset.setBackground(TextUtils.isEmpty(hint) ? getDrawable(R.drawable.shape_round_conner_25_green) : getDrawable(R.drawable.shape_round_conner_25_gray));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
