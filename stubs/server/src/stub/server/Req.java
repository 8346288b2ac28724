/*
 * Stands in for the app's backend (stubs/server): one parsed HTTP request. Parameters come from
 * the query string, a form-urlencoded body, a JSON object body or the fields of a multipart body;
 * uploaded file parts are kept as bytes.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses one HTTP exchange in the constructor. Query pairs go into params first, and an empty body
 * stops there. A multipart body is split on its boundary: text fields go to params and parts with
 * a filename go to files. A form body adds to params. Other text starting with { or [ becomes
 * json, while other text containing = is read as a form. Later fields with the same name overwrite
 * earlier ones. The s, i, l, b and need accessors check params before the JSON object body. i and
 * l accept decimals by truncating ("3.9" gives 3), and throw ApiError 400 on bad numbers, as need
 * does on blank values.
 */
class Req {

    static class Part {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    final String token;
    /** "http://host:port" as the client addressed this server; file URLs are built on it. */
    final String base;
    final Map<String, String> params = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();
    Object json;
    /** Id of the user the Token header belongs to (set by the router when the token is known). */
    String userId;
    /** The envelope's message on success; a handler may set its own. */
    String reply = "操作成功";

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase();
        path = ex.getRequestURI().getPath();
        token = ex.getRequestHeaders().getFirst("Token");
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                json = JSON.parse(text);
            } else if (text.contains("=")) {
                parseForm(text);
            }
        }
    }

    JSONObject obj() {
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    JSONArray array() {
        return json instanceof JSONArray ? (JSONArray) json : new JSONArray();
    }

    /** A parameter from the query, the form or the JSON body; null when absent. */
    String s(String key) {
        if (params.containsKey(key)) {
            return params.get(key);
        }
        Object v = obj().get(key);
        return v == null ? null : String.valueOf(v);
    }

    int i(String key, int def) {
        String v = s(key);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数" + key + "格式错误");
        }
    }

    long l(String key, long def) {
        String v = s(key);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "参数" + key + "格式错误");
        }
    }

    /** "true"/"1" are true; null when absent. */
    Boolean b(String key) {
        String v = s(key);
        if (v == null || v.isEmpty()) {
            return null;
        }
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    String need(String key) {
        String v = s(key);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(400, "缺少参数" + key);
        }
        return v.trim();
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new ApiError(400, "multipart 缺少 boundary");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String partType = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Part(fileName, partType, data));
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String piece : headers.split(";|\r\n")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
