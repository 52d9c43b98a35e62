package com.calleVik.view.com;

import android.webkit.WebViewClient;

/**
 * 页面内的链接在本 WebView 中打开（设置了 WebViewClient 即如此）
 */
public class RyWebViewClient extends WebViewClient {
}
