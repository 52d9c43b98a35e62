/*
 * Robolectric tests that drive the SDK's dialogs through their views. They check what reaches the
 * recording listener, the local test server, saved preferences and the web views. Each test starts
 * from reset support state, a running server and a newly built activity. Helpers find views by
 * resource name, fetch the newest dialog and read the fields of the last request sent to a path.
 * Background work is awaited with idleUntil and idleFor.
 */
package com.calleVik.view.com;

import static com.peltetra.testsupport.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.calleVik.view.RyTraditionalLoginDialog;
import com.calleVik.view.com.dialog.RySdkNetworkErrorDialog;
import com.mobile.auth.gatewayauth.AliAuthLoginUtil;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.peltetra.core.RequestManager;
import com.peltetra.means.OutilTool;
import com.peltetra.means.SPUtils;
import com.peltetra.msdk.ZSwanCore;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.UserInfo;
import com.peltetra.msdk.api.sdk.VivoSdkWan;
import com.peltetra.msdk.api.sdk.ZsPlatform;
import com.soldano.common.Constant;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    private RecordingListener rec;

    @Before
    public void setUp() {
        reset();
        server();
        // setup() takes the activity through create, start and resume, so dialogs can attach to a
        // visible window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rec = new RecordingListener();
    }

    private static int id(String name) {
        // Resolves a view id from its resource name at runtime, so the tests refer to layout names
        // rather than R constants.
        return OutilTool.getIdByName(name, "id", RuntimeEnvironment.getApplication());
    }

    private static <T> T view(Dialog d, String name) {
        // Unchecked cast: the caller's target type must match the view, or the assignment throws
        // ClassCastException.
        return (T) d.findViewById(id(name));
    }

    private static Dialog latest() {
        // Returns the most recently created dialog whether or not it is still showing, so the
        // tests check isShowing separately.
        return ShadowDialog.getLatestDialog();
    }

    private void initAgreed() {
        // Saving consent first keeps init from stopping at the permission hint that permissionHint
        // exercises.
        SPUtils.put(activity, "agree_hint_permission", true);
        ZSwanCore.getInstance().init(activity, "", rec);
    }

    private static Map<String, String> lastRequest(String pathEnd) {
        List<SdkServer.Request> all = server().requests(pathEnd);
        // Takes the newest request whose path ends with pathEnd; with no such request the index is
        // -1 and the test fails.
        return all.get(all.size() - 1).fields;
    }

    private static void type(Dialog d, String field, String text) {
        ((TextView) view(d, field)).setText(text);
    }

    // Half-screen web dialog: address, close control, close / logout, image pick and upload
    @Test
    public void halfScreenWebDialog() {
        // Init makes rec the SDK listener, so the logout reported on close later shows up in
        // rec.calls.
        initAgreed();
        String url = "https://h5.sdkhost.example/page.html";
        RyHalfScreenWebDialog d = new RyHalfScreenWebDialog(activity, url, new RequestManager(activity));
        d.show();
        WebView web = view(d, "half_screen_web_view");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The web view must refuse mixed HTTP content on pages loaded over HTTPS.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // In portrait only the portrait close control shows, and the landscape one stays gone.
        assertEquals(View.GONE, ((View) view(d, "iv_dialog_dismiss_landscape")).getVisibility());
        // The bridge registered under the JavaScript name android is called directly, as the
        // page's script would call it.
        RyWebScriptInterface page = (RyWebScriptInterface) shadowOf(web).getJavascriptInterface("android");
        page.selectImage();
        // selectImage must start a picker for a result that asks for any image type.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Gives the content URI three known bytes so the upload reads real data.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The cancelled result comes first and must not upload; only the OK result with the same
        // URI starts the upload.
        ZSwanCore.getInstance().onActivityResult(pick.requestCode, Activity.RESULT_CANCELED, new Intent().setData(image));
        ZSwanCore.getInstance().onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(image));
        // The upload runs in the background, so the test idles until the dialog loads a
        // javascript: URL back into the web view.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        // The callback must pass a quoted https URL ending in .jpg, with the two slashes after
        // https: written as \/.
        assertTrue(shadowOf(web).getLastLoadedUrl().matches("javascript:ImageSelectorDialogCallback\\(\"https:\\\\/\\\\/\\S+\\.jpg\"\\)"));
        // Exactly one upload request shows that the cancelled result was ignored.
        assertEquals(1, server().requests("/ApiUploadForumImg.php").size());
        // The image field must equal the encoded text the test expects for the three bytes
        // registered above.
        assertEquals("AQID", lastRequest("/ApiUploadForumImg.php").get("image"));
        ((View) view(d, "iv_dialog_dismiss_portrait")).performClick();
        // The portrait close button only dismisses the dialog; it must not report a logout.
        assertFalse(d.isShowing());
        assertFalse(rec.calls.contains("LoginOut 1"));

        // Qualifiers apply to activities created afterwards, so a new activity is built to get
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        Activity land = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with the extra false argument and closed through the bridge instead of a button;
        // this path must dismiss the dialog and report LoginOut with code 1.
        RyHalfScreenWebDialog locked = new RyHalfScreenWebDialog(land, url, new RequestManager(land), false);
        locked.show();
        assertEquals(View.VISIBLE, ((View) view(locked, "iv_dialog_dismiss_landscape")).getVisibility());
        ((RyWebScriptInterface) shadowOf((WebView) view(locked, "half_screen_web_view")).getJavascriptInterface("android")).close();
        // Lets already queued main-thread work run, so the close takes effect before the checks.
        idleFor(0);
        assertFalse(locked.isShowing());
        assertTrue(rec.calls.contains("LoginOut 1"));
    }

    // Permission hint: the two links open the agreement and privacy pages; agreeing goes on and is saved
    @Test
    public void permissionHint() {
        // Without saved consent, init must stop at the permission hint and report nothing yet.
        ZSwanCore.getInstance().init(activity, "", rec);
        Dialog d = latest();
        assertTrue(d instanceof RyPermissionHintDialog);
        TextView text = view(d, "tv_text");
        // The hint text holds two clickable spans: first the user agreement, then the privacy
        // policy. Each opens a half-screen page with the URL from Constant.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        assertEquals(Constant.getUserAgreementUrl(activity), shadowOf((WebView) view(latest(), "half_screen_web_view")).getLastLoadedUrl());
        links[1].onClick(text);
        assertEquals(Constant.getPrivacyPolicyUrl(activity), shadowOf((WebView) view(latest(), "half_screen_web_view")).getLastLoadedUrl());
        // Following the links must not call the listener; only agreeing lets init continue.
        assertTrue(rec.calls.isEmpty());
        ((View) view(d, "btn_agree")).performClick();
        assertFalse(d.isShowing());
        // Agreeing must save true under the key initAgreed sets in advance, and finish init with
        // code 1.
        assertEquals(Boolean.TRUE, SPUtils.get(activity, "agree_hint_permission", Boolean.class));
        assertTrue(rec.calls.contains("Init 1"));
    }

    // Network error: init while offline shows the dialog; retry looks the IP up again
    @Test
    public void networkError() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored before the second retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, init must show the network error dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        initAgreed();
        Dialog d = latest();
        assertTrue(d instanceof RySdkNetworkErrorDialog);
        // The IP lookups made so far; the wait below expects one more than this.
        int lookups = server().requests("/ApiGetip.php").size();
        ((View) view(d, "btn_retry")).performClick();
        // A retry while still offline closes this dialog and shows a different instance.
        assertFalse(d.isShowing());
        assertNotSame(d, latest());
        assertTrue(latest().isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        ((View) view(latest(), "btn_retry")).performClick();
        // Once the network is back, retry closes the dialog and must send a new IP lookup.
        assertFalse(latest().isShowing());
        awaitRequests("/ApiGetip.php", lookups + 1);
    }

    /**
     * Registers a dialer for the same dial intent that SimulatorCheckUtil.canDial resolves, so
     * that check succeeds.
     */
    private void allowDial() {
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")), dialer);
    }

    // One-key login: no dialer → account dialog; phone token → login; server refusal or no key → account dialog
    @Test
    public void oneKeyLogin() throws Exception {
        VivoSdkWan platform = new VivoSdkWan(activity, rec);
        RequestManager rm = new RequestManager(activity);
        // With no dialer registered, one-key login must fall back to the account dialog.
        AliAuthLoginUtil.INSTANCE.doAliAuthLogin(activity, rec, rm, 1, platform, false);
        assertTrue(latest() instanceof RyTraditionalLoginDialog);
        latest().dismiss();
        allowDial();
        // The phone helper now hands out this token, and the one-key login request must send it as
        // its token field.
        PhoneNumberAuthHelper.setAvailableToken("phone-token-1");
        AliAuthLoginUtil.INSTANCE.doAliAuthLogin(activity, rec, rm, 1, platform, false);
        idleUntil(() -> rec.calls.contains("Login 1"));
        assertEquals("phone-token-1", lastRequest("/ApiOnceLogin.php").get("token"));
        // rec.last holds the latest callback bundle, whose uid must match LoginInfomayi; a token
        // must be stored as well.
        assertEquals(LoginInfomayi.zhognshangUid, rec.last.getString("uid"));
        assertFalse(LoginInfomayi.zhognshangToken.isEmpty());
        Dialog before = latest();
        // With an empty token the attempt must end on a new account dialog and add no callback,
        // leaving only the earlier Login 1.
        PhoneNumberAuthHelper.setAvailableToken("");
        AliAuthLoginUtil.INSTANCE.doAliAuthLogin(activity, rec, rm, 1, platform, false);
        idleUntil(() -> latest() != before && latest() instanceof RyTraditionalLoginDialog);
        assertEquals(1, rec.calls.size());
        Dialog refused = latest();
        refused.dismiss();
        // The same attempt with the network cut must also end on a new account dialog.
        offline(() -> {
            AliAuthLoginUtil.INSTANCE.doAliAuthLogin(activity, rec, rm, 1, platform, false);
            idleUntil(() -> latest() != refused && latest() instanceof RyTraditionalLoginDialog);
        });
    }

    // Account login: empty refused, wrong password shows the server's text, success saved with event 1006; isAuto logs in at once
    @Test
    public void accountLogin() {
        // Gives the platform login an account, so init and login end with an SDK account saved as
        // the last user.
        VivoUnionSDK.setAccount("open-account-login", "vivoName", "vivoToken");
        initAgreed();
        ZSwanCore.getInstance().login(activity);
        // Waits until an account is saved, so its credentials can be typed below.
        idleUntil(() -> !SPUtils.getLastUser(activity).getAccount().isEmpty());
        UserInfo user = SPUtils.getLastUser(activity);
        SPUtils.putUserToList(activity, "someone", "else", true);
        // Clears earlier callbacks, so the later checks count only logins made through the dialog.
        rec.calls.clear();
        VivoSdkWan platform = new VivoSdkWan(activity, rec);
        // No dialer is registered yet, so this opens the account dialog.
        AliAuthLoginUtil.INSTANCE.doAliAuthLogin(activity, rec, new RequestManager(activity), 1, platform, false);
        Dialog d = latest();
        ((View) view(d, "btn_login")).performClick();
        // Submitting with both fields empty must be refused locally with a toast.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        type(d, "et_account", user.getAccount());
        type(d, "et_password", "wrong");
        ((View) view(d, "btn_login")).performClick();
        // A wrong password must show the server's error text in a toast.
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(d, "et_password", user.getPassword());
        ((View) view(d, "btn_login")).performClick();
        idleUntil(() -> !d.isShowing());
        // There must be exactly one callback, Login with code 1, and the saved last user must be
        // the account just used.
        assertEquals("[Login 1]", rec.calls.toString());
        assertEquals(LoginInfomayi.zhognshangUid, rec.last.getString("uid"));
        assertEquals(user.getAccount(), SPUtils.getLastUser(activity).getAccount());
        // Opens the conversion-event database directly with flags 0 (read-write); the newest row
        // for event 1006 must carry the logged-in uid.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("conversion_event.db").getPath(), null, 0);
        try (Cursor c = db.rawQuery("SELECT UID FROM CONVERSION_EVENT WHERE EVENT = 1006", null)) {
            assertTrue(c.moveToLast());
            assertEquals(LoginInfomayi.zhognshangUid, c.getString(0));
        }
        db.close();
        // With a dialer registered, the next attempt must log in without user input and add a
        // second callback. The uid is cleared so the check can show that this login set it again.
        allowDial();
        LoginInfomayi.zhognshangUid = "";
        AliAuthLoginUtil.INSTANCE.doAliAuthLogin(activity, rec, new RequestManager(activity), 1, platform, false);
        idleUntil(() -> rec.calls.size() == 2);
        assertEquals(rec.last.getString("uid"), LoginInfomayi.zhognshangUid);
        assertFalse(latest().isShowing());
    }

    // Real name: the dialog shows; empty and invalid refused; a valid id number certifies and the caller's bundle reaches the login callback
    @Test
    public void realName() {
        VivoSdkWan platform = new VivoSdkWan(activity, rec);
        Bundle extra = new Bundle();
        extra.putString("uid", "caller");
        // Starts real-name entry with code 1 and a bundle from the caller.
        platform.zsPlatformPlugin.singlePlatformRealName(1, extra);
        Dialog d = latest();
        assertTrue(d instanceof RyUserInfoRealNameDialog);
        ((View) view(d, "btn_submit")).performClick();
        // Submitting with both fields empty is refused with a toast.
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        type(d, "et_name", "张三");
        type(d, "et_id_card", "110101199013071234");
        ((View) view(d, "btn_submit")).performClick();
        // An id number that fails validation is refused with a toast, and certification stays off.
        idleUntil(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ZSwanCore.getInstance().hasCertified());
        // A valid number certifies, closes the dialog and hands the caller's own bundle instance
        // to the login callback.
        type(d, "et_id_card", "11010119900307123X");
        ((View) view(d, "btn_submit")).performClick();
        idleUntil(() -> !d.isShowing());
        assertTrue(ZSwanCore.getInstance().hasCertified());
        assertEquals("[Login 1]", rec.calls.toString());
        assertSame(extra, rec.last);
        // With realNameLimit set, the next real-name dialog must hide its close control.
        ZsPlatform.realNameLimit = true;
        platform.zsPlatformPlugin.singlePlatformRealName(1, extra);
        assertEquals(View.GONE, ((View) view(latest(), "iv_close")).getVisibility());
    }
}
