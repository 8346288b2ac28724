/*
 * Builds HTTP requests through OkGo and sends them for the app's server calls. Each builder except
 * doGet prefixes the path with the base URL from BuzPreferenceHelper and sets the "Token" header
 * to the token currently saved there. It then hands the request and the caller's callback to
 * execute. Overloads differ in method (POST, DELETE, GET, PUT), in carrying a raw RequestBody or
 * HttpParams, and in whether the caller supplies the tag or the relative URL is used as it.
 */
package com.talmerex.buz.utils;

import com.talmerex.buz.okgo.OkGo;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpHeaders;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.request.DeleteRequest;
import com.talmerex.buz.okgo.request.GetRequest;
import com.talmerex.buz.okgo.request.PostRequest;
import com.talmerex.buz.okgo.request.PutRequest;

import okhttp3.RequestBody;

import static com.talmerex.buz.utils.Constance.KEY_HEADERS_AUTH;

/**
 * okgo 封装
 */
public class HttpUtil {

    /**
     * One HttpHeaders instance is shared by every call. Each method overwrites its Token entry
     * just before attaching it, so a token saved with saveHeaders is sent on the next request.
     */
    private static final HttpHeaders headers = new HttpHeaders();


    /**
     * The URL is plain concatenation with no separator added, so base "a/" and path "b" give
     * "a/b". If no base URL was saved, the path is used alone.
     */
    public static void doPost(String url, RequestBody body, AbsCallback callback) {
        headers.put(KEY_HEADERS_AUTH, BuzPreferenceHelper.headers());
        PostRequest request = OkGo.post(BuzPreferenceHelper.baseUrl() + url).tag(url);
        request.headers(headers);
        request.upRequestBody(body).execute(callback);
    }

    public static void doPost(Object tag, String url, RequestBody body, AbsCallback callback) {
        headers.put(KEY_HEADERS_AUTH, BuzPreferenceHelper.headers());
        PostRequest request = OkGo.post(BuzPreferenceHelper.baseUrl() + url).tag(tag);
        request.headers(headers);
        request.upRequestBody(body).execute(callback);
    }

    /**
     * Sends params as a multipart POST. params returns a type that the code casts back to
     * PostRequest so that isMultipart can be chained.
     */
    public static void doUpload(Object tag, String url, HttpParams params, AbsCallback callback) {
        headers.put(KEY_HEADERS_AUTH, BuzPreferenceHelper.headers());
        PostRequest request = OkGo.post(BuzPreferenceHelper.baseUrl() + url).tag(tag);
        request.headers(headers);
        ((PostRequest) request.params(params)).isMultipart(true).execute(callback);
    }


    public static void doPost(String url, HttpParams params, AbsCallback callback) {
        headers.put(KEY_HEADERS_AUTH, BuzPreferenceHelper.headers());
        PostRequest request = OkGo.post(BuzPreferenceHelper.baseUrl() + url).tag(url);
        request.headers(headers);
        request.params(params).execute(callback);
    }

    public static void doPost(Object tag, String url, HttpParams params, AbsCallback callback) {
        headers.put(KEY_HEADERS_AUTH, BuzPreferenceHelper.headers());
        PostRequest request = OkGo.post(BuzPreferenceHelper.baseUrl() + url).tag(tag);
        request.headers(headers);
        request.params(params).execute(callback);
    }

    public static void doDeleteParams(String url, HttpParams params, AbsCallback callback) {
        headers.put(KEY_HEADERS_AUTH, BuzPreferenceHelper.headers());
        DeleteRequest request = OkGo.delete(BuzPreferenceHelper.baseUrl() + url).tag(url);
        request.headers(headers);
        request.params(params).execute(callback);
    }

    public static void doGetParams(String url, HttpParams params, AbsCallback callback) {
        headers.put(KEY_HEADERS_AUTH, BuzPreferenceHelper.headers());
        GetRequest request = OkGo.get(BuzPreferenceHelper.baseUrl() + url).tag(url);
        request.headers(headers);
        request.params(params).execute(callback);
    }

    public static void doGetParams(Object tag, String url, HttpParams params, AbsCallback callback) {
        headers.put(KEY_HEADERS_AUTH, BuzPreferenceHelper.headers());
        GetRequest request = OkGo.get(BuzPreferenceHelper.baseUrl() + url).tag(tag);
        request.headers(headers);
        request.params(params).execute(callback);
    }

    /**
     * Unlike the other methods, this uses url as given, with no base URL prefix and no Token
     * header.
     */
    public static void doGet(Object tag, String url, AbsCallback callback) {
        OkGo.get(url).tag(tag).execute(callback);
    }

    public static void doPut(Object tag, String url, RequestBody body, AbsCallback callback) {
        headers.put(KEY_HEADERS_AUTH, BuzPreferenceHelper.headers());
        PutRequest request = OkGo.put(BuzPreferenceHelper.baseUrl() + url).tag(tag);
        request.headers(headers);
        request.upRequestBody(body).execute(callback);
    }
}
