/*
 * Red-packet notice filled from the Bundle given at construction. onCreate writes the amount with
 * a 元 suffix, the title, the content and the official account into their TextViews, and the close
 * icon dismisses it.
 */
package com.calleVik.view.com;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.peltetra.core.RequestManager;
import com.peltetra.means.OutilTool;

/**
 * 红包领取提示弹窗：金额、标题、内容、公众号
 */
public class RyRedPacketDialog extends RYDialog {
    /**
     * Read once in onCreate under the keys money, detail_title, detail_content and
     * official_account. For example, money 6 shows as 6元, while a missing money key shows null元
     * because of the string concatenation.
     */
    private Bundle bundle;

    public RyRedPacketDialog(Context context, Bundle bundle, RequestManager requestManager) {
        super(context);
        this.bundle = bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(View.inflate(getContext(), OutilTool.getIdByName("ry_red_packet_dialog", "layout", getContext()), null));
        ((TextView) findViewById(OutilTool.getIdByName("tv_money", "id", getContext()))).setText(bundle.getString("money") + "元");
        ((TextView) findViewById(OutilTool.getIdByName("tv_detail_title", "id", getContext()))).setText(bundle.getString("detail_title"));
        ((TextView) findViewById(OutilTool.getIdByName("tv_detail_content", "id", getContext()))).setText(bundle.getString("detail_content"));
        ((TextView) findViewById(OutilTool.getIdByName("tv_official_account", "id", getContext()))).setText(bundle.getString("official_account"));
        // The close icon is one way out; cancelable is left at Dialog's default, so back also
        // dismisses the dialog.
        findViewById(OutilTool.getIdByName("iv_close", "id", getContext())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
