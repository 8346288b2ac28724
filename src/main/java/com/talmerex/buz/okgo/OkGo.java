package com.talmerex.buz.okgo;

import android.os.Handler;
import android.os.Looper;

import com.talmerex.buz.okgo.request.DeleteRequest;
import com.talmerex.buz.okgo.request.GetRequest;
import com.talmerex.buz.okgo.request.PostRequest;
import com.talmerex.buz.okgo.request.PutRequest;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：一个共享的 OkHttpClient（由 BuzContext.init 设置），各请求方式的工厂方法，
 * 以及把回调切回主线程的 Handler。
 */
public class OkGo {

    private OkHttpClient okHttpClient;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return Inner.instance;
    }

    private static final class Inner {
        static final OkGo instance = new OkGo();
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    /**
     * The client set by BuzContext.init; requests made before init fail here.
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            throw new IllegalStateException("OkGo is not initialised, call BuzContext.init first");
        }
        return okHttpClient;
    }

    /**
     * Every callback of the HTTP layer is posted through this handler, so it runs on the main thread.
     */
    public Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }
}
