/*
 * Hosts one web page in a WebView, either loaded from a remote address or rendered from an HTML
 * string passed in the launching bundle. doOnCreate runs initView, initEvent and initData in that
 * order, because initData needs the found views. Link clicks outside the starting page's base path
 * are routed into a new instance of this screen. Load failures are flagged in the shared loadError
 * field and turned into the error panel when the page finishes. Page file inputs go through an
 * image picker whose result returns in onActivityResult to whichever stored WebView callback is
 * waiting.
 */
package com.zenrira.fsgrid.college.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmerex.buz.okgo.utils.OkLogger;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.zenrira.fsgrid.college.R;
import com.zenrira.fsgrid.college.interfaces.OnWebViewInteractListener;
import com.zenrira.fsgrid.college.ui.views.DeleteDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * Also serves as the JavaScript bridge object, registered under the name "android" in initWebView.
 */
public class RemoteWebPageActivity extends BaseActivity implements OnWebViewInteractListener {

    private WebView webView;
    private ProgressBar progressBar;

    private TextView tvLeft, tvRight, tvTitle;
    private LinearLayout llLoadErrorContainer;
    private ImageView ivLoad;

    private String url;
    private String picture;
    private String title;
    /**
     * Address prefix without the query string; http links equal to it stay in this WebView, and
     * all other http links open a new screen.
     */
    private String baseUrl;

    private AnimationDrawable animationDrawable;

    //回调接口
    public ValueCallback<Uri[]> mCallback4Arr;
    /**
     * Pending single-Uri callback from the openFileChooser overloads; it is handled the same way
     * as mCallback4Arr.
     */
    private ValueCallback<Uri> mCallback4One;
    private ArrayList<ImageItem> selectPictures;//图片选择结果集

    /**
     * Set by a load error or a suspicious page title, read and reset in onPageFinished.
     */
    private boolean loadError;


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        initView();
        initEvent();
        initData();
    }

    protected void initView() {
        tvLeft = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);

        ivLoad = findViewById(R.id.iv_load);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.pb);

        llLoadErrorContainer = findViewById(R.id.ll_load_error_container);
    }

    protected void initEvent() {
        // The right-hand action calls clickRight, which is an empty hook; tapping the error panel
        // reloads url through onClick.
        tvLeft.setOnClickListener(v -> finish());
        tvRight.setOnClickListener(v -> clickRight());
        llLoadErrorContainer.setOnClickListener(this::onClick);

    }

    protected void initData() {

        // Created before the page loads because onPageStarted clears it on every navigation.
        selectPictures = new ArrayList<>();

        initWebView();
        //获取传入的url
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            url = bundle.getString("url");
            picture = bundle.getString("PICTURE");
            title = bundle.getString("title");
            baseUrl = bundle.getString("baseUrl");

            //如果没有传入baseUrl或者传的是空字符串，拼接baseUrl
            if (TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(url)) {
                // Keeps everything before the first "?", so a url ending in page?id=3 gives a
                // baseUrl ending in page; a url without "?" is its own baseUrl.
                baseUrl = url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
            }
        }
        OkLogger.i("RemoteWebPageActivity ----> initData --- > url = " + url + " ----> baseUrl = " + baseUrl);
        //加载不同的网页URL
        if (null != url && (url.startsWith("http") || url.startsWith("https"))) {
            webView.loadUrl(url);

        } else if (!TextUtils.isEmpty(picture)) {//检测HTML字符串
            // The picture text is wrapped in a body element and appended after url in the loaded
            // data.
            String content = "<body>\n" + picture + "\n</body>";

            webView.loadData(url + content, "text/html", "UTF-8");
        } else {
            webView.loadData(url, "text/html", "UTF-8");
        }

        if (null != title && title.length() > 8) {
            // Titles longer than 8 characters are cut; a 10-character title becomes its first 8
            // characters plus "...", 11 in total.
            title = title.substring(0, 8) + "...";
        }
        //更新布局上的title,若无则显示详情
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("详情");
        }


    }

    /**
     * Must run before any load call so the settings, bridge and clients are already attached to
     * the first page.
     */
    private void initWebView() {
        //1,隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        //2. 设置Settings
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用js
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);

        //设置JS与native的交互接口
        webView.addJavascriptInterface(this, "android");

        //3.  设置WebViewClient
        webView.setWebViewClient(mWebViewClient);

        //4.  设置WebChromClient
        webView.setWebChromeClient(mChromeClient);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

    }

    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            loadError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
            OkLogger.i("shouldOverrideUrlLoading-->  %s", urlStr);
            // A "scheme:" link starts an ACTION_VIEW intent, then still falls through to the
            // checks below and, not starting with "http", to the default handling.
            if (urlStr.startsWith("scheme:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                startActivity(intent);
            }
            // 如果urlStr以http开头
            if (urlStr.startsWith("http")) {
                //如果urlStr含有?并且是这个路径的话
                if (urlStr.contains("?") && urlStr.substring(0, urlStr.indexOf("?")).equals(baseUrl)) {
                    view.loadUrl(urlStr);
                    //如果不含有?并且也是这个路径的话
                } else if (!urlStr.contains("?") && urlStr.equals(baseUrl)) {
                    view.loadUrl(urlStr);

                    //剩下的url都拦截掉
                } else {
                    // Only the url is passed, so the new screen derives its own baseUrl from this
                    // link.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", urlStr);
                    //打开一个WebView
                    gotoActivity(getMyActivity(), RemoteWebPageActivity.class, bundle);
                }

                // Returning true tells the WebView that every http link was handled here, whether
                // reloaded in place or opened elsewhere.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, urlStr);
        }

        @Override
        public void onPageStarted(WebView view, String urlStr, Bitmap favicon) {
            OkLogger.i("onPageStarted-->  %s", urlStr);
            selectPictures.clear();
        }

        @Override
        public void onPageFinished(WebView view, String urlStr) {
            OkLogger.i("onPageFinished-->  %s", urlStr);
            // The flag is reset after showing the error page so the next successful load, such as
            // a retry, hides it again.
            if (loadError) {
                showErrorPage();
                loadError = false;
            } else {
                hideErrorPage();
            }
            // Runs after every finished page, including error pages, because image sizing script
            // must wait for the DOM to exist.
            resetImageSize();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            OkLogger.i("onReceivedSslError-->  %s", error.toString());
            handler.cancel();
        }
    };

    private WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            OkLogger.i("onProgressChanged == ", newProgress + "");
            // The load animation is only hidden once progress passes 30 and it is still running;
            // hideLoadAnim nulls the field so this happens once per animation.
            if (newProgress > 30 && animationDrawable != null && animationDrawable.isRunning()) {
                hideLoadAnim();
            }
            // At 100 the bar is hidden; any lower value shows it again, so a new navigation makes
            // it reappear.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            OkLogger.i("onReceivedTitle == %s", title);
            // Some failures arrive only as an error-like page title, so the title is checked as
            // well as onReceivedError.
            checkPageError(title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            //参数origin为发生地理定位请求的网站,参数callback是一个GeolocationPermissions.Callback的对象,
            //你需要告诉它是否允许此网站使用地理位置.参数retain用于决定是否保留此网站的权限.
            //先询问用户，只允许本次，不保留
            new DeleteDialog.Builder(RemoteWebPageActivity.this)
                    .setTitleText(origin + " 请求获取您的位置")
                    .setPositiveText("允许")
                    .setNegativeText("拒绝")
                    .setCanceledOnTouchOutside(false)
                    .setPositiveListener((dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeListener((dialog, which) -> callback.invoke(origin, false, false))
                    .create();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored so onActivityResult can deliver the chosen files; returning true tells the
            // WebView this screen will answer the callback.
            mCallback4Arr = filePathCallback;
            selectPicture();
            return true;
        }

        /**
         * 低于5.0的调用
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback,
                                       String acceptType, String capture) {

            mCallback4One = valueCallback;
            selectPicture();
        }

        /**
         * 低于5.0的调用
         */
        protected void openFileChooser(ValueCallback<Uri> valueCallback) {
            mCallback4One = valueCallback;
            selectPicture();
        }

        /**
         * 低于5.0的调用
         */
        protected void openFileChooser(ValueCallback valueCallback,
                                       String acceptType) {

            mCallback4One = valueCallback;
            selectPicture();
        }

    };

    // 让页面中的图片宽度不超出屏幕
    private void resetImageSize() {
        // Injected script caps every img at the page width and keeps its aspect ratio with height
        // auto.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++) { var img = objs[i];  img.style.maxWidth = '100%';  img.style.height = 'auto'; }})()");
    }

    private void checkPageError(String title) {
        // Any title containing one of these markers, compared case-insensitively only for "error",
        // marks the load as failed; a title such as "Error 404" matches twice but sets the same
        // flag.
        if (title.contains("网页无法打开") || title.contains("404") || title.contains("500") || title.toLowerCase().contains("error") || title.contains("about:blank")) {
            loadError = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remote_webview;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and only leaves the screen when there is no earlier
        // page.
        if (webView.canGoBack()) {  // 表示按返回键时的操作
            webView.goBack();   // 后退
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // The WebView is cleared and destroyed before super.onDestroy so its resources are
        // released while the activity still exists.
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not request code 1004, so any picker-style result
        // returned to this activity feeds the pending callbacks.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            selectPictures.addAll(images);

            Uri[] uris = getUris(images);

            if (mCallback4One != null) {
                // A single-Uri callback receives only the first chosen image.
                mCallback4One.onReceiveValue(uris[0]);
                mCallback4One = null;
            }
            if (mCallback4Arr != null) {
                mCallback4Arr.onReceiveValue(uris);
                mCallback4Arr = null;
            }

        }
        // Cancelling answers each pending callback with null and clears it, so every callback is
        // answered exactly once.
        if (resultCode == RESULT_CANCELED) {
            if (mCallback4Arr != null) {
                mCallback4Arr.onReceiveValue(null);
                mCallback4Arr = null;
            }
            if (mCallback4One != null) {
                mCallback4One.onReceiveValue(null);
                mCallback4One = null;
            }

        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_load_error_container:
                //重新加载
                webView.loadUrl(url);
                break;
        }
    }

    @Override
    @JavascriptInterface
    public void onWebViewClicked(String str, String currentSn, String pre_sn) {
        OkLogger.i(getClass().getSimpleName() + "---> tag = " + str + ", value = " + currentSn);
    }

    private RemoteWebPageActivity getMyActivity() {
        return this;
    }

    /* *****************************************
     **** 异常页面
     *****************************************/
    private void showErrorPage() {
        tvTitle.setVisibility(View.INVISIBLE);
        tvRight.setVisibility(View.INVISIBLE);
        llLoadErrorContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    /**
     * tvRight is not made visible again here, so it stays hidden after an error page.
     */
    private void hideErrorPage() {
        tvTitle.setVisibility(View.VISIBLE);
        llLoadErrorContainer.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }


    /* *****************************************
     **** 上传文件
     *****************************************/
    private void selectPicture() {

        // The picker is a shared singleton, so these settings, multi-select up to 4 images without
        // cropping, are applied again before each launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(4);
        Intent intent = new Intent(RemoteWebPageActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 1004);
    }

    private Uri[] getUris(ArrayList<ImageItem> selectedImages) {
        // One Uri per selected item, built from its file path in the same order.
        Uri[] uris = new Uri[selectedImages.size()];

        for (int i = 0; i < selectedImages.size(); i++) {
            uris[i] = Uri.fromFile(new File(selectedImages.get(i).path));
        }
        return uris;
    }


    /* *****************************************
     **** 自定义等待框
     *****************************************/
    private void showLoadAnim() {
        ivLoad.setVisibility(View.VISIBLE);
        // Requires the ImageView's drawable to be an AnimationDrawable; the reference is kept so
        // onProgressChanged can stop it later.
        animationDrawable = (AnimationDrawable) (ivLoad.getDrawable());
        animationDrawable.start();
    }

    private void hideLoadAnim() {
        animationDrawable.stop();
        ivLoad.setVisibility(View.GONE);
        animationDrawable = null;
    }

    /**
     * Empty hook for the title bar's right-hand button.
     */
    public void clickRight() {
    }

    @Override
    @JavascriptInterface
    public String passInfo2WebView() {
        return "";
    }
}
