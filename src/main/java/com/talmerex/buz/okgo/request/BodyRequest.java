/*
 * Builds requests that carry a body for the method a subclass names. generateRequest adds the
 * configured headers and tag through newBuilder and picks the body in a fixed order: an explicit
 * RequestBody, then a multipart form, then a URL-encoded form. String parameters are never added
 * to the URL here.
 */
package com.talmerex.buz.okgo.request;

import com.talmerex.buz.okgo.model.HttpParams;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 带请求体的请求：upRequestBody 设置的请求体优先；否则参数作为表单发送，有文件或 isMultipart(true)
 * 时为 multipart/form-data。
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    /**
     * When set, params are ignored entirely, including any files.
     */
    protected RequestBody requestBody;
    protected boolean isMultipart;

    public BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return (R) this;
    }

    protected abstract String method();

    protected RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        // A URL-encoded form cannot hold files, so any file forces multipart even when isMultipart
        // is false.
        if (isMultipart || !params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : params.fileParamsMap.entrySet()) {
                File file = entry.getValue();
                // Each file part uses the file's own name and a generic octet-stream type.
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(HttpParams.MEDIA_TYPE_STREAM, file));
            }
            return builder.build();
        }
        // With no params this is still an empty form body, not a missing body.
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    @Override
    public okhttp3.Request generateRequest() {
        return newBuilder().url(url).method(method(), generateRequestBody()).build();
    }
}
