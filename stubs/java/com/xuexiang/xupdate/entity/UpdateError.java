// Stand-in for XUpdate's com.xuexiang.xupdate.entity.UpdateError (library not served here): an update failure
// with its code (2003: an update is already running; 2004: no newer version), a message to show and the detail.
package com.xuexiang.xupdate.entity;

/**
 * Defines ten codes only; the library has more, such as one for an ignored version.
 */
public class UpdateError extends Throwable {

    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_NO_WIFI = 2001;
    public static final int CHECK_NO_NETWORK = 2002;
    public static final int CHECK_UPDATING = 2003;
    public static final int CHECK_NO_NEW_VERSION = 2004;
    public static final int CHECK_JSON_EMPTY = 2005;
    public static final int CHECK_PARSE = 2006;
    public static final int PROMPT_UNKNOWN = 3000;
    public static final int DOWNLOAD_FAILED = 4000;
    public static final int INSTALL_FAILED = 5000;

    private final int code;

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String detail) {
        super(detail);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMsg() {
        switch (code) {
            case CHECK_NET_REQUEST:
                return "查询更新失败";
            case CHECK_NO_WIFI:
                return "没有wifi";
            case CHECK_NO_NETWORK:
                return "没有网络";
            case CHECK_UPDATING:
                return "正在进行版本更新";
            case CHECK_NO_NEW_VERSION:
                return "已经是最新版本";
            case CHECK_JSON_EMPTY:
                return "版本信息为空";
            case CHECK_PARSE:
                return "版本信息解析失败";
            case PROMPT_UNKNOWN:
                return "无法显示更新提示";
            case DOWNLOAD_FAILED:
                return "新版本下载失败";
            case INSTALL_FAILED:
                return "新版本安装失败";
            default:
                return "版本更新失败";
        }
    }

    /** The message to show, followed by the cause when there is one. */
    public String getDetailMsg() {
        String detail = getMessage();
        return detail == null || detail.isEmpty() ? getDisplayMsg() : getDisplayMsg() + ":" + detail;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", detailMsg='" + getDetailMsg() + "'}";
    }
}
