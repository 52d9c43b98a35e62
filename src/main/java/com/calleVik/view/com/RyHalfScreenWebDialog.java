/*
 * Shows a web page in a dialog that sits at the bottom in portrait or as a left-aligned panel in
 * landscape. onCreate builds the layout, sizes the window, configures the WebView with a
 * JavaScript bridge named "android" and loads the url given to the constructor. The static
 * imagePickerListener lets outside code push a picked image back into the page by calling
 * ImageSelectorDialogCallback in the dialog created last. The close icons go through onClick,
 * which chooses between a custom close listener, dismiss, or close followed by ZSwanCore's
 * zhuxiao. dismiss destroys the WebView and clears the shared listener.
 */
package com.calleVik.view.com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.soldano.common.ImagePickerListener;
import com.peltetra.core.RequestManager;
import com.peltetra.means.OutilTool;
import com.peltetra.msdk.BaseZHwanCore;
import com.peltetra.msdk.ZSwanCore;
import com.peltetra.utils.DisplayUtils;
import com.peltetra.utils.LogUtil;

/**
 * 半屏网页Dialog
 */
public class RyHalfScreenWebDialog extends RYDialog implements View.OnClickListener {

    /**
     * Shared by all instances: each onCreate replaces it with a callback bound to that dialog's
     * WebView, and any dismiss sets it to null, so callers must check for null before using it.
     */
    public static ImagePickerListener imagePickerListener;
    String url;
    WebView webView;
    RequestManager requestManager;
    /**
     * Set only by the four-argument constructor; it is called at the end of dismiss, after the
     * WebView is destroyed.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    /**
     * Decides what the close icons do; it is separate from the Android cancelable flag, which
     * onCreate always sets to false.
     */
    boolean mCancelable;
    /**
     * Static size of the window last built by onCreate, recorded before the cutout settings; in
     * portrait originWidth holds MATCH_PARENT, and in landscape originHeight does.
     */
    public static int originWidth;
    public static int originHeight;
    View.OnClickListener closeListener;
    ImageView ivDialogDismissLandscape;
    ImageView ivDialogDismissPortrait;

    /**
     * Defaults to cancelable, so the close icons simply dismiss.
     */
    public RyHalfScreenWebDialog(Context context, String url, RequestManager requestManager) {
        this(context, url, requestManager, true);
    }

    public RyHalfScreenWebDialog(Context context, String url, RequestManager requestManager, boolean cancelable) {
        super(context);
        this.url = url;
        this.requestManager = requestManager;
        this.mCancelable = cancelable;
    }

    public RyHalfScreenWebDialog(Context context, String url, RequestManager requestManager, DialogInterface.OnDismissListener onDismissListener) {
        this(context, url, requestManager, true);
        this.mOnDismissListener = onDismissListener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resources are looked up by name at runtime through OutilTool rather than through R
        // constants.
        View rootView = View.inflate(getContext(), OutilTool.getIdByName("ry_half_screen_web_dialog", "layout", getContext()), null);
        this.setContentView(rootView);
        // The back key and outside touches cannot close the dialog; only the close icons can,
        // through onClick.
        setCancelable(false);
        ivDialogDismissLandscape = rootView.findViewById(OutilTool.getIdByName("iv_dialog_dismiss_landscape", "id", getContext()));
        ivDialogDismissPortrait = rootView.findViewById(OutilTool.getIdByName("iv_dialog_dismiss_portrait", "id", getContext()));
        final Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            DisplayMetrics windowMetrics = getContext().getResources().getDisplayMetrics();
            if (OutilTool.isPortrait(getContext())) {
                dialogWindow.setGravity(Gravity.BOTTOM); //可以改变窗口的位置
                // Integer division runs first: a heightPixels of 2400 gives 2400 / 7 = 342, times
                // 6 = 2052 pixels.
                layoutParams.height = windowMetrics.heightPixels / 7 * 6;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                ivDialogDismissPortrait.setVisibility(View.VISIBLE);
                ivDialogDismissLandscape.setVisibility(View.GONE);
            } else {
                dialogWindow.setGravity(Gravity.START);
                // Width is the screen's short side plus 44dp; with a heightPixels of 1080 and 44dp
                // converting to 132 pixels, the width is 1212.
                layoutParams.width = windowMetrics.heightPixels + DisplayUtils.dp2px(getContext(), 44f);
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                ivDialogDismissPortrait.setVisibility(View.GONE);
                ivDialogDismissLandscape.setVisibility(View.VISIBLE);
            }
            originWidth = layoutParams.width;
            originHeight = layoutParams.height;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Lets the window extend into the short-edge display cutout; setAttributes pushes
                // this object, which also carries the size set above, to the window.
                layoutParams = dialogWindow.getAttributes();
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                dialogWindow.setAttributes(layoutParams);
                dialogWindow.getDecorView().setSystemUiVisibility(1280);
            }
        }
        webView = rootView.findViewById(OutilTool.getIdByName("half_screen_web_view", "id", getContext()));
        // Created after webView is assigned so the callback reaches this dialog's page; the picked
        // image url is placed as the argument of ImageSelectorDialogCallback.
        imagePickerListener = new ImagePickerListener() {
            @Override
            public void imagePickSuccess(String imageUrl) {
                String javascriptCommand = "javascript:ImageSelectorDialogCallback(" + imageUrl + ")";
                LogUtil.e("imagePickSuccess", "script:" + javascriptCommand);
                webView.loadUrl(javascriptCommand);
            }
        };
        /** 设置支持JavaScript脚本 **/
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new RyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // mCancelable is passed to the bridge by value here, so a later setUserCancelable call
        // changes only the close-icon behaviour in onClick, not the value the bridge holds.
        webView.addJavascriptInterface(new RyWebScriptInterface(this, requestManager, mCancelable), "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.loadUrl(url);
        LogUtil.d("HalfScreenWeb: " + url);
        ivDialogDismissLandscape.setOnClickListener(this);
        ivDialogDismissPortrait.setOnClickListener(this);
        // Taps on the dialog background are forwarded to
        // BaseZHwanCore.showDebugDialogByMultiClick.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseZHwanCore.showDebugDialogByMultiClick();
            }
        });
    }

    /**
     * webView is only assigned in onCreate, so this needs the dialog to have been shown first.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setUserCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
    }

    @Override
    public void show() {
        super.show();
        // The listener below reapplies the same flag value each time the system changes UI
        // visibility, so this state holds while the dialog is showing.
        getWindow().getDecorView().setSystemUiVisibility(4622);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new WebView.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        getWindow().getDecorView().setSystemUiVisibility(4622);
                    }
                }
        );

    }

    @Override
    public void onClick(View v) {
        LogUtil.d("HalfScreenDialog Cancelable: " + mCancelable);
        // A listener given to setCloseListener takes over both icons entirely; otherwise
        // mCancelable chooses between a plain dismiss and close followed by ZSwanCore's zhuxiao.
        if (closeListener == null) {
            if (mCancelable)
                dismiss();
            else {
                close();
                ZSwanCore.getInstance().zhuxiao(getContext());
            }
        } else
            closeListener.onClick(v);
    }

    public void setCloseListener(View.OnClickListener onClickListener) {
        // A null argument is ignored, so an installed close listener cannot be removed.
        if (onClickListener != null)
            this.closeListener = onClickListener;
    }

    private int retryDomainIndex = 0;

    @Override
    public void dismiss() {
        // The WebView is torn down after the window is gone. The shared picker callback is then
        // cleared so no later pick reaches a destroyed view.
        super.dismiss();
        webView.removeAllViews();
        webView.destroy();
        imagePickerListener = null;
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(this);
    }

}
