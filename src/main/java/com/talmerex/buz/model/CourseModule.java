/*
 * Client calls for the course, courseware, rating, favourite and learning-progress endpoints. Each
 * method builds either a JSON body for HttpUtil.doPost or HttpParams for HttpUtil.doGetParams and
 * returns at once, so outcomes reach the caller only through the AbsCallback. The JSON methods
 * share one pattern: fill a fastjson JSONObject, serialize it with String.valueOf, and wrap it as
 * a JSON RequestBody. On JSONException they report an empty Response to onError when a callback
 * was given. Most calls pass the endpoint path twice, but getCoursewareStatus,
 * getFavouriteCourseList, getHistoryCourseList and getCoursewareThumb use the single-path
 * overloads.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.HttpUtil;

import okhttp3.RequestBody;

public class CourseModule {

    public void getCourseListByCode(String classificationCode, int pageNo, int pageSize, AbsCallback callback) {
        // Passes an empty name, so the name field is sent as an empty string rather than left out.
        getCourseList(classificationCode, "", pageNo, pageSize, callback);
    }

    /**
     * Both filters and the paging values go in one body; for example getCourseListByCode("A1", 1,
     * 10, cb) posts classificationCode A1, name "", pageNo 1 and pageSize 10.
     */
    public void getCourseList(String classificationCode, String name, int pageNo, int pageSize, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("classificationCode", classificationCode);
            data.put("name", name);
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/course/appListPage", "/api/tutorial/course/appListPage", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    /**
     * Courseware for one course is fetched by GET with query parameters, while the course lists
     * are POSTed as JSON.
     */
    public void getCoursewareListById(String courseId, int pageNo, int pageSize, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        HttpUtil.doGetParams("/api/tutorial/courseware/listPageByCourseId", "/api/tutorial/courseware/listPageByCourseId", params, callback);
    }

    /**
     * Same body as getCourseList without name, sent to the recommend list endpoint.
     */
    public void getTJCourseListById(String classificationCode, int pageNo, int pageSize, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("classificationCode", classificationCode);
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/course/recommend/listPage", "/api/tutorial/course/recommend/listPage", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    /**
     * Sends only courseId; the statistics come back through the callback.
     */
    public void getRatingInfo(String courseId, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        HttpUtil.doGetParams("/api/tutorial/course-evaluation/getScoreStatisticsByCourseId", "/api/tutorial/course-evaluation/getScoreStatisticsByCourseId", params, callback);
    }

    /**
     * type goes in the body as a plain number with no check here, next to courseId and the paging
     * values.
     */
    public void getRatingList(String courseId, int type, int pageNo, int pageSize, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("courseId", courseId);
            data.put("type", type);
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/course-evaluation/listPage", "/api/tutorial/course-evaluation/listPage", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    /**
     * A GET carrying only courseId; the count is delivered through the callback.
     */
    public void getCourseViewerCount(String courseId, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        HttpUtil.doGetParams("/api/tutorial/course-favorite/getUserCountByCourseId", "/api/tutorial/course-favorite/getUserCountByCourseId", params, callback);
    }

    /**
     * Asks by courseId alone; no user id is sent from here.
     */
    public void getCourseRatingStatus(String courseId, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        HttpUtil.doGetParams("/api/tutorial/course-evaluation/getLoginUserByCourseId", "/api/tutorial/course-evaluation/getLoginUserByCourseId", params, callback);
    }

    public void getCourseFavourite(String courseId, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("courseId", courseId);
        HttpUtil.doGetParams("/api/tutorial/course-favorite/getByCourseId", "/api/tutorial/course-favorite/getByCourseId", params, callback);
    }

    /**
     * favoriteStatus is the value to store, sent as a JSON boolean together with id and courseId.
     */
    public void updateCourseFavourite(String id, String courseId, boolean favoriteStatus, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
            data.put("courseId", courseId);
            data.put("favoriteStatus", favoriteStatus);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/course-favorite/update", "/api/tutorial/course-favorite/update", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    /**
     * Posts to the favourite save endpoint with favoriteStatus hard-coded to false, so callers
     * can't set it to true through this method.
     */
    public void viewCourse(String courseId, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("courseId", courseId);
            data.put("favoriteStatus", false);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/course-favorite/save", "/api/tutorial/course-favorite/save", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    /**
     * starNum is passed through unchecked, so any int, including 0 or a negative, is sent.
     */
    public void saveRating(String courseId, int starNum, String content, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("courseId", courseId);
            data.put("content", content);
            data.put("starNum", starNum);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/course-evaluation/save", "/api/tutorial/course-evaluation/save", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    /**
     * status is sent as a JSON boolean keyed by courseEvaluationId.
     */
    public void updateApproveStatus(String courseEvaluationId, boolean status, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("courseEvaluationId", courseEvaluationId);
            data.put("status", status);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/course-evaluation-thumbs-up/updateStatus", "/api/tutorial/course-evaluation-thumbs-up/updateStatus", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    public void getCoursewareStatus(String courseId, String coursewareId, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            // These keys are course_ID and courseware_ID, unlike the courseId and coursewareId
            // keys that updateCoursewareStatus uses, so keep each spelling as it is.
            data.put("course_ID", courseId);
            data.put("courseware_ID", coursewareId);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            // Single-path doPost overload.
            HttpUtil.doPost("/api/tutorial/courseware-learning/AppProgress", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    /**
     * progress and learningStartTime are longs sent as given, without any unit conversion here.
     */
    public void updateCoursewareStatus(String courseId, String coursewareId, int status, long progress, long learningStartTime, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("coursewareId", coursewareId);
            data.put("courseId", courseId);
            data.put("status", status);
            data.put("progress", progress);
            // currentTime is stamped from the device clock in epoch milliseconds when the body is
            // built, not passed in by the caller.
            data.put("currentTime", System.currentTimeMillis());
            data.put("learningStartTime", learningStartTime);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/courseware-learning/update", "/api/tutorial/courseware-learning/update", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    /**
     * Posts only pageNo and pageSize; the favourite list endpoint is called through the
     * single-path overload.
     */
    public void getFavouriteCourseList(int pageNo, int pageSize, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/course-favorite/courseListPage", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    /**
     * Same paging body as getFavouriteCourseList; only the endpoint differs.
     */
    public void getHistoryCourseList(int pageNo, int pageSize, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("pageNo", pageNo);
            data.put("pageSize", pageSize);
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/tutorial/course-favorite/historyListPage", body, callback);
        } catch (JSONException e) {
            if (callback != null) callback.onError(new Response());
        }
    }

    /**
     * GET by courseware id through the single-path overload.
     */
    public void getCoursewareThumb(String id, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        HttpUtil.doGetParams("/api/tutorial/courseware/getById", params, callback);
    }
}
