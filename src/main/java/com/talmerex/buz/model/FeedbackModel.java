/*
 * Sends the feedback requests: fetching problem-type codes, uploading one picture file, and
 * submitting feedback text with attachment IDs. Each call is stateless and reports only through
 * the caller's AbsCallback. A JSONException during building or sending leads to onError with an
 * empty Response when the callback is non-null.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.HttpUtil;

import java.io.File;

import okhttp3.RequestBody;

/**
 * 反馈相关数据层
 */
public class FeedbackModel {

    /**
     * 获取问题类型列表
     */
    public void listQuestionType(AbsCallback absCallback) {
        HttpParams param = new HttpParams();
        // The code type is always "ProblemType". isAll and isTree go out as the integers 1 and 0,
        // unlike getCode in LoginModel, which sends booleans.
        param.put("codeType", "ProblemType");
        param.put("isAll", 1);
        param.put("isTree", 0);
        HttpUtil.doGetParams("/api/sys/sysCode/getCodeByType", param, absCallback);
    }

    /**
     * 上传反馈图片
     *
     * @param file
     * @param absCallback
     */
    public void uploadFeedbackPic(File file, AbsCallback absCallback) {
        HttpParams param = new HttpParams();
        try {
            // The File is added under the key "file" and sent through HttpUtil.doUpload, which
            // receives the endpoint path twice.
            param.put("file", file);
            HttpUtil.doUpload("/api/problemFeedback/uploadProblemFeedback",
                    "/api/problemFeedback/uploadProblemFeedback", param, absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 提交意见反馈
     *
     * @param typeCode 意见反馈类型
     * @param content  意见反馈内容
     * @param images   意见反馈附件
     */
    public void submit(String typeCode, String content, String images, AbsCallback absCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("problemType", typeCode);
            json.put("content", content);
            // The images string is sent unchanged as fileIds, so the caller must assemble it from
            // the upload results.
            json.put("fileIds", images);
            HttpUtil.doPost("/api/problemFeedback/save", "/api/problemFeedback/save",
                    RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

}
