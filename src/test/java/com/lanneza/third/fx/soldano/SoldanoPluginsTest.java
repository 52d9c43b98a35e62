/*
 * Drives SoldanoPlugins end to end under Robolectric against the SdkServer test server, checking
 * init, login, pay, role reports, exit, logout and account switching, lifecycle timing and the
 * debug dialog. Each test starts from reset(). It stores the server's request count in mark so
 * sent() sees only this test's requests, and it builds a fresh activity and plugin whose login and
 * logout callbacks append strings to host. Most tests call init() first, because initialisation
 * only finishes after agree() clicks the agreement dialog; login() then needs an account set on
 * VivoUnionSDK. Waits use idleUntil and idleFor, which run the main looper so that posted and
 * delayed work happens.
 */
package com.lanneza.third.fx.soldano;

import static com.peltetra.testsupport.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calleVik.view.com.RyHalfScreenWebDialog;
import com.calleVik.view.com.RyRedPacketDialog;
import com.hzwx.fx.sdk.core.entity.FxInitConfig;
import com.hzwx.fx.sdk.core.entity.PlatformPayParams;
import com.hzwx.fx.sdk.core.entity.Report;
import com.hzwx.fx.sdk.core.entity.RoleMessage;
import com.peltetra.core.RequestManager;
import com.peltetra.means.HeartbeatService;
import com.peltetra.means.OutilTool;
import com.peltetra.means.SPUtils;
import com.peltetra.msdk.ZSwanCore;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.sdk.ZsPlatform;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SoldanoPluginsTest {
    /**
     * The server's reply for this path is shared by every test, so a test that gives it a true
     * reply puts a false one back in a finally block.
     */
    private static final String RED = "/ApiGetActivity.php";
    /**
     * Every callback the plugin makes to the game, in order, as text such as "init", "logout",
     * "login SUCCESS <data>" or "pay FAILURE"; last() and frequency counts read it.
     */
    private final List<String> host = new ArrayList<>();
    private Activity game;
    private SoldanoPlugins plugin;
    /**
     * Server request count when the test began; sent() skips everything before it, so requests
     * from earlier tests never match.
     */
    private int mark;

    @Before
    public void setUp() {
        // Clears the SDK's static session fields so that a login from another test cannot carry
        // over into this one.
        reset();
        mark = server().requests().size();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new SoldanoPlugins();
        // Records the result and the info's extended data, or null when info is null, so a failed
        // login shows as "login FAILURE null".
        plugin.setLoginCallback((r, info, msg, sw) -> host.add("login " + r + " " + (info == null ? null : info.getExtendedData())));
        plugin.setLogoutCallback(() -> host.add("logout"));
    }

    /**
     * Returns this test's requests whose path ends with pathEnd, keeping only those whose "node"
     * field equals node when node is non-null; sent("/collect.php", "open"), for example, gives
     * the activation reports.
     */
    private List<SdkServer.Request> sent(String pathEnd, String node) {
        List<SdkServer.Request> all = server().requests(), out = new ArrayList<>();
        for (SdkServer.Request r : all.subList(mark, all.size())) {
            if (r.path.endsWith(pathEnd) && (node == null || node.equals(r.fields.get("node")))) out.add(r);
        }
        return out;
    }

    private int count(String node) {
        return sent("/collect.php", node).size();
    }

    /**
     * Counts the "online" collect reports of one type, "start" when online timing begins and
     * "stop" when it ends.
     */
    private int online(String type) {
        int n = 0;
        for (SdkServer.Request r : sent("/collect.php", "online")) if (type.equals(r.fields.get("type"))) n++;
        return n;
    }

    /**
     * Latest host entry, or the empty string before any, so startsWith checks inside waits never
     * hit an empty list.
     */
    private String last() {
        return host.isEmpty() ? "" : host.get(host.size() - 1);
    }

    /**
     * Waits for a dialog to appear, then clicks its btn_agree view, which is looked up by name
     * because the id is one of the SDK's resources.
     */
    private void agree() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(OutilTool.getIdByName("btn_agree", "id", game)).performClick();
    }

    /**
     * Init is only complete once the agreement is accepted and the init callback has added "init".
     */
    private void init() {
        plugin.init(game, new FxInitConfig(), () -> host.add("init"));
        agree();
        idleUntil(() -> host.contains("init"));
    }

    private void login(String openId) {
        VivoUnionSDK.setAccount(openId, "name", "auth");
        // The size is taken before the call so the wait needs a new entry; otherwise a "login ..."
        // string already at the end of host would end it at once.
        int n = host.size();
        plugin.login(game);
        idleUntil(() -> host.size() > n && last().startsWith("login"));
    }

    /**
     * A new openId on each call from the nanosecond clock, so each login is a new account unless a
     * test reuses an id on purpose.
     */
    private static String uniq() {
        return "open-" + System.nanoTime();
    }

    /**
     * One role report with fixed values (server 3, role r1 named hero, level 12) that tests later
     * look for in requests and in VivoUnionSDK's reported roles.
     */
    private void report(Report type) {
        RoleMessage m = new RoleMessage();
        m.setServerId("3");
        m.setServerName("s3");
        m.setRoleId("r1");
        m.setRoleName("hero");
        m.setLevel(12);
        plugin.reportedData(type, m);
    }

    /**
     * A 600 totalFee; the order request is expected to carry money "6" while the pay info handed
     * to VivoUnionSDK keeps "600".
     */
    private PlatformPayParams payParams() {
        PlatformPayParams p = new PlatformPayParams();
        p.setCpTradeNo("g-1");
        p.setServerId("3");
        p.setTotalFee(600);
        p.setProduct("gem");
        p.setProductNumber(1);
        return p;
    }

    @Test // Init
    public void initAsksAgreementThenStartsVivoAndSendsOpenStatistics() {
        VivoUnionSDK.setChannelInfo("vivo-ch");
        plugin.init(game, new FxInitConfig(), () -> host.add("init"));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Until the agreement is accepted VivoUnionSDK has no app id and no callback has reached
        // the game.
        assertNull(VivoUnionSDK.getAppId());
        assertTrue(host.isEmpty());
        agree();
        idleUntil(() -> host.contains("init"));
        assertEquals("105512345", VivoUnionSDK.getAppId());
        idleUntil(() -> count("open") >= 1);
        // After the first open report, pdata holds the address returned by the IP lookup.
        assertTrue(ZsPlatform.pdata.contains("127.0.0.1"));

        // Advancing the looper clock 3 s lets the delayed ad-id request run; it carries the
        // channel info set above and its answer is stored as "adId".
        idleFor(3000);
        idleUntil(() -> SPUtils.get(game, "adId", String.class) != null);
        assertEquals("vivo-ch", sent("/ApiGetVivoAidV2.php", null).get(0).fields.get("channelInfo"));
        assertFalse(SPUtils.get(game, "adId", String.class).isEmpty());
        // A second open report and a login report are expected only after a further 5 s on the
        // looper clock.
        idleFor(5000);
        idleUntil(() -> count("open") >= 2 && count("login") >= 1);

        // A second init must call back again but show no new dialog, so the latest dialog stays
        // the same object.
        Dialog hint = ShadowDialog.getLatestDialog();
        plugin.init(game, new FxInitConfig(), () -> host.add("init"));
        idleUntil(() -> Collections.frequency(host, "init") == 2);
        assertSame(hint, ShadowDialog.getLatestDialog());
    }

    @Test // Login
    public void loginSignsInRegistersNewAccountAndReportsFailure() throws Exception {
        init();
        String openId = uniq();
        login(openId);
        // The success data is uid + "__soldano__" + token, read from the static session after
        // sign-in.
        String uid = LoginInfomayi.zhognshangUid;
        assertEquals("login SUCCESS " + uid + "__soldano__" + LoginInfomayi.zhognshangToken, last());
        // For this account the server answers with age 0, and exactly one ApiUnionToSyAccount
        // request is made for the uid, which gives the account "sy" + uid and stores it as the
        // last user.
        idleUntil(() -> LoginInfomayi.age == 0);
        assertEquals(1, sent("/ApiUnionToSyAccount.php", null).stream().filter(r -> uid.equals(r.fields.get("uid"))).count());
        assertEquals("sy" + uid, LoginInfomayi.zhognshangAccount);
        assertEquals("sy" + uid, SPUtils.getLastUser(game).getAccount());

        // a returning account gets its age too, so entering the game shows the red packet
        server().setAge(uid, 20);
        // One level entry with status 1 and is_window 1, so that entering the game can open the
        // red-packet dialog.
        server().setReply(RED, "{\"status\":true,\"info\":{\"id\":\"3\",\"is_join\":0,\"level_data\":{\"data\":[{\"status\":1,"
                + "\"is_window\":1,\"money\":\"5\",\"window_title\":\"T\",\"window_body\":\"B\",\"window_account\":\"A\",\"aid\":\"3\",\"id\":\"9\"}]}}}");
        try {
            login(openId);
            // Logging in again with the same openId must refresh age from the server to 20, which
            // the red-packet dialog needs.
            idleUntil(() -> LoginInfomayi.age == 20);
            report(Report.ENTER_GAME);
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RyRedPacketDialog);
        } finally {
            server().setReply(RED, "{\"status\":false,\"info\":\"无数据\"}");
        }

        // An empty openId fails the login, and so does a network where every request fails; both
        // end as FAILURE with null info.
        login("");
        assertEquals("login FAILURE null", last());
        offline(() -> login(uniq()));
        assertEquals("login FAILURE null", last());
    }

    @Test // Pay
    public void payNeedsLoginThenOrdersAndFollowsVivoResult() {
        init();
        // Paying before login fails, and no order request is sent; that is checked after the login
        // below.
        plugin.pay(game, payParams(), (r, m) -> host.add("pay " + r));
        idleUntil(() -> host.contains("pay FAILURE"));
        login(uniq());
        assertTrue(sent("/ApiMobilePayUnionVivo.php", null).isEmpty());

        // Once logged in, the plugin creates the order on the server and hands it to VivoUnionSDK;
        // with no pay result set there, the payment still ends in FAILURE and nothing completes.
        plugin.pay(game, payParams(), (r, m) -> host.add("pay " + r));
        idleUntil(() -> Collections.frequency(host, "pay FAILURE") == 2);
        Map<String, String> order = sent("/ApiMobilePayUnionVivo.php", null).get(0).fields;
        assertEquals("g-1", order.get("gameOrder"));
        assertEquals("6", order.get("money"));
        assertEquals("gem", order.get("goodsName"));
        // roleLevel is empty because no role report has been sent in this test.
        assertEquals("", order.get("roleLevel"));
        assertEquals(LoginInfomayi.zhognshangUid, order.get("uid"));
        assertTrue(VivoUnionSDK.getCompletedOrders().isEmpty());
        assertEquals("600", VivoUnionSDK.getLastPayInfo().getOrderAmount());
        // With a totalFee of 1, VivoUnionSDK gets an amount of "1", so totalFee is passed through
        // unchanged.
        PlatformPayParams fen = payParams();
        fen.setTotalFee(1);
        plugin.pay(game, fen, (r, m) -> host.add("pay " + r));
        idleUntil(() -> Collections.frequency(host, "pay FAILURE") == 3);
        assertEquals("1", VivoUnionSDK.getLastPayInfo().getOrderAmount());

        // setPayResult(0, "T1") makes the next payment succeed with trade T1, which becomes the
        // only completed order.
        VivoUnionSDK.setPayResult(0, "T1");
        plugin.pay(game, payParams(), (r, m) -> host.add("pay " + r));
        idleUntil(() -> host.contains("pay SUCCESS"));
        assertEquals(Collections.singletonList("T1"), VivoUnionSDK.getCompletedOrders());
    }

    @Test // Role reports
    public void eachReportReachesItsNodeAndRolesReachVivo() throws Exception {
        init();
        login(uniq());
        // Every Report value is sent once: each reaches its own collect node, only one online
        // start follows, and three go to the ad log endpoint.
        for (Report r : Report.values()) report(r);
        idleUntil(() -> count("entry_before") == 1 && count("entry") == 1 && count("role") == 1
                && count("game_view") == 1 && count("level") == 1 && online("start") >= 1
                && sent("/androidAdopenplatformLogInput.php", null).size() == 3);
        // The short sleep gives any extra online start time to arrive, so the exact count of 1
        // means something.
        Thread.sleep(200);
        assertEquals(1, online("start"));
        assertEquals(3, VivoUnionSDK.getReportedRoles().size());
        // The second of the three roles reported to VivoUnionSDK carries the values from report(),
        // with the level as the string "12".
        VivoRoleInfo role = VivoUnionSDK.getReportedRoles().get(1);
        assertEquals("r1", role.getRoleId());
        assertEquals("12", role.getRoleLevel());
        assertEquals("3", role.getServerId());
        assertTrue(sent("/androidAdopenplatformLogInput.php", null).get(0).fields.get("reportRoleInfo").contains("r1"));
    }

    @Test // Exit, below the plug-in
    public void exitConfirmEndsSessionAndCancelKeepsIt() {
        // Goes through ZSwanCore directly with a RecordingListener, so results show as numbered
        // statuses such as "Exit 2" and not as host strings.
        RecordingListener rec = new RecordingListener();
        ZSwanCore.getInstance().init(game, "", rec);
        agree();
        idleUntil(() -> rec.calls.contains("Init 1"));
        LoginInfomayi.zhognshangToken = "tok";
        // With exit cancelled the game gets "Exit 2" and the token stays; confirming gives "Exit
        // 1", clears the token and sends one online stop.
        VivoUnionSDK.setExitCancel(true);
        ZSwanCore.getInstance().exitGame(game);
        assertEquals("Exit 2", rec.calls.get(rec.calls.size() - 1));
        assertEquals("tok", LoginInfomayi.zhognshangToken);

        VivoUnionSDK.setExitCancel(false);
        ZSwanCore.getInstance().exitGame(game);
        assertEquals("Exit 1", rec.calls.get(rec.calls.size() - 1));
        assertEquals("", LoginInfomayi.zhognshangToken);
        idleUntil(() -> online("stop") == 1);
    }

    @Test // Log out, switch account
    public void logoutAndSwitchEndTheSessionAndSignInAgain() {
        init();
        login(uniq());
        String first = last();
        report(Report.ENTER_GAME);
        // Online timing must be running so that ending the session has a start to stop.
        idleUntil(() -> online("start") == 1);

        // logout(false) tells the game "logout" first, then a new sign-in follows whose success
        // string differs from the first.
        plugin.logout(false);
        idleUntil(() -> host.contains("logout") && last().startsWith("login SUCCESS") && online("stop") == 1);
        assertEquals("logout", host.get(host.size() - 2));
        assertNotEquals(first, last());

        report(Report.ENTER_GAME);
        idleUntil(() -> online("start") == 2);
        String uidA = LoginInfomayi.zhognshangUid;
        // Switching account signs in this new VivoUnionSDK account, stops online timing a second
        // time and ends with a different uid.
        VivoUnionSDK.setAccount(uniq(), "other", "auth2");
        int n = host.size();
        plugin.switchingAccount(game);
        idleUntil(() -> host.size() > n && online("stop") == 2);
        assertEquals("login SUCCESS " + LoginInfomayi.zhognshangUid + "__soldano__" + LoginInfomayi.zhognshangToken, last());
        assertNotEquals(uidA, LoginInfomayi.zhognshangUid);
    }

    @Test // Lifecycle: the online stop sends the seconds since the start
    public void stopAndResumeRestartOnlineTimingAndStartKeepAlive() {
        init();
        login(uniq());
        report(Report.ENTER_GAME);
        idleUntil(() -> online("start") == 1);
        // 65 s pass on the looper clock between the start and onStop; the stop report carries
        // online_time "65", in whole seconds.
        idleFor(65_000);
        plugin.onStop(game);
        idleUntil(() -> online("stop") == 1);
        assertTrue(sent("/collect.php", "online").stream().anyMatch(r -> "65".equals(r.fields.get("online_time"))));
        // onResume restarts timing with a second start and starts HeartbeatService.
        plugin.onResume(game);
        idleUntil(() -> online("start") == 2);
        Intent service = shadowOf(game.getApplication()).getNextStartedService();
        assertEquals(HeartbeatService.class.getName(), service.getComponent().getClassName());
    }

    @Test // Debug dialog
    public void fiveQuickClicksOnWebDialogShowDebugInfo() {
        init();
        idleUntil(() -> count("open") >= 1);
        // Any address works; the test only needs the dialog's content root to click on.
        RyHalfScreenWebDialog web = new RyHalfScreenWebDialog(game, "https://h5.example/a", new RequestManager(game));
        web.show();
        View root = ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // Four clicks, a 1.1 s pause, then four more: the pause restarts the count, so no debug
        // dialog appears yet, and the fifth click of the quick run opens it.
        for (int i = 0; i < 4; i++) root.performClick();
        idleFor(1100);
        for (int i = 0; i < 4; i++) root.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        root.performClick();
        AlertDialog debug = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(debug.isShowing());
        String text = String.valueOf(shadowOf(debug).getMessage());
        // The debug text must carry the game id from the config, open_delay=0 and two fixed status
        // labels.
        assertTrue(text.contains("<gameid>1001</gameid>"));
        assertTrue(text.contains("open_delay=0"));
        assertTrue(text.contains("激活(open):最后上报时间"));
        assertTrue(text.contains("VIVO SDK 初始化完成"));
    }
}
