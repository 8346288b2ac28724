/*
 * Wraps shared endpoints as calls that return at once and report through HttpUtil's callback:
 * carousel and notice pages, a user lookup, a file upload, face photo registration and comparison,
 * and code-table lookups. Paged queries are POSTed as JSON bodies, while single lookups go as GET
 * query parameters. The file is handed to HttpUtil.doUpload inside an HttpParams. The two
 * code-table wrappers share getEnumTypes and differ only in the codeType string they pass.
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

public class CommonModule {

    public void listCarouselFigurePage(int pageNo, int pageSize, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            // target is always the literal APP, so callers can't request another target through
            // this method.
            data.put("target", "APP");
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            // Both path arguments carry the same endpoint, so change them together.
            HttpUtil.doPost("/api/image/get", "/api/image/get", body, callback);
        } catch (JSONException e) {
            // On a JSON error no request is sent; the callback, when present, gets an empty
            // Response.
            if (callback != null) callback.onError(new Response());
        }
    }

    public void listNoticePage(int pageNo, int pageSize, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            // Same body shape as listCarouselFigurePage; only the endpoint differs.
            data.put("target", "APP");
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/content/get", "/api/content/get", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    public void getUserFaceCheckInfo(String userId, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        HttpUtil.doGetParams("/api/sys/user/getById", params, callback);
    }

    public void uploadFile(File file, AbsCallback callback) {
        HttpParams params = new HttpParams();
        try {
            // The File object itself goes into the params under the key file for doUpload to send.
            params.put("file", file);
            HttpUtil.doUpload("/api/sys/user/uploadCourse", "/api/sys/user/uploadCourse", params, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    public void saveFaceInit(String userId, String fileId, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        // userId and fileId go as query parameters, not as a JSON body.
        params.put("fileId", fileId);
        HttpUtil.doGetParams("/api/sys/user/uploadInitPhoto", params, callback);
    }

    public void checkFacePic(String userId, String comparePhotoFileId, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        // The compared photo is named by its file id, under the key comparePhotoFileId.
        params.put("comparePhotoFileId", comparePhotoFileId);
        HttpUtil.doGetParams("/api/sys/user/faceRecognition", params, callback);
    }

    /**
     * Reads the code table FacePhotoUploadConfig through getEnumTypes.
     */
    public void getFaceCheckNoticeInfo(AbsCallback callback) {
        getEnumTypes("FacePhotoUploadConfig", callback);
    }

    public void getExamEvaluationType(AbsCallback callback) {
        getEnumTypes("EvaluationType", callback);
    }

    /**
     * isAll=1 and isTree=0 are fixed for every lookup, so codeType is the only value callers can
     * vary.
     */
    private void getEnumTypes(String codeType, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("codeType", codeType);
        params.put("isAll", 1);
        params.put("isTree", 0);
        HttpUtil.doGetParams("/api/sys/sysCode/getCodeByType", params, callback);
    }
}
