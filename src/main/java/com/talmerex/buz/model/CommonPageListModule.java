/*
 * Posts per-user record queries as JSON bodies through HttpUtil.doPost: the learning record list,
 * the total learning time, and the exam answer paper list. The two paged methods send pageNo and
 * pageSize along with userId, and the total-time query sends userId alone. If building a body
 * throws JSONException, no request is made, and a non-null callback gets an empty Response through
 * onError. Results arrive only through the given AbsCallback.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.HttpUtil;

import okhttp3.RequestBody;

public class CommonPageListModule {

    public void listStudyRecordPage(int pageNo, int pageSize, String userId, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            // userId goes in the body exactly as passed.
            data.put("userId", userId);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/sys/user/learningRecord", "/api/sys/user/learningRecord", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    public void getStudyTimeLengthTotal(String userId, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("userId", userId);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            // The path is the learning record path plus /getTotalTimeLength, and it is passed
            // twice like the others.
            HttpUtil.doPost("/api/sys/user/learningRecord/getTotalTimeLength", "/api/sys/user/learningRecord/getTotalTimeLength", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    public void listExamRecordPage(int pageNo, int pageSize, String userId, String themeType, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            data.put("userId", userId);
            // themeType is sent as given, with no check here.
            data.put("themeType", themeType);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            // Spans two lines, but passes the same endpoint for both path arguments, as the other
            // posts do.
            HttpUtil.doPost("/api/examination/ans/paper-ans/getPaperAnsPage",
                    "/api/examination/ans/paper-ans/getPaperAnsPage", body, callback);
        } catch (JSONException e) {
            // Same failure handling as the other methods: an empty Response goes to onError only
            // when a callback exists.
            if (callback != null) callback.onError(new Response());
        }
    }
}
