/*
 * Sends the account-related requests: login, registration, profile and password changes, identity
 * checks, code-dictionary lookups and device records. Most calls build a JSONObject body and POST
 * it through HttpUtil. The dictionary lookup uses GET with HttpParams. The class keeps no state,
 * and results arrive only through the caller's AbsCallback. When a JSONException is caught, a
 * non-null callback receives onError with a new empty Response.
 */
package com.talmerex.buz.model;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Response;
import com.talmerex.buz.utils.HttpUtil;

import okhttp3.RequestBody;

/**
 * 功能描述  登录及个人信息相关的数据层
 */
public class LoginModel {

    /**
     * 登录
     *
     * @param userName    用户名
     * @param password    密码
     * @param absCallback 结果回调
     */
    public void login(String userName, String password, AbsCallback absCallback) {
        // The user name is sent under the key "mobile". isApp is always true and imageCode is
        // always the constant string "1", so callers supply only the credentials.
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", userName);
            json.put("password", password);
            json.put("isApp", true);
            json.put("imageCode", "1");
            HttpUtil.doPost("/api/sys/user/login", RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 注册
     *
     * @param userName       手机号
     * @param password       密码
     * @param realName       姓名
     * @param idCardNo       身份证号
     * @param phone          电话
     * @param unitType       单位类型
     * @param unitName       工作单位
     * @param secondUnitName 工作部门
     * @param absCallback    结果回调
     */
    public void register(String userName, String password, String realName, String idCardNo,
                         String phone, String unitType, String unitName, String secondUnitName,
                         AbsCallback absCallback) {
        // Parameters map to server keys by position: userName becomes mobile and realName becomes
        // name. phone is sent separately from mobile, and the other keys keep the parameter names.
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", userName);
            json.put("password", password);
            json.put("name", realName);
            json.put("idCardNo", idCardNo);
            json.put("phone", phone);
            json.put("unitType", unitType);
            json.put("unitName", unitName);
            json.put("secondUnitName", secondUnitName);
            HttpUtil.doPost("/api/sys/user/save", RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 修改用户信息
     *
     * @param json        修改的用户信息
     * @param absCallback 结果回调
     */
    public void modifyUserInfo(JSONObject json, AbsCallback absCallback) {
        try {
            // The caller's JSONObject is sent as-is, so the caller decides which keys are present
            // and owns their names and values.
            HttpUtil.doPost("/api/sys/user/update", RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 修改密码
     *
     * @param userName    手机号
     * @param oldPwd      旧密码
     * @param newPwd      新密码
     * @param absCallback 结果回调
     */
    public void modifyPwd(String userName, String oldPwd, String newPwd, AbsCallback absCallback) {
        JSONObject json = new JSONObject();
        try {
            // The new password goes under the plain key "password", next to mobile and
            // oldPassword.
            json.put("mobile", userName);
            json.put("oldPassword", oldPwd);
            json.put("password", newPwd);
            HttpUtil.doPost("/api/sys/user/changeUserPassword",
                    RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 校验用户信息
     *
     * @param mobile      手机号
     * @param realName    真实姓名
     * @param idCardNo    身份证号
     * @param absCallback 结果回调
     */
    public void checkUserInfo(String mobile, String realName, String idCardNo, AbsCallback absCallback) {
        JSONObject json = new JSONObject();
        try {
            // Uses the same key names as register (mobile, name, idCardNo), so the server receives
            // identity fields in the same shape.
            json.put("mobile", mobile);
            json.put("name", realName);
            json.put("idCardNo", idCardNo);
            HttpUtil.doPost("/api/sys/user/verifyUserInfo", RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }

    /**
     * 检测更新
     *
     * @param oldPwd      旧密码
     * @param newPwd      新密码
     * @param absCallback 结果回调
     */
    public void checkVersion(String oldPwd, String newPwd, AbsCallback absCallback) {
        HttpParams param = new HttpParams();
        param.put("oldPassword", oldPwd);
        param.put("password", newPwd);
        HttpUtil.doPost("/api/sys/user/login", "/api/sys/user/login", param, absCallback);
    }

    /**
     * 获取输入字典信息
     *
     * @param absCallback 结果回调
     */
    public void getCode(String parentCodeId, boolean isAll, boolean isTree, AbsCallback absCallback) {
        HttpParams param = new HttpParams();
        // The code type is always "UnitType", so this method only serves unit-type lookups.
        param.put("codeType", "UnitType");
        // TextUtils.isEmpty is true for both null and "", so either value leaves parentCodeId out
        // of the request entirely instead of sending an empty key.
        if (!TextUtils.isEmpty(parentCodeId)) {
            param.put("parentCodeId", parentCodeId);
        }
        // Both flags are sent as booleans.
        param.put("isAll", isAll);
        param.put("isTree", isTree);
        HttpUtil.doGetParams("/api/sys/sysCode/getCodeByType", param, absCallback);
    }

    /**
     * 记录用户的登录等相关信息
     *
     * @param userName
     * @param absCallback
     */
    public void addDeviceRecord(String action, String userName, String realName, AbsCallback absCallback) {
        // The device fields are read from android.os.Build at call time. For example, a brand "X"
        // with model "Y" is sent as phoneModel "X Y", with one space between them.
        JSONObject json = new JSONObject();
        try {
            //登录状态
            json.put("action", action);
            //品牌名和型号
            json.put("phoneModel", Build.BRAND + " " + Build.MODEL);
            json.put("realName", realName);
            json.put("userName", userName);
            //系统版本
            json.put("systemVersion", Build.VERSION.RELEASE);
            // The action, user name and real name are sent exactly as the caller passes them. No
            // value is checked before the POST.
            HttpUtil.doPost("/api/sys/user/addUserDeviceRecord",
                    RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json + ""), absCallback);
        } catch (JSONException ignore) {
            if (null != absCallback) {
                absCallback.onError(new Response());
            }
        }
    }


}
