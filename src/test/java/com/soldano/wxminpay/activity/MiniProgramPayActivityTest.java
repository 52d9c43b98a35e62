/*
 * Drives MiniProgramPayActivity under Robolectric. The SDK core is first initialised with a
 * recording listener. Each pay activity is then started with an intent carrying appId, userName
 * and path. A WeChat launch-mini-program response with a chosen extMsg is handed straight to
 * onResp. Outcomes are read back from the listener's recorded calls, the activity's finishing
 * state and the latest toast.
 */
package com.soldano.wxminpay.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.peltetra.msdk.ZSwanCore;
import com.peltetra.testsupport.SdkTestSupport;
import com.peltetra.testsupport.SdkTestSupport.RecordingListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// The WeChat SDK's classes lack stack map frames; instrumenting them has Robolectric recompute them.
// This config gets its own sandbox: starting the server stand-in here would repoint the proxy for others.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class MiniProgramPayActivityTest {
    /**
     * Shared by every step of the one test, so calls pile up across activities and the size and
     * index checks below count from the first pay.
     */
    private final RecordingListener rec = new RecordingListener();

    /**
     * Runs the activity only through onCreate, so onResume and onPause happen only when a caller
     * drives the returned controller further, as the no-answer step does.
     */
    private static ActivityController<MiniProgramPayActivity> launch(Activity activity, String path) {
        Intent intent = new Intent(activity, MiniProgramPayActivity.class)
                .putExtra("appId", "wx123").putExtra("userName", "gh_pay").putExtra("path", path);
        return Robolectric.buildActivity(MiniProgramPayActivity.class, intent).create();
    }

    private MiniProgramPayActivity pay(Activity activity, String path) {
        return launch(activity, path).get();
    }

    /**
     * Calls onResp directly with a fresh Resp that carries only extMsg, so no WeChat app or round
     * trip is needed; passing null gives an answer with no extMsg at all.
     */
    private void answer(MiniProgramPayActivity a, String extMsg) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        a.onResp(resp);
    }

    // Mini-program pay: success, fail, cancel, a bad or empty answer, and coming back with no answer reach payCallback; a missing field cancels
    @Test
    public void miniProgramPay() {
        SdkTestSupport.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers rec as the listener whose calls and last result are asserted below.
        ZSwanCore.getInstance().init(activity, "", rec);
        MiniProgramPayActivity a = pay(activity, "pages/pay?order=1");
        answer(a, "{\"payResult\":\"success\"}");
        // Even after success has finished the activity, the later answers go to the same instance
        // and each still adds one recorded call.
        assertTrue(a.isFinishing());
        answer(a, "{\"payResult\":\"fail\",\"errorMsg\":\"余额不足\"}");
        assertTrue(rec.last.getString("errorMessage").contains("余额不足"));
        answer(a, "{\"payResult\":\"cancel\"}");
        answer(a, "not json");
        answer(a, null);
        // The first answer is recorded as Pay 1, and the fail, cancel, non-JSON and null answers
        // each as Pay 2, in that order.
        assertEquals("[Pay 1, Pay 2, Pay 2, Pay 2, Pay 2]", rec.calls.toString());
        // A null path is the missing field: the activity toasts and finishes from onCreate alone,
        // and the count goes from five to six.
        MiniProgramPayActivity missing = pay(activity, null);
        assertEquals("必要参数不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
        assertEquals(6, rec.calls.size());
        // Resume, pause, resume with no onResp mimics coming back without an answer; the test
        // waits through idleUntil for the activity to finish, then expects Pay 2 as the seventh
        // call.
        MiniProgramPayActivity back = launch(activity, "pages/pay?order=2").resume().pause().resume().get();
        SdkTestSupport.idleUntil(back::isFinishing);
        assertEquals("Pay 2", rec.calls.get(6));
    }
}
