package com.calleVik.view.com;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接在本 WebView 中打开
 */
public class RyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
