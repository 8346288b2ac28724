/*
 * Keeps user profile fields, a search history and arbitrary typed values in a private
 * SharedPreferences file. init must run first, because every other method uses the static
 * preferences and editor it sets. Boolean, Integer, String and Long values are stored natively
 * through set/get. Any other object is Java-serialized and stored as a Base64 string. The search
 * history is a JSON array of CourseItemBean written with fastjson, and every write commits
 * synchronously.
 */
package com.zenrira.fsgrid.college.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.utils.XUtil;
import com.talmerex.buz.bean.CourseItemBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class CollegePreference {

    private final static String LoginPreference = "LoginPreference";
    private final static String KEY_USER_ID = "userId";
    private final static String KEY_USER_AVATAR = "userAvatar";
    private final static String KEY_USER_SIGNATURE = "userSignature";
    private final static String KEY_SEARCH_HISTORY = "search_history";

    private static SharedPreferences preferences;
    /**
     * A single Editor is shared by all writes; each write commits through it.
     */
    private static SharedPreferences.Editor editor;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(LoginPreference, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void saveAccount(String userId) {
        putString(KEY_USER_ID, userId);
    }

    public static String getUserId() {
        return getString(KEY_USER_ID);
    }

    public static void saveAvatar(String userAvatar) {
        putString(KEY_USER_AVATAR, userAvatar);
    }

    public static String getAvatar() {
        return getString(KEY_USER_AVATAR);
    }

    public static void saveSignature(String userSignature) {
        putString(KEY_USER_SIGNATURE, userSignature);
    }

    public static String getSignature() {
        return getString(KEY_USER_SIGNATURE);
    }

    /**
     * Read-modify-write: loads the whole list, appends at the end with no duplicate check or size
     * limit, then rewrites the full JSON array.
     */
    public static void saveSearchHistory(CourseItemBean courseItemBean) {
        List<CourseItemBean> searchHistory = getSearchHistory();
        if (XUtil.isEmpty(searchHistory)) {
            searchHistory = new ArrayList<>();
        }
        searchHistory.add(courseItemBean);
        String json = JSONObject.toJSON(searchHistory).toString();
        putString(KEY_SEARCH_HISTORY, json);
    }

    public static List<CourseItemBean> getSearchHistory() {
        List<CourseItemBean> list = new ArrayList<>();
        String json = getString(KEY_SEARCH_HISTORY);
        // A missing or cleared key reads as "", and "[{}]" is also treated as no history; both
        // give an empty list.
        if (!TextUtils.isEmpty(json) && !"[{}]".equals(json)) {
            return JSONObject.parseArray(json, CourseItemBean.class);
        } else {
            return list;
        }
    }

    private static void putString(String key, String str) {//保存数据
        // commit blocks until the write is persisted; its boolean result is ignored.
        editor.putString(key, str).commit();
    }

    private static String getString(String key) {//获取数据
        // A missing key yields "".
        return preferences.getString(key, "");
    }

    private static void putInt(String key, int i) {//保存数据
        editor.putInt(key, i).commit();
    }

    private static int getInt(String key) {//获取数据
        return preferences.getInt(key, 0);
    }

    private static void putLong(String key, long l) {//保存数据
        editor.putLong(key, l).commit();
    }

    private static void putBoolean(String key, boolean b) {//保存数据
        editor.putBoolean(key, b).commit();
    }

    private static void putFloat(String key, float f) {//保存数据
        editor.putFloat(key, f).commit();
    }

    public static void clearSearchHistory() {
        // Putting null for a key removes it, so getSearchHistory then reads "" and returns an
        // empty list.
        putString(KEY_SEARCH_HISTORY, null);
    }

    public static void clear() {//清除所有数据
        // Only this method checks for a missing init; here, nothing happens if init never ran.
        if (editor != null) {
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Floats, nulls and all other objects fall through to serialization. A non-Serializable object
     * throws an IOException inside setObject, which is caught there, so nothing is stored.
     */
    public static void set(String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            setObject(key,value);
        }
        editor.commit();
    }

    public static <T> T get(String key, Class<T> clazz) {
        return get(key, clazz, null);
    }

    public static String get(String key) {
        return get(key, String.class);
    }

    /**
     * For Boolean, Integer and Long, a null defValue becomes false, 0 or 0L. For String, a missing
     * key yields null. Reading a key stored under a different native type throws
     * ClassCastException from SharedPreferences.
     */
    public static <T> T get(String key, Class<T> clazz, T defValue) {
        if (clazz == Boolean.class) {
            return clazz.cast(preferences.getBoolean(key,
                    defValue == null ? false : ((Boolean) defValue).booleanValue()));
        } else if (clazz == Integer.class) {
            return clazz.cast(preferences.getInt(key,
                    defValue == null ? 0 : ((Integer) defValue).intValue()));
        } else if (clazz == String.class) {
            String result = preferences.getString(key, defValue == null ? null : (String) defValue);
            return result != null ? clazz.cast(result) : null;
        } else if (clazz == Long.class) {
            return clazz.cast(preferences.getLong(key,
                    defValue == null ? 0L : ((Long) defValue).longValue()));
        } else {
            // A missing or undecodable object falls back to defValue.
            T obj = getObject(key, clazz);
            return obj == null ? defValue : obj;
        }
    }


    private static void setObject(String key, Object object) {
        ByteArrayOutputStream ost = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(ost);
            out.writeObject(object);
            // Base64 output is ASCII, so building the String with the default charset keeps it
            // intact.
            String objectVal = new String(Base64.encode(ost.toByteArray(), Base64.DEFAULT));
            editor.putString(key, objectVal);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                ost.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static <T> T getObject(String key, Class<T> clazz) {
        // An absent key returns null, and get then substitutes defValue.
        if (!preferences.contains(key)) {
            return null;
        }
        String objectVal = preferences.getString(key, null);
        // Base64.decode throws IllegalArgumentException on malformed input, and none of the
        // catches below handle it, so it reaches the caller.
        byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        ObjectInputStream ois = null;
        try {
            // A stored empty string decodes to zero bytes; returning early avoids the EOFException
            // that ObjectInputStream throws on an empty stream.
            if (buffer.length == 0) {
                return null;
            }
            ois = new ObjectInputStream(bais);
            // The cast is unchecked, so a type mismatch surfaces as ClassCastException where the
            // caller uses the result.
            return (T) ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                bais.close();
                if (ois != null){
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
