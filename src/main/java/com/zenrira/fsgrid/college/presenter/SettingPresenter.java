/*
 * Loads the user's face-check information each time the settings page starts and hands it to the
 * page. It does so only when the server reply's code is 0; any other code leaves the page
 * unchanged.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.model.CommonModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.fsgrid.college.bean.User;
import com.zenrira.fsgrid.college.ui.activity.SettingsActivity;
import com.zenrira.fsgrid.college.utils.CollegePreference;

public class SettingPresenter extends BasePagePresenter<SettingsActivity> {
    private CommonModule commonModule;

    @Override
    public void didOnCreate(Bundle savedInstanceState) {
        // Created once here; getFaceCheckInfo runs on every start and depends on it.
        commonModule = new CommonModule();

    }

    @Override
    public void didOnStart() {
        super.didOnStart();
        getFaceCheckInfo();
    }

    private void getFaceCheckInfo() {
        commonModule.getUserFaceCheckInfo(CollegePreference.getUserId(),
                new JsonCallback<BaseResponse<User>>() {
            @Override
            public void onSuccess(Response<BaseResponse<User>> response) {
                if (response.body().getCode() == 0) {
                    getPage().onGetFaceCheckInfo(response.body().getData());
                }
            }
        });
    }
}
