/*
 * Builds a GET request whose string params are appended to the URL as encoded query pairs; file
 * params are not sent.
 */
package com.talmerex.buz.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET 请求，参数拼到查询串。
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        // HttpUrl.get throws on a malformed URL; execute catches that and reports it through
        // onError.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return newBuilder().url(urlBuilder.build()).get().build();
    }
}
