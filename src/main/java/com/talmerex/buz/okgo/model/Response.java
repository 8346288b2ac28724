/*
 * Wraps the outcome of one request, built through success or error, together with the raw OkHttp
 * response when one exists. AppCallback reads message() to choose the text it passes to doOnError.
 */
package com.talmerex.buz.okgo.model;

/**
 * 一次请求的结果：成功时 body 为解析后的对象；失败时 body 为 null，exception 为原因。
 */
public class Response<T> {

    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public Response() {
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    /**
     * The HTTP reason phrase of an HTTP error; otherwise the failure's message; null when there is
     * neither.
     */
    public String message() {
        // Checked before the exception, so for an HTTP error the server's reason phrase wins over
        // the "HTTP 404 ..." message that Request put in the exception.
        if (rawResponse != null && !rawResponse.isSuccessful()) {
            return rawResponse.message();
        }
        if (exception != null) {
            return exception.getMessage();
        }
        // Reached on success and for a default-constructed Response, which has neither part and so
        // gives null.
        return rawResponse == null ? null : rawResponse.message();
    }

    public Throwable getException() {
        return exception;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
