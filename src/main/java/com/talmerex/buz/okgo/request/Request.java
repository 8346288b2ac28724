/*
 * Holds what every request shares, namely URL, tag, headers and params, set through chained
 * methods that return the concrete subclass type R. execute builds the OkHttp request through the
 * subclass's generateRequest and enqueues it on the shared client. The callback then converts a
 * successful body on OkHttp's thread. Finally onSuccess or onError is posted to the main thread.
 */
package com.talmerex.buz.okgo.request;

import android.os.Handler;

import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpHeaders;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * 所有请求的公共部分：地址、tag、请求头、参数和异步执行。结果在主线程回调。
 */
public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected HttpHeaders headers = new HttpHeaders();
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        // Merges into the existing headers, so repeated calls accumulate and a later value
        // replaces an earlier one of the same name.
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The okhttp request this object describes.
     */
    public abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder newBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (String name : headers.getNames()) {
            // header() replaces rather than appends, so each name is sent once with its stored
            // value.
            builder.header(name, headers.get(name));
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /**
     * Sends the request on OkHttp's threads; the body is converted there by the callback, then
     * onSuccess or onError runs on the main thread.
     */
    public void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        okhttp3.Request request;
        try {
            // A failure while building, such as a malformed URL, is delivered like a network
            // failure instead of being thrown to the caller.
            request = generateRequest();
        } catch (RuntimeException e) {
            deliverError(delivery, callback, Response.<T>error(e, null));
            return;
        }
        // getOkHttpClient throws IllegalStateException before init; that is not caught here and
        // reaches the caller of execute.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(delivery, callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                // With no callback the response is only closed, which releases its connection.
                if (callback == null) {
                    rawResponse.close();
                    return;
                }
                if (!rawResponse.isSuccessful()) {
                    // Closed before delivery; message() later needs only the status line, not the
                    // body.
                    rawResponse.close();
                    deliverError(delivery, callback, Response.<T>error(
                            new IOException("HTTP " + rawResponse.code() + " " + rawResponse.message()), rawResponse));
                    return;
                }
                T body;
                try {
                    body = callback.convertResponse(rawResponse);
                } catch (Throwable t) {
                    deliverError(delivery, callback, Response.<T>error(t, rawResponse));
                    return;
                } finally {
                    // The finally block closes the response on both outcomes, after
                    // convertResponse has read the body.
                    rawResponse.close();
                }
                // rawResponse is already closed here, so callbacks can read its code and headers
                // but not its body.
                final Response<T> response = Response.success(body, rawResponse);
                delivery.post(() -> callback.onSuccess(response));
            }
        });
    }

    /**
     * With a null callback the error is dropped without logging.
     */
    private void deliverError(Handler delivery, final AbsCallback<T> callback, final Response<T> response) {
        if (callback != null) {
            delivery.post(() -> callback.onError(response));
        }
    }
}
