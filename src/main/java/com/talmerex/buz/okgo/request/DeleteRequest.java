/*
 * Sends DELETE with the body BodyRequest builds, which is an empty form when nothing is set.
 */
package com.talmerex.buz.okgo.request;

/**
 * DELETE 请求。
 */
public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "DELETE";
    }
}
