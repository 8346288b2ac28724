/*
 * Static shortcuts: one tells the test build apart by its package name, and the others read the
 * code, data and message of a BaseResponse.
 */
package com.zenrira.fsgrid.college.utils;

import android.content.Context;

import com.talmerex.buz.bean.BaseResponse;

/**
 * DESC：特定快捷方法的工具类
 */
public class Quicker {

    //是否是测试
    public static boolean isTestApp(Context context) {
        return "com.zenrira.fsgrid.collegeTest".equals(context.getApplicationContext().getPackageName());
    }

    //请求数据业务层返回code成功
    public static boolean isCodeOk(BaseResponse<?> body) {
         // Code 0 counts as success; a null body throws.
         return body.getCode() == 0;
    }
    //请求数据业务层返回data有数据结果
    public static boolean isDataOk(BaseResponse<?> body) {
        return body.getData() != null;
    }

    //请求数据业务层返回结果--message
    public static String getResponseMsg(BaseResponse<?> body){
        return body.getMessage();
    }
}
