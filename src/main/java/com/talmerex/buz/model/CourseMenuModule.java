/*
 * Reads and edits course section settings. It covers the paged menu list, changes to one item's
 * visibility and order number, saving a whole reordered list in one call, a course-time lookup,
 * and courseware by classification code. Edits and the paged list go as JSON POST bodies, and the
 * other lookups go as GET query parameters. updateCourseMenuOrder sends a JSONArray that the
 * caller has already built, unchanged, so the caller owns its shape.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.HttpUtil;
import com.talmerex.buz.utils.UrlConstant;

import okhttp3.RequestBody;

public class CourseMenuModule {

    public void getCourseMenu(int pageNo, int pageSize, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            // Only the paging values are posted; no filter is sent.
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/course-section-setting/listPage", "/api/tutorial/course-section-setting/listPage", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    public void updateCourseMenuStatus(String id, String classificationCode, boolean showStatus, int orderNum, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
            data.put("classificationCode", classificationCode);
            // showStatus and orderNum are written as a JSON boolean and number, for example
            // showStatus true and orderNum 3, next to id and classificationCode.
            data.put("showStatus", showStatus);
            data.put("orderNum", orderNum);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/course-section-setting/update", "/api/tutorial/course-section-setting/update", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    public void updateCourseMenuOrder(JSONArray data, AbsCallback callback) {
        try {
            // data must not be null, because toJSONString is called on it directly and a
            // NullPointerException is not a JSONException.
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, data.toJSONString());
            HttpUtil.doPost("/api/tutorial/course-section-setting/list/save", "/api/tutorial/course-section-setting/list/save", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    public void getCourseTime(AbsCallback callback) {
        // An empty HttpParams is sent, and the endpoint comes from UrlConstant.GET_COURSE_TIME
        // rather than a literal.
        HttpParams params = new HttpParams();
        HttpUtil.doGetParams(UrlConstant.GET_COURSE_TIME, params, callback);
    }

    public void getFileByClassifyCode(String classificationCode, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("classificationCode", classificationCode);
        // Uses the doGetParams overload that takes a single path.
        HttpUtil.doGetParams("/api/tutorial/courseware/listPageByClassificationCode", params, callback);
    }
}
