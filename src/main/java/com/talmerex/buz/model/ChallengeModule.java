/*
 * Builds requests for the challenge endpoints and hands them to HttpUtil together with the
 * caller's callback. List and question lookups go out as GET query parameters, and saving a score
 * goes out as a JSON POST body. Every method is void, so results reach the caller only through the
 * AbsCallback.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.HttpUtil;

import okhttp3.RequestBody;

public class ChallengeModule {

    public void getRankingList(int getTotal, AbsCallback callback) {
        HttpParams params = new HttpParams();
        // getTotal is sent as given under the query key getTotal, with no range check here.
        params.put("getTotal", getTotal);
        HttpUtil.doGetParams("/api/examination/challenge/challenge-integral/getChallengeList", params, callback);
    }

    public void getChallengeScoreList(int pageNo, int pageSize, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        HttpUtil.doGetParams("/api/examination/challenge/challenge-score/listPage", params, callback);
    }

    public void saveChallenge(String id, int score, AbsCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("score", score);
            data.put("id", id);
            // String.valueOf turns the fastjson object into its JSON text, holding the score and
            // id keys.
            RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, String.valueOf(data));
            HttpUtil.doPost("/api/examination/challenge/challenge-score/save", body, callback);
        } catch (JSONException e) {
            // If building the body throws, no request goes out and the callback gets an empty
            // Response; with a null callback nothing is reported.
            if (callback != null) callback.onError(new Response());
        }
    }

    public void getChallengeQuestions(int questionTotal, AbsCallback callback) {
        HttpParams params = new HttpParams();
        // The server sees the key getQuestionTotal, not the parameter's own name.
        params.put("getQuestionTotal", questionTotal);
        HttpUtil.doGetParams("/api/examination/template/question/getChallengeQuestion", params, callback);
    }
}
