/*
 * Sends POST with the form, multipart or explicit body chosen by BodyRequest.
 */
package com.talmerex.buz.okgo.request;

/**
 * POST 请求。
 */
public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "POST";
    }
}
