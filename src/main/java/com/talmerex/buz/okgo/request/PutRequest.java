/*
 * Sends PUT with the same body rules as every BodyRequest.
 */
package com.talmerex.buz.okgo.request;

/**
 * PUT 请求。
 */
public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "PUT";
    }
}
