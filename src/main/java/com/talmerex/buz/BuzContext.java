/*
 * Builds one OkHttpClient with connect, read and write timeouts in seconds from Constance, and
 * hands it to the OkGo singleton after setting up BuzPreferenceHelper.
 */
package com.talmerex.buz;

import android.content.Context;

import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.talmerex.buz.utils.Constance;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 数据层初始化：偏好存储和网络请求的 OkHttpClient（超时取自 Constance）。
 */
public class BuzContext {

    public static void init(Context context) {
        BuzPreferenceHelper.init(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Constance.DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(Constance.DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(Constance.DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Each call builds a new client and replaces the one set before.
        OkGo.getInstance().setOkHttpClient(client);
    }
}
