/*
 * Shows a non-cancelable notice with two links and an agree button; each link opens a
 * RyHalfScreenWebDialog on the user agreement or the privacy policy url. onCreate applies the
 * style, loads GameInfo, sets the width and calls initView, which builds the linked text and
 * reports a statistics node. Pressing agree calls the caller's listener, stores
 * agree_hint_permission as true through SPUtils and dismisses.
 */
package com.calleVik.view.com;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.soldano.common.Constant;
import com.soldano.common.GameInfo;
import com.peltetra.core.RequestManager;
import com.peltetra.means.OutilTool;
import com.peltetra.means.ResourceUtil;
import com.peltetra.means.SPUtils;

/**
 * Callers supply a RyPermissionListener that runs when agree is pressed.
 */
public class RyPermissionHintDialog extends RYDialog {
    private Button btnAgree;
    private Context mContext;
    private RyPermissionListener listener;
    private TextView tvText;
    private View rootView;

    public RyPermissionHintDialog(Context context, RyPermissionListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set on the context before inflating, so the views inflated below use it.
        getContext().setTheme(OutilTool.getIdByName("ry_style_dialog", "style", mContext.getPackageName(), mContext));
        rootView = View.inflate(mContext, OutilTool.getIdByName("ry_permission_hint_dialog", "layout", mContext.getPackageName(), mContext), null);
        this.setContentView(rootView);
        setCancelable(false);
        GameInfo.initGameInfo(mContext);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // Integer division runs first: a screen 1080 pixels wide gives 1080 / 7 = 154, times 6
            // = 924 pixels.
            layoutParams.width = screenWidth / 7 * 6;
        }
        initView();

    }

    private void initView() {
        btnAgree = findViewById(OutilTool.getIdByName("btn_agree", "id", mContext));
        tvText = findViewById(OutilTool.getIdByName("tv_text", "id", mContext));
        // Both spans index into this string: the agreement link covers characters 14 to 23 and the
        // privacy link covers 24 to 32, the full length.
        SpannableStringBuilder textSpannableBuilder = new SpannableStringBuilder("有关游戏隐私保护详情，请阅读游戏许可及服务协议及游戏隐私保护指引");
        // The start of this span is found in a shorter prefix of the full text; because that
        // prefix matches the full text, the index, 14, is the same.
        textSpannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(ResourceUtil.getColorId(getContext(), "ry_balck")));
                ds.setUnderlineText(true);//设置为true时text文字带有下划线
            }

            @Override
            public void onClick(View widget) {
                // Each tap creates a new web dialog with its own RequestManager; with the
                // three-argument constructor its close icons just dismiss it.
                RyHalfScreenWebDialog webDialog = new RyHalfScreenWebDialog(getContext(), Constant.getUserAgreementUrl(getContext()), new RequestManager(getContext()));
                webDialog.show();
            }
        }, "有关游戏隐私保护详情，请阅读游戏许可及服务协议".indexOf("游戏许可及服务协议"), "有关游戏隐私保护详情，请阅读游戏许可及服务协议".indexOf("游戏许可及服务协议") + "游戏许可及服务协议".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        textSpannableBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(ResourceUtil.getColorId(getContext(), "ry_balck")));
                ds.setUnderlineText(true);//设置为true时text文字带有下划线
            }

            @Override
            public void onClick(View widget) {
                RyHalfScreenWebDialog webDialog = new RyHalfScreenWebDialog(getContext(), Constant.getPrivacyPolicyUrl(getContext()), new RequestManager(getContext()));
                webDialog.show();

            }
        }, "有关游戏隐私保护详情，请阅读游戏许可及服务协议及游戏隐私保护指引".indexOf("游戏隐私保护指引"), "有关游戏隐私保护详情，请阅读游戏许可及服务协议及游戏隐私保护指引".indexOf("游戏隐私保护指引") + "游戏隐私保护指引".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is required for taps on a ClickableSpan to be delivered.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        tvText.setText(textSpannableBuilder);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the flag is saved and the dialog closes.
                listener.onClick(v);
                SPUtils.put(mContext, "agree_hint_permission", true);
                dismiss();
            }
        });
        // Reports statistics node 2 every time the view is built, which happens in each onCreate.
        new RequestManager(getContext()).statisticsNode(2);
    }


    /**
     * Callback for the agree button; it receives the button view.
     */
    public interface RyPermissionListener {
        public void onClick(View v);
    }
}
