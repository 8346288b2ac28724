/*
 * Runs the settings screen: it fills in the title, the current cache size, the version label and
 * the company-info block when created, then answers clicks. The click handlers either open another
 * activity, clear the cache and show the new size, start an update check through XUpdate, or post
 * a LogoutEvent and close. The annotated TextView fields stay null until
 * SettingsActivity_ViewBinding assigns them, so every method that writes to them relies on that
 * binding having run first.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmerex.base.BaseFragmentActivity;
import com.talmerex.buz.okgo.utils.OkLogger;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.talmerex.buz.utils.UrlConstant;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.bean.LogoutEvent;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.presenter.SettingPresenter;
import com.zenrira.fsgrid.college.utils.CleanDataUtils;
import com.zenrira.fsgrid.college.utils.ConUtil;
import com.zenrira.fsgrid.college.utils.Quicker;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseFragmentActivity<SettingPresenter> {

    @BindView(R.id.title_bar_title)
    TextView txtTitle;
    @BindView(R.id.txt_app_cache_size)
    TextView txtCacheSize;
    @BindView(R.id.txt_app_version)
    TextView txtVersion;
    @BindView(R.id.tv_face_check)
    TextView tvFaceCheck;

    @OnClick(R.id.txt_modify_password)
    public void modifyClick() {
        //修改密码
        ModifyPasswordActivity.toMe(this);
    }


    /**
     * The size is read again after clearing rather than set to a fixed value, so the label shows
     * whatever is left. requireNonNull throws a NullPointerException if context() returns null,
     * instead of passing null on.
     */
    @OnClick(R.id.txt_app_clear_cache)
    public void clearCacheClick() {
        //清楚缓存
        CleanDataUtils.clearAllCache(context());
        //重新设置txtCacheSize的缓存大小
        txtCacheSize.setText(CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(context())));

    }

    @OnClick(R.id.txt_app_upgrade)
    public void upgradeClick() {
        //版本更新
        XUpdate.get()
                .setOnUpdateFailureListener(e -> {
                    if (UpdateError.CHECK_UPDATING == e.getCode()) {
                        toast("版本正在更新！");
                    } else {
                        OkLogger.e(e.getDisplayMsg());
                    }
                });
        // The check URL is the stored base URL plus the version-check path, so it follows whatever
        // base URL the preferences hold at click time.
        XUpdate.newBuild(this)
                .updateUrl(BuzPreferenceHelper.baseUrl() + UrlConstant.CHECK_VERSION_UPDATE)
                .supportBackgroundUpdate(true)
                .update();
    }


    @OnClick(R.id.txt_about)
    public void aboutClick() {
        //关于我们
    }


    @OnClick(R.id.txt_feedback)
    public void feedback() {
        FeedbackActivity.toMe(this);
    }

    @OnClick(R.id.txt_modify_user_info)
    public void modifyUserInfo() {
        RegisterActivity.toMe(this, 1);
    }

    /**
     * Turns the user's certification status code into a label. Only "01", "02" and "03" have
     * labels. Because equals is called on the literals, a null code is allowed: null or any other
     * code clears the label to an empty string.
     */
    public void onGetFaceCheckInfo(User user) {
        String info = "";
        String statusCode = user.getCertificationStatus();
        if ("01".equals(statusCode)) {
            info = "未上传";
        } else if ("02".equals(statusCode)) {
            info = "未认证";
        } else if ("03".equals(statusCode)) {
            info = "已认证";
        }
        tvFaceCheck.setText(info);
    }


    @OnClick(R.id.btn_logout)
    public void logout() {
        // The logout itself is left to whoever subscribes to LogoutEvent on the default bus. This
        // screen only announces it and then closes.
        EventBus.getDefault().post(new LogoutEvent());
        finish();
    }

    @OnClick(R.id.title_bar_left)
    public void onLeftClick() {
        finish();
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        txtTitle.setText(R.string.text_settings);
        // Runs at creation, so the cache size and version labels reflect the state when the screen
        // opens, not later changes.
        txtCacheSize.setText(CleanDataUtils.getTotalCacheSize(Objects.requireNonNull(context())));
        txtVersion.setText(String.format("V%s", ConUtil.getVersionName(getApplicationContext())));
        // INVISIBLE keeps the block's space in the layout. When Quicker.isTestApp is true, the
        // block is hidden but the spacing of the screen stays the same.
        findViewById(R.id.ll_company_info).setVisibility(Quicker.isTestApp(this) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected SettingPresenter onInitPresenter() {
        return new SettingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the instance already at the top of the task instead of
     * stacking a second settings screen.
     */
    public static void toMe(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

}
