/*
 * Wraps the exam-related server calls (paper lists and details, attempt-count limits, starting,
 * answering, submitting and deleting an answer sheet, checking time status, favourites and
 * wrong-answer records) as stateless methods that build request parameters and pass them, with the
 * caller's AbsCallback, to HttpUtil. POST endpoints receive a JSONObject serialised to text as a
 * JSON body. GET and DELETE endpoints receive HttpParams. No method returns a value or keeps
 * fields, so results reach the caller only through the callback. If building or sending a JSON
 * body throws JSONException, a non-null callback gets onError with a new empty Response in place
 * of a server reply.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.bean.QuestionParamBean;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.HttpUtil;

import okhttp3.RequestBody;

/**
 * 考试相关数据层
 */
public class ExamNetModule {

    /**
     * 获取考试列表
     *
     * @param themeType 主题类型
     * @param pageNo
     * @param pageSize
     */
    public void getExamList(String themeType, int pageNo, int pageSize, AbsCallback absCallback) {
        // The status key is always sent as true, so callers choose only the theme type and the
        // page window.
        JSONObject json = new JSONObject();
        try {
            json.put("themeType", themeType);
            json.put("status", true);
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
            // Appending "" calls JSONObject.toString, turning the object into JSON text for the
            // body, for example {"themeType":"x","status":true,"pageNo":1,"pageSize":10}. The
            // other JSON-building POST methods in this module use the same idiom.
            HttpUtil.doPost("/api/examination/template/paper/listPage",
                    RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            // The callback may be null. In that case the JSONException is swallowed and the caller
            // is never told.
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 获取试卷详情
     *
     * @param paperId     试卷ID
     * @param absCallback
     */
    public void getExamQuestionList(String paperId, AbsCallback absCallback) {
        // The paper ID goes out under the key "id" here, while the attempt-limit, favourite and
        // wrong-answer lookups send it as "paperId". Each key must match its own endpoint.
        HttpParams param = new HttpParams();
        param.put("id", paperId);
        HttpUtil.doGetParams("/api/examination/template/paper/getPaperDetail", param, absCallback);
    }

    /**
     * 查询试卷的答卷次数信息
     *
     * @param paperId
     * @param absCallback
     */
    public void getExamPaperMaxLimit(String paperId, AbsCallback absCallback) {
        HttpParams param = new HttpParams();
        param.put("paperId", paperId);
        HttpUtil.doGetParams("/api/examination/ans/paper-ans/getPaperAnsTimesInfo", param, absCallback);
    }

    /**
     * 开始考试
     *
     * @param paperId            试卷ID
     * @param classificationCode 试卷分类
     * @param themeType          主题类型
     * @param absCallback
     */
    public void startExam(String paperId, String classificationCode, String themeType, AbsCallback absCallback) {
        // All three arguments are put into the body unchanged. A null argument is passed straight
        // to JSONObject.put with no check here.
        JSONObject json = new JSONObject();
        try {
            json.put("paperId", paperId);
            json.put("classificationCode", classificationCode);
            json.put("themeType", themeType);
            HttpUtil.doPost("/api/examination/ans/paper-ans/save", RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 提交试卷
     *
     * @param id          试卷ID
     * @param absCallback
     */
    public void endExam(String id, AbsCallback absCallback) {
        HttpParams param = new HttpParams();
        param.put("id", id);
        // Only the single id is sent, as a GET parameter. The answer content itself goes through
        // updateExamQuestion, not this call.
        HttpUtil.doGetParams("/api/examination/ans/paper-ans/commitPaper", param, absCallback);
    }

    /**
     * 保存试题答案
     * @param paramBean 保存参数bean
     * @param absCallback
     */
    public void updateExamQuestion(QuestionParamBean paramBean, AbsCallback absCallback) {
        try {
            // The whole bean is serialised by JSONObject.toJSONString, so the JSON field names
            // follow the bean's properties. Renaming or adding a bean property changes this
            // request's body.
            HttpUtil.doPost("/api/examination/ans/question-ans/saveOrUpdate", RequestBody.create(HttpParams.MEDIA_TYPE_JSON, JSONObject.toJSONString(paramBean)), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 删除考试答卷
     *
     * @param id          试卷答案ID
     * @param absCallback
     */
    public void deleteExamAns(String id, AbsCallback absCallback) {
        HttpParams param = new HttpParams();
        param.put("id", id);
        // Uses the DELETE helper with query parameters, unlike the GET and POST calls around it.
        HttpUtil.doDeleteParams("/api/examination/ans/paper-ans/deleteById", param, absCallback);
    }


    /**
     * 判定试卷有效时间
     *
     * @param startTime   试卷开始答卷时间
     * @param paperMinute 试卷答题时长（分钟）
     * @param absCallback
     */
    public void getExamStatus(String startTime, String paperMinute, AbsCallback absCallback) {
        // Both values are strings and are sent as given, so the caller must format the start time
        // and minutes the way the server expects. The start time is sent under the key
        // paperAnsDate.
        HttpParams param = new HttpParams();
        param.put("paperMinute", paperMinute);
        param.put("paperAnsDate", startTime);
        HttpUtil.doGetParams("/api/examination/ans/paper-ans/getPaperAnsStatusInfo", param, absCallback);
    }

    /**
     * 收藏试题/取消收藏
     *
     * @param paperId        试卷ID
     * @param favoriteStatus 收藏的状态true
     *                       取消收藏false
     * @param questionId     试题ID
     * @param absCallback
     */
    public void doFavouriteQuestion(String paperId, boolean favoriteStatus, String questionId, AbsCallback absCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("paperId", paperId);
            // One endpoint serves both actions. Passing true stores the favourite and false
            // cancels it, with the boolean written into the JSON body.
            json.put("favoriteStatus", favoriteStatus);
            json.put("questionId", questionId);
            HttpUtil.doPost("/api/examination/favorite/question-favorite/saveOrUpdate", RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 获取收藏列表
     *
     * @param pageNo
     * @param pageSize
     * @param absCallback
     */
    public void getFavouriteList(int pageNo, int pageSize, AbsCallback absCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
            // Same paging body as getErrorExamList, differing only in the endpoint path.
            HttpUtil.doPost("/api/examination/favorite/question-favorite/listPage", RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 根据试卷ID，获取该试卷收藏的试题
     *
     * @param paperId     试卷ID
     * @param absCallback
     */
    public void getFavouriteExamQuestionList(String paperId, AbsCallback absCallback) {
        HttpParams param = new HttpParams();
        param.put("paperId", paperId);
        // Returns the favourited questions for one paper, keyed by paperId.
        HttpUtil.doGetParams("/api/examination/favorite/question-favorite/getById", param, absCallback);
    }

    /**
     * 获取错题列表
     *
     * @param pageNo
     * @param pageSize
     * @param absCallback
     */
    public void getErrorExamList(int pageNo, int pageSize, AbsCallback absCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
            HttpUtil.doPost("/api/examination/error/question-error/listPage", RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 查询错误试题详情
     *
     * @param paperId     试卷ID
     * @param absCallback
     */
    public void getExamDetail(String paperId, AbsCallback absCallback) {
        HttpParams param = new HttpParams();
        param.put("paperId", paperId);
        // Same request shape as getFavouriteExamQuestionList, but sent to the wrong-answer path.
        HttpUtil.doGetParams("/api/examination/error/question-error/getById", param, absCallback);
    }

    /**
     * 删除错题记录
     *
     * @param paperId
     * @param questionId
     * @param absCallback
     */
    public void removeFromError(String paperId, String questionId,AbsCallback absCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("paperId",paperId);
            json.put("questionId",questionId);
            // Both paperId and questionId go in the body, so one call removes a single question's
            // wrong-answer record within a paper.
            HttpUtil.doPost("/api/examination/error/question-error/remove", RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }
}
