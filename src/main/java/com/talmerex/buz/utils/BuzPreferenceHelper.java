/*
 * Persists app settings and login state in one private SharedPreferences file: server URLs, the
 * auth token, account credentials, profile fields, camera stream data and a messaging type. All
 * methods are static and share one preferences handle and one Editor, both set by init. init must
 * therefore run before any other call, or those fields are still null and every call throws
 * NullPointerException. Writers go through the private put helpers, which commit at once. Readers
 * return an empty string, 0 or false when a key is absent.
 */
package com.talmerex.buz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import static com.talmerex.buz.utils.Constance.*;

public class BuzPreferenceHelper {
    private static final String COMMON = "sp_arc_buz";
    private static final String KEY_AUTH = "Token";
    private static SharedPreferences preferences;
    /**
     * One Editor is reused for every write; each put helper commits immediately, so no change
     * stays pending between calls.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Calling init again replaces both fields with a fresh handle and editor for the same file
     * name, so stored values survive.
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences(COMMON, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void saveDefaultUrl(String url) {
        putString(KEY_DEFAULT_URL, url);
    }

    public static String defaultUrl() {
        return preferences.getString(KEY_DEFAULT_URL, "");
    }

    public static void saveDefaultUrlType(String type) {
        putString(KEY_DEFAULT_URL_TYPE, type);
    }

    public static String defaultUrlType() {
        return preferences.getString(KEY_DEFAULT_URL_TYPE, "");
    }

    public static void saveBaseUrl(String url) {
        putString(KEY_BASE_URL, url);
    }

    public static String baseUrl() {
        return preferences.getString(KEY_BASE_URL, "");
    }

    /**
     * Stored under "Token", the same string HttpUtil uses as the header name, so the next request
     * it builds sends this value.
     */
    public static void saveHeaders(String value) {
        putString(KEY_AUTH, value);
    }

    public static String headers() {
        return preferences.getString(KEY_AUTH, "");
    }

    /**
     * The list is stored as a JSON array string, for example ["a","b"]. When the list is null or
     * empty nothing is written, and that includes the password.
     */
    public static void saveUserAccount(List<String> phone, String password) {
        if (phone != null && phone.size() > 0) {
            putString(KEY_USER_PHONE_NUM, new Gson().toJson(phone));
            putString(KEY_PASSWORD, password);
        }
    }

    /**
     * Returns a new empty list when nothing was saved. Otherwise Gson rebuilds the list from the
     * JSON written by saveUserAccount, so a stored ["a","b"] yields a two-element list.
     */
    public static List<String> getUserPhone() {
        List<String> phone = new ArrayList<>();
        String phoneJson = preferences.getString(KEY_USER_PHONE_NUM, null);
        if (phoneJson == null) {
            return phone;
        }
        return new Gson().fromJson(phoneJson, new TypeToken<List<String>>() {
        }.getType());
    }

    public static String getPassword() {
        return preferences.getString(KEY_PASSWORD, "");
    }

    /**
     * A missing key reads as 0, which is boxed into a Long.
     */
    public static Long getUserId() {
        return preferences.getLong(KEY_USERID, 0);
    }

    public static String getUserName() {
        return preferences.getString(KEY_USERNAME, "");
    }

    public static String getUserAvatar() {
        return preferences.getString(KEY_USERAVATAR, "");
    }

    public static String getOrgName() {
        return preferences.getString(KEY_ORGNAME, "");
    }

    public static String getPhone() {
        return preferences.getString(KEY_PHONENUM, "");
    }

    public static String getLastLoginTime() {
        return preferences.getString(KEY_LAST_LOGIN_TIME, "");
    }

    public static String getIdentifier() {
        return preferences.getString(KEY_IDENTIFIER, "");
    }

    public static Long getRolesId() {
        return preferences.getLong(KEY_ROLES_DATA_ID, 0);
    }


    public static void saveCameraData(long cameraId, String rtmpUrl) {
        putLong(KEY_CAMERAID, cameraId);
        putString(KEY_RTMPURL, rtmpUrl);
    }

    public static Long getCameraId() {
        return preferences.getLong(KEY_CAMERAID, 0);
    }


    public static String getRtmpUrl() {
        return preferences.getString(KEY_RTMPURL, "");
    }

    public static void saveIMType(int imType) {
        putInt(KEY_IMTYPE, imType);
    }

    public static Integer getIMType() {
        return preferences.getInt(KEY_IMTYPE, 0);
    }


    /**
     * commit writes synchronously on the calling thread, and its boolean result is not checked.
     */
    private static void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    private static void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    private static void putLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    private static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    private static void putFloat(String key, float value) {
        editor.putFloat(key, value).commit();
    }


    public static void saveLoginName(String name) {
        putString(KEY_LOGIN_NAME, name);
    }

    public static String getLoginName() {
        return preferences.getString(KEY_LOGIN_NAME, "");
    }

    /**
     * Shares KEY_PASSWORD with saveUserAccount, so whichever call runs last sets what getPassword
     * returns.
     */
    public static void savePassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    public static void saveRememberPass(boolean remember) {
        putBoolean(KEY_REMEMBER_PASS, remember);
    }

    public static boolean isRememberPass() {
        return preferences.getBoolean(KEY_REMEMBER_PASS, false);
    }
}
