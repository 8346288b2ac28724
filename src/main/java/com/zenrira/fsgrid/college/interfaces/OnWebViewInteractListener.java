/*
 * Methods a WebView page's JavaScript may call once an implementation is registered; each one
 * needs @JavascriptInterface.
 */
package com.zenrira.fsgrid.college.interfaces;

import android.webkit.JavascriptInterface;

public interface OnWebViewInteractListener {

    @JavascriptInterface
    String passInfo2WebView();

    @JavascriptInterface
    void onWebViewClicked(String webviewId, String flag, String extra);
}
