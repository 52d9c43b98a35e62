package com.calleVik.view.com;

import android.webkit.WebViewClient;

// TODO(H6): keeps links in the view
public class RyWebViewClient extends WebViewClient {
}
