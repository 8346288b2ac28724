/*
 * Runs the face-capture page. On creation it fetches notice entries for the page. Later it
 * compresses and uploads a picked image, and it sends a picture URL supplied by the page either to
 * register the current user's face or to verify it. Every request except the notice fetch shows a
 * cancelable progress dialog first and dismisses it in both the success and error callbacks.
 * Results go back to FaceCheckActivity through its callback methods.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.model.CommonModule;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.fsgrid.college.bean.CommonMediaFile;
import com.zenrira.fsgrid.college.bean.EnumTypeBean;
import com.zenrira.fsgrid.college.ui.activity.FaceCheckActivity;
import com.zenrira.fsgrid.college.utils.CollegePreference;
import com.zenrira.fsgrid.college.utils.ImageUtil;
import com.zenrira.fsgrid.college.utils.Quicker;

import java.io.File;
import java.util.List;

/**
 * 人脸数据相关
 */
public class FaceCheckPresenter extends BasePagePresenter<FaceCheckActivity> {
    /**
     * Created in didOnCreate; every request method uses it, so none may run before the page is
     * created.
     */
    private CommonModule commonModule;

    @Override
    public void didOnCreate(Bundle saveInstanceState) {
        commonModule = new CommonModule();
        getNoticeInfo();
    }

    private void getNoticeInfo() {
        commonModule.getFaceCheckNoticeInfo(new JsonCallback<BaseResponse<List<EnumTypeBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<EnumTypeBean>>> response) {
                // Only code 0 forwards the notice list; other codes and errors leave the page
                // unchanged and show nothing.
                if (response.body().getCode() == 0) {
                    getPage().onGetNoticeInfo(response.body().getData());
                }
            }
        });
    }

    public void uploadFile(String path, boolean saveHighQuality) {
        getPage().showCancelableProgress();
        // Uses quality 100 when the high-quality flag is set and 60 otherwise; compression runs on
        // the calling thread before the request is sent.
        File file = ImageUtil.getCompressFile(getContext(), path, saveHighQuality ? 100 : 60);
        commonModule.uploadFile(file, new JsonCallback<BaseResponse<CommonMediaFile>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommonMediaFile>> response) {
                getPage().dismissProgressDialog();
                CommonMediaFile info = response.body().getData();
                // A null data payload closes the progress dialog but reports nothing to the page.
                if (info != null) {
                    getPage().onPicUpload(info);
                }
            }

            @Override
            public void onError(Response<BaseResponse<CommonMediaFile>> response) {
                super.onError(response);
                getPage().dismissProgressDialog();
            }
        });
    }

    /**
     * 人脸数据初始化
     */
    public void saveFaceInit(String picUrl) {
        getPage().showCancelableProgress();
        commonModule.saveFaceInit(CollegePreference.getUserId(), picUrl, new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                getPage().dismissProgressDialog();
                // The page hears of success only on an OK code, but the server message below is
                // toasted in either case, so a rejected picture still shows its reason.
                if (Quicker.isCodeOk(response.body())) {
                    getPage().onInitPicSuccess();
                }
                toast(Quicker.getResponseMsg(response.body()));
            }

            @Override
            public void onError(Response<BaseResponse<Object>> response) {
                super.onError(response);
                getPage().dismissProgressDialog();
            }
        });
    }

    /**
     * 核验人脸
     */
    public void checkFacePic(String picUrl) {
        getPage().showCancelableProgress();
        commonModule.checkFacePic(CollegePreference.getUserId(), picUrl, new JsonCallback<BaseResponse<JSONObject>>() {
            @Override
            public void onSuccess(Response<BaseResponse<JSONObject>> response) {
                getPage().dismissProgressDialog();
                // Passes the data through even when null, unlike uploadFile, so the page must
                // handle a null result.
                getPage().onCheckPicBack(response.body().getData());
            }

            @Override
            public void onError(Response<BaseResponse<JSONObject>> response) {
                super.onError(response);
                getPage().dismissProgressDialog();
            }
        });
    }
}
