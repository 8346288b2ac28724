/*
 * Holds request headers by name in insertion order; Request.newBuilder copies them onto each
 * OkHttp request.
 */
package com.talmerex.buz.okgo.model;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 请求头，同名的 put 会覆盖之前的值。
 */
public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public void put(String key, String value) {
        // A null key or value is dropped rather than stored, so no header is ever sent with a null
        // value.
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public Set<String> getNames() {
        return headersMap.keySet();
    }
}
