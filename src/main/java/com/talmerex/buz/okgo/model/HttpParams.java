/*
 * Collects string and file parameters in two insertion-ordered maps that GetRequest and
 * BodyRequest read directly. Putting a key again replaces its earlier value, and null keys or
 * values are ignored. Int and boolean values are stored as their decimal or true/false text.
 */
package com.talmerex.buz.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.MediaType;

/**
 * 请求参数：GET 请求拼到地址的查询串，带请求体的请求作为表单（有文件时为 multipart）发送。
 * 值为 null 的参数不加入。
 */
public class HttpParams {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Content type given to every uploaded file part by BodyRequest.
     */
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    /**
     * Merges both maps of the other instance; its entries win over existing ones with the same
     * key.
     */
    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
            fileParamsMap.putAll(params.fileParamsMap);
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParamsMap.put(key, file);
        }
    }
}
