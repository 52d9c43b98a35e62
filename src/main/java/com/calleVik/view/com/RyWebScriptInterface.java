/*
 * Methods a web page calls from JavaScript for a RyHalfScreenWebDialog. close shuts the dialog,
 * and when the dialog cannot be cancelled it also calls ZSwanCore.zhuxiao. selectImage opens the
 * system image picker from the activity behind the dialog.
 */
package com.calleVik.view.com;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.peltetra.core.RequestManager;
import com.peltetra.msdk.ZSwanCore;
import com.peltetra.utils.LogUtil;
import com.soldano.common.Constant;

/**
 * 网页调用的接口，以 "android" 注入
 */
public class RyWebScriptInterface {
    private RyHalfScreenWebDialog dialog;
    /**
     * Fixed at construction; it chooses between a plain dismiss and close followed by zhuxiao.
     */
    private boolean cancelable;

    public RyWebScriptInterface(RyHalfScreenWebDialog dialog, RequestManager requestManager, boolean cancelable) {
        this.dialog = dialog;
        this.cancelable = cancelable;
    }

    /**
     * 关闭网页弹窗，同关闭按钮：不可取消时关闭并退出登录
     */
    @JavascriptInterface
    public void close() {
        // JavaScript interface methods run on a WebView background thread, so the dialog work is
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancelable) {
                    dialog.dismiss();
                } else {
                    dialog.close();
                    ZSwanCore.getInstance().zhuxiao(dialog.getContext());
                }
            }
        });
    }

    /**
     * 选择图片，结果由 ZSwanCore.onActivityResult 上传并回传网页
     */
    @JavascriptInterface
    public void selectImage() {
        LogUtil.d("selectImage");
        Context context = dialog.getContext();
        // Walks ContextWrapper base contexts until it reaches an Activity, because
        // startActivityForResult needs one. A chain with no Activity makes the cast below throw
        // ClassCastException.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, Constant.AR_REQUEST_CHOOSE_PHOTO);
    }
}
