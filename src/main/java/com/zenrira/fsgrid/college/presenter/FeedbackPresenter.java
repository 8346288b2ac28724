/*
 * Backs the feedback form. On creation it loads the question-type options. It can upload a
 * compressed picture, and it submits the type code, content and contact, closing the page on
 * success. Upload and submit each show a cancelable progress dialog, which every success and error
 * path dismisses.
 */
package com.zenrira.fsgrid.college.presenter;

import android.os.Bundle;

import com.talmerex.base.BasePagePresenter;
import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.model.FeedbackModel;
import com.talmerex.buz.okgo.callback.JsonCallback;
import com.talmerex.buz.okgo.model.Response;
import com.zenrira.fsgrid.college.bean.CommonMediaFile;
import com.zenrira.fsgrid.college.bean.EnumTypeBean;
import com.zenrira.fsgrid.college.ui.activity.FeedbackActivity;
import com.zenrira.fsgrid.college.utils.ImageUtil;

import java.io.File;
import java.util.List;

public class FeedbackPresenter extends BasePagePresenter<FeedbackActivity> {
    private FeedbackModel feedbackModel;

    @Override
    public void didOnCreate(Bundle saveInstanceState) {
        feedbackModel = new FeedbackModel();
        listQuestionType();
    }

    public void uploadPic(String path) {
        getPage().showCancelableProgress();
        // Uses ImageUtil's default compression, with no quality argument.
        File file = ImageUtil.getCompressFile(getContext(), path);
        feedbackModel.uploadFeedbackPic(file, new JsonCallback<BaseResponse<CommonMediaFile>>() {
            @Override
            public void onSuccess(Response<BaseResponse<CommonMediaFile>> response) {
                getPage().dismissProgressDialog();
                CommonMediaFile info = response.body().getData();
                // A null data payload closes the progress dialog without reporting a picture.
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

    public void submit(String code, String content, String contact) {
        getPage().showCancelableProgress();
        // The raw BaseResponse is used because only its code and message are read.
        feedbackModel.submit(code, content, contact, new JsonCallback<BaseResponse>() {
            @Override
            public void onSuccess(Response<BaseResponse> response) {
                // Only code 0 closes the page. Other codes dismiss the progress and toast the
                // server message.
                if (response.body().getCode() == 0) {
                    getPage().dismissProgressDialog();
                    toast("反馈成功！");
                    getPage().finish();
                } else {
                    getPage().dismissProgressDialog();
                    toast(response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<BaseResponse> response) {
                super.onError(response);
                getPage().dismissProgressDialog();
            }
        });
    }

    /**
     * 反馈问题类型下拉
     */
    public void listQuestionType() {
        feedbackModel.listQuestionType(new JsonCallback<BaseResponse<List<EnumTypeBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<EnumTypeBean>>> response) {
                // On a nonzero code or an error, the type list is never delivered and nothing is
                // shown.
                if (response.body().getCode() == 0) {
                    getPage().onGetTypeList(response.body().getData());
                }
            }
        });
    }
}
