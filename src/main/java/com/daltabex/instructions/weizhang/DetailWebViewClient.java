/*
 * WebViewClient for the detail page that blocks link navigation: it stops the current load and
 * returns true, so the WebView does not follow the URL.
 */
package com.daltabex.instructions.weizhang;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 详情页WebViewClient
 */
class DetailWebViewClient extends WebViewClient {
    
    final InsDescActivity activity;

    DetailWebViewClient(InsDescActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.stopLoading();
        return true;// 说明我的程序进行url的拦截
    }
    
}
