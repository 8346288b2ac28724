/*
 * Holds the application context in a lazily created singleton. On init it passes that context to
 * the helper utilities, the business context and the update library, and then sets up logging and
 * the image picker. init must come before getContext or any code relying on those helpers, because
 * the context field stays null until then.
 */
package com.zenrira.fsgrid.college;

import android.app.Application;
import android.content.Context;

import com.talmerex.base.BContext;
import com.talmerex.buz.BuzContext;
import com.talmerex.buz.okgo.utils.OkLogger;
import com.zenrira.fsgrid.college.utils.AppMetaData;
import com.zenrira.fsgrid.college.utils.CollegeMetaData;
import com.zenrira.fsgrid.college.utils.CollegePreference;
import com.zenrira.fsgrid.college.utils.MediaUtil;
import com.zenrira.fsgrid.college.utils.OkHttpUpdateService;
import com.zenrira.fsgrid.college.utils.ShowUtil;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.utils.UpdateUtils;

public class CollegeModule {
    
    private Context context;

    private CollegeModule() {

    }

    /**
     * The nested holder class delays creating the single instance until getInstance first loads
     * it, and class initialisation makes that creation thread-safe.
     */
    private static class Inner {
        static final CollegeModule instance = new CollegeModule();
    }

    public static CollegeModule getInstance() {
        return Inner.instance;
    }
    
    public void init(Application context){
        this.context = context;
        BContext.init(context);
        ShowUtil.init(this.context);
        AppMetaData.initialize(context);
        CollegeMetaData.initialize(this.context);
        CollegePreference.init(this.context);
        BuzContext.init(context);
        initVersionUpdate();
        OkLogger.debug(false);
        MediaUtil.getInstance().initImagePicker(this.context);
    }


    /**
     * Reads the stored context for the version code and package name, so it must run after init
     * sets the field. The cast back to Application holds because init only accepts an Application.
     */
    private void initVersionUpdate() {
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)               //不限于wifi下检查版本更新
                .isGet(true)                      //默认设置使用get请求检查版本
                .isAutoMode(false)                //默认设置非自动模式，可根据具体使用配置
                .param("versionCode", UpdateUtils.getVersionCode(context))  //设置默认公共请求参数
                .param("appKey", context.getPackageName())
                .supportSilentInstall(false)     //设置是否支持静默安装
                .setIUpdateHttpService(new OkHttpUpdateService())           //实现网络请求功能
                .init((Application) this.context);
        

    }

    public Context getContext(){
        return context;
    }
}
