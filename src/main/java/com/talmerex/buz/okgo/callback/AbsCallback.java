package com.talmerex.buz.okgo.callback;

import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.okgo.utils.OkLogger;

/**
 * 请求回调：convertResponse 在网络线程把响应转成 T，onSuccess / onError 在主线程调用。
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    /**
     * Transport, HTTP or conversion failure; response.body() is null. Also called directly by the
     * models with an empty Response.
     */
    public void onError(Response<T> response) {
        if (response != null) {
            OkLogger.printStackTrace(response.getException());
        }
    }
}
