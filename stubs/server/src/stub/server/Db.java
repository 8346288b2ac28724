/*
 * Stands in for the app's backend (stubs/server): the in-memory state. Loaded at every start from
 * seed.json beside the sources (tables of JSON rows), then changed only by the calls. Also keeps
 * the login tokens, the uploaded files and the protocol helpers (AES of the login password).
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Db {

    /** Key the app encrypts passwords with (AESUtil.LOGIN_AES_KEY), AES/ECB/PKCS5Padding + Base64. */
    static final String LOGIN_KEY = "LOGIN_AES_16_KEY";
    /** Key the app encrypts ID card numbers with (AESUtil.IDENT_AES_16_KEY). */
    static final String IDENT_KEY = "IDENT_AES_16_KEY";

    final File home;
    final JSONObject codes;
    final Map<String, JSONArray> tables = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final File uploadDir;
    private final AtomicLong seq = new AtomicLong(1000);

    Db(File home) throws IOException {
        this.home = home;
        File seedFile = new File(home, "seed.json");
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        codes = seed.getJSONObject("codes");
        for (String key : seed.keySet()) {
            Object v = seed.get(key);
            if (v instanceof JSONArray) {
                tables.put(key, (JSONArray) v);
            }
        }
        uploadDir = Files.createTempDirectory("stub-server-uploads").toFile();
        uploadDir.deleteOnExit();
    }

    /**
     * The folder holding seed.json: the system property stub.server.home, else stubs/server under
     * the working directory, else a stubs/server found above the folder the classes were loaded from.
     */
    static File locateHome() {
        String prop = System.getProperty("stub.server.home");
        if (prop != null && new File(prop, "seed.json").isFile()) {
            return new File(prop);
        }
        File cwd = new File("stubs/server");
        if (new File(cwd, "seed.json").isFile()) {
            return cwd.getAbsoluteFile();
        }
        try {
            File dir = new File(Db.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, "stubs/server");
                if (new File(candidate, "seed.json").isFile()) {
                    return candidate;
                }
            }
        } catch (URISyntaxException | SecurityException | NullPointerException ignore) {
            // fall through
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstub.server.home");
    }

    // ---------------------------------------------------------------- tables

    public JSONArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JSONArray());
    }

    public List<JSONObject> rows(String name) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : table(name)) {
            list.add((JSONObject) o);
        }
        return list;
    }

    public List<JSONObject> where(String name, Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows(name)) {
            if (test.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    public JSONObject first(String name, Predicate<JSONObject> test) {
        for (JSONObject row : rows(name)) {
            if (test.test(row)) {
                return row;
            }
        }
        return null;
    }

    public JSONObject byId(String name, String id) {
        return id == null ? null : first(name, r -> id.equals(r.getString("id")));
    }

    JSONObject insert(String name, JSONObject row) {
        if (row.getString("id") == null) {
            row.put("id", newId(name.substring(0, Math.min(2, name.length()))));
        }
        table(name).add(row);
        return row;
    }

    String newId(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The user a token belongs to, or null for a missing or unknown token. */
    public JSONObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String userId = tokens.get(token);
        return userId == null ? null : byId("users", userId);
    }

    /** Stores an uploaded file and records it in the files table. */
    JSONObject storeFile(String fileName, byte[] bytes, String fileType) throws IOException {
        String id = newId("f");
        String safe = fileName == null || fileName.isEmpty() ? "upload.bin" : new File(fileName).getName();
        File target = new File(uploadDir, id + "-" + safe);
        Files.write(target.toPath(), bytes);
        JSONObject row = new JSONObject();
        row.put("id", id);
        row.put("name", safe);
        row.put("path", target.getAbsolutePath());
        row.put("fileType", fileType);
        row.put("createTime", now());
        return insert("files", row);
    }

    File fileOf(JSONObject fileRow) {
        File f = new File(fileRow.getString("path"));
        return f.isAbsolute() ? f : new File(home, fileRow.getString("path"));
    }

    // ---------------------------------------------------------------- time

    static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") text, or -1. */
    static long parse(String text) {
        if (text == null) {
            return -1;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                return new SimpleDateFormat(p).parse(text.trim()).getTime();
            } catch (ParseException ignore) {
                // next pattern
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- AES protocol

    /** Decrypts Base64 AES/ECB/PKCS5 text with the key; null if it is not such a cipher text. */
    static String aesDecrypt(String base64, String key) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64.trim());
            if (data.length == 0 || data.length % 16 != 0) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Encrypts as the app does (used for the hand-made requests in the README and by tests). */
    public static String aesEncrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The decrypted text, or the text itself when it is not cipher text (registration sends it plain). */
    static String decryptOrPlain(String text, String key) {
        String plain = aesDecrypt(text, key);
        return plain != null ? plain : text;
    }
}
