/*
 * Turns a parsed BaseResponse into one of two hooks that subclasses override: doOnSuccess with the
 * data when the server's code is 0, or doOnError with a message. doOnError also receives any other
 * code, a missing body, or a failure reported through onError. Failures that reach onError are
 * first logged by the superclass, and the message falls back to a fixed default when the response
 * carries none.
 */
package com.talmerex.buz.okgo.callback;

import android.text.TextUtils;

import com.talmerex.buz.bean.BaseResponse;
import com.talmerex.buz.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按业务 code 分发：code 为 0 时 doOnSuccess(data)（data 可能为 null），其他 code 时
 * doOnError(message)；网络、HTTP 或解析失败也走 doOnError。
 */
public class AppCallback<T> extends JsonCallback<BaseResponse<T>> {

    private static final String DEFAULT_ERROR = "网络请求失败";

    public AppCallback() {
    }

    @Override
    public void onSuccess(Response<BaseResponse<T>> response) {
        BaseResponse<T> body = response == null ? null : response.body();
        if (body == null) {
            doOnError(errorMessage(response));
        } else if (body.getCode() == 0) {
            doOnSuccess(isVoid() ? null : body.getData());
        } else {
            doOnError(body.getMessage());
        }
    }

    @Override
    public void onError(Response<BaseResponse<T>> response) {
        super.onError(response);
        doOnError(errorMessage(response));
    }

    protected void doOnSuccess(T data) {
    }

    protected void doOnError(String message) {
    }

    private String errorMessage(Response<?> response) {
        // Uses the HTTP reason phrase first, then the exception message. A null or empty result
        // becomes DEFAULT_ERROR.
        String message = response == null ? null : response.message();
        return TextUtils.isEmpty(message) ? DEFAULT_ERROR : message;
    }

    /**
     * AppCallback&lt;Void&gt; ignores whatever data the server sends.
     */
    private boolean isVoid() {
        Type type = getType();
        return type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == Void.class;
    }
}
