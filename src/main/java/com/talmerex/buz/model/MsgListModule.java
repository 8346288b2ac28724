/*
 * Fetches a page of messages and marks messages as read or deleted, either one by one or all at
 * once. readMsg and deleteMsg both go through readOrDelete, a GET with id and type. readAllMsg and
 * deleteAllMsg both go through readOrDeleteAll, a POST whose JSON body holds only type. In both
 * paths, type "1" is sent for read and "0" for delete, and results reach the caller only through
 * the AbsCallback.
 */
package com.talmerex.buz.model;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.HttpUtil;

import okhttp3.RequestBody;

public class MsgListModule {
    /**
     * 获取消息列表
     */
    public void listMsgPage(int pageNo, int pageSize, String messageStatus, AbsCallback absCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
            // messageStatus is passed through as a string with no check. The HttpUtil.doPost
            // overload used here receives the path twice.
            json.put("messageStatus", messageStatus);
            HttpUtil.doPost("/api/message/message/listPage", "/api/message/message/listPage",
                    RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 更改为已读消息
     *
     * @param id
     * @param absCallback
     */
    public void readMsg(String id, AbsCallback absCallback) {
        readOrDelete(id, absCallback, "1");
    }

    /**
     * 更改为已删除消息
     *
     * @param id
     * @param absCallback
     */
    public void deleteMsg(String id, AbsCallback absCallback) {
        readOrDelete(id, absCallback, "0");
    }

    /**
     * Shared by readMsg ("1") and deleteMsg ("0"). The type string is sent unchanged as a query
     * parameter, so any other value reaches the server as-is.
     */
    private void readOrDelete(String id, AbsCallback absCallback, String type) {
        try {
            HttpParams param = new HttpParams();
            param.put("id", id);
            param.put("type", type);
            // The HttpParams are built inside the try block, so a JSONException from building them
            // or from the call is turned into onError for a non-null callback.
            HttpUtil.doGetParams("/api/message/message/deleteOrUpdateById", param, absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }


    /**
     * 全部消息更改已读
     *
     * @param absCallback
     */
    public void readAllMsg(AbsCallback absCallback) {
        readOrDeleteAll(absCallback, "1");
    }

    /**
     * 全部消息更改已删除
     *
     * @param absCallback
     */
    public void deleteAllMsg(AbsCallback absCallback) {
        readOrDeleteAll(absCallback, "0");
    }

    /**
     * Shared by readAllMsg ("1") and deleteAllMsg ("0"). No IDs are sent, only the type, so the
     * request targets all of the user's messages, not a chosen subset.
     */
    private void readOrDeleteAll(AbsCallback absCallback, String type) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            HttpUtil.doPost("/api/message/message/deleteOrUpdateByIds", "/api/message/message/deleteOrUpdateByIds",
                    RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

}
