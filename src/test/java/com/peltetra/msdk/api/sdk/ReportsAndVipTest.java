/*
 * Tests ZsPlatformPlugin behaviour reached through a VivoSdkWan: crash capture and later upload,
 * conversion events, VIP info caching and the float icon, the manual-VIP page, red-packet joining,
 * the poster page and the test-log table. Each test resets static state, sets every controlled
 * query reply to a false status, and creates an activity whose GameInfo has server "5" and role
 * level "10". tearDown restores the false replies and empties those GameInfo fields so later tests
 * see neither. Most results come from answers the plugin fetches in the background, so tests wait
 * with idleUntil or awaitRequests, then inspect dialogs, decor views, SharedPreferences or SQLite.
 */
package com.peltetra.msdk.api.sdk;

import static com.peltetra.testsupport.SdkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.calleVik.view.com.RyRedPacketDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltetra.core.floatview.view.FloatMenuView;
import com.peltetra.means.SPUtils;
import com.peltetra.means.ZS_tongji_post_serverExcep;
import com.peltetra.msdk.R;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.testsupport.SdkTestSupport;
import com.soldano.common.GameInfo;
import com.soldano.entity.VipFloatEntity;
import com.soldano.report.db.TestLogDatabaseHelper;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ReportsAndVipTest {
    /**
     * Path ends of the queries whose replies the tests set; JOIN is only read back, never given a
     * reply.
     */
    private static final String VIP = "/ApiGetVipSdkInfo.php", MANUAL = "/ApiGetManualVipContactImg.php",
            POSTER = "/ApiNewGetSdkPictturePoster.php", RED = "/ApiGetActivity.php", JOIN = "/ApiJoinActivity.php";
    /**
     * Kept so tests can drive pause and resume, which the manual-VIP page waits for.
     */
    private ActivityController<Activity> ctl;
    private Activity act;

    @Before
    public void setUp() {
        reset();
        clearReplies();
        ctl = Robolectric.buildActivity(Activity.class).setup();
        act = ctl.get();
        GameInfo.initGameInfo(act);
        GameInfo.getInstance().setServer("5");
        GameInfo.getInstance().setRoleLevel("10");
    }

    @After
    public void tearDown() {
        clearReplies();
        GameInfo.getInstance().setServer("");
        GameInfo.getInstance().setRoleLevel("");
    }

    /**
     * A false status for each reply-controlled query, so no dialog or icon appears unless a test
     * asks for one.
     */
    private static void clearReplies() {
        for (String end : new String[]{VIP, MANUAL, POSTER, RED}) {
            server().setReply(end, "{\"status\":false,\"info\":\"无数据\"}");
        }
    }

    /**
     * Building a VivoSdkWan creates its plugin, and creation alone already sends the IP lookup and
     * the poster query and stores a conversion event.
     */
    private ZsPlatformPlugin newPlugin() {
        return new VivoSdkWan(act, new SdkTestSupport.RecordingListener()).zsPlatformPlugin;
    }

    // runs main-looper work for a while (answers that must show nothing)
    private static void settle() {
        // Uses the wall clock rather than the looper clock, so background answers get 400 ms to
        // arrive while the looper keeps running.
        final long end = System.currentTimeMillis() + 400;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Float icons are ImageViews added straight to the window's decor view; other children are
     * skipped.
     */
    private List<ImageView> icons() {
        ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
        List<ImageView> out = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ImageView) out.add((ImageView) decor.getChildAt(i));
        }
        return out;
    }

    /**
     * Asserts there is exactly one float icon and returns the drawable resource it was made from,
     * which tells the VIP icon apart from the red-packet one.
     */
    private int iconRes() {
        assertEquals(1, icons().size());
        return shadowOf(icons().get(0).getDrawable()).getCreatedFromResId();
    }

    /**
     * Address last loaded by the dialog's half_screen_web_view, found by name because the id
     * belongs to the SDK's resources.
     */
    private String url(Dialog d) {
        WebView w = d.findViewById(act.getResources().getIdentifier("half_screen_web_view", "id", act.getPackageName()));
        return shadowOf(w).getLastLoadedUrl();
    }

    /**
     * Turns the cached VipFloatEntity back into JSON so uid, status, info and startTime can be
     * compared.
     */
    private JsonObject cached() {
        return new Gson().toJsonTree(SPUtils.get(act, "vip_float_entity", VipFloatEntity.class)).getAsJsonObject();
    }

    /**
     * Each row as its first two columns joined by "|", so an empty UID with event 1001 reads
     * "|1001" and a null column reads "null".
     */
    private List<String> rows(SQLiteDatabase db, String sql) {
        List<String> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) out.add(c.getString(0) + "|" + c.getString(1));
        }
        return out;
    }

    @Test // App start: the crash capture saves a crash; the next init sends it as sdk_error after the IP lookup, then clears it
    public void crashIsSavedThenSentAfterIpLookupAndCleared() {
        // The SDK installs its crash capture as the default handler; calling it directly stores
        // the crash in SharedPreferences.
        Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(ZS_tongji_post_serverExcep.getInstance(), h);
        h.uncaughtException(Thread.currentThread(), new IllegalStateException("h5-crash"));
        assertTrue(SPUtils.getSdkError(act).getUrlParam("error").contains("IllegalStateException: h5-crash"));
        // Marks where this test's requests begin.
        int from = server().requests().size();
        newPlugin();
        idleUntil(() -> SPUtils.getSdkError(act) == null);
        List<SdkServer.Request> sent = server().requests();
        int ip = -1, err = -1;
        // Scans from the newest request back to from, so ip and err end at the earliest match; the
        // error upload must come after the IP lookup.
        for (int i = sent.size() - 1; i >= from; i--) {
            Map<String, String> f = sent.get(i).fields;
            if (sent.get(i).path.endsWith("/ApiGetip.php")) ip = i;
            if ("sdk_error".equals(f.get("node")) && String.valueOf(f.get("error")).contains("h5-crash")) err = i;
        }
        assertTrue(ip >= 0 && err > ip);
    }

    @Test // Activation: platform "1" stores event 1001 on plugin creation
    public void activationEventsAreStored() {
        newPlugin();
        // Opens the event database by path; flag 0 is OPEN_READWRITE.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(act.getDatabasePath("conversion_event.db").getPath(), null, 0);
        assertEquals(Arrays.asList("|1001"), rows(db, "SELECT UID, EVENT FROM CONVERSION_EVENT ORDER BY ID"));
        // TIME is stored in epoch seconds and must be within a minute of now.
        long now = System.currentTimeMillis() / 1000;
        for (String t : rows(db, "SELECT TIME, 0 FROM CONVERSION_EVENT")) {
            assertTrue(Math.abs(now - Long.parseLong(t.split("\\|")[0])) < 60);
        }
        db.close();
    }

    @Test // VIP: the entity is cached (same id and uid: only the start time changes), icon after 2 s; manual VIP opens once on resume
    public void vipInfoIsCachedAndManualVipPageOpensOnce() {
        // The uid cached with the entity is taken from the session when the query runs.
        LoginInfomayi.zhognshangUid = "u1";
        server().setReply(VIP, "{\"status\":true,\"info\":{\"id\":\"7\"}}");
        ZsPlatformPlugin plugin = newPlugin();
        plugin.initVipSdkInfo();
        idleUntil(() -> SPUtils.get(act, "vip_float_entity", VipFloatEntity.class) != null);
        final JsonObject first = cached();
        assertEquals("u1", first.get("uid").getAsString());
        assertEquals("7", first.getAsJsonObject("info").get("id").getAsString());
        // No icon appears until 2 s have passed on the looper clock.
        assertTrue(icons().isEmpty());
        idleFor(2000);
        assertEquals(R.drawable.ry_float_icon, iconRes());

        // For the same uid a false answer keeps the cached entity and only renews startTime, so
        // the two are equal once startTime is removed from both.
        server().setReply(VIP, "{\"status\":false,\"info\":{\"id\":\"7\"}}");
        plugin.initVipSdkInfo();
        idleUntil(() -> cached().get("startTime").getAsLong() != first.get("startTime").getAsLong());
        JsonObject second = cached();
        second.remove("startTime");
        first.remove("startTime");
        assertEquals(first, second);
        // A different uid replaces the cache with the false answer itself, status false.
        LoginInfomayi.zhognshangUid = "u2";
        plugin.initVipSdkInfo();
        idleUntil(() -> "u2".equals(cached().get("uid").getAsString()));
        assertFalse(cached().get("status").getAsBoolean());

        // loginServer fetches the manual-VIP address and only sets openVipUrl; the page itself
        // waits for the next resume.
        server().setReply(MANUAL, "{\"status\":true,\"info\":{\"url\":\"https://vip.example/page\"}}");
        plugin.loginServer();
        idleUntil(() -> ZsPlatform.openVipUrl);
        assertTrue(ZsPlatform.dialogs.isEmpty());
        ctl.pause().resume();
        assertEquals(1, ZsPlatform.dialogs.size());
        assertEquals("https://vip.example/page", url(ZsPlatform.dialogs.get(0)));
        // A second resume opens nothing more, so the page is shown once.
        ctl.pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test // Red packet: true status shows the red-packet icon and joins; the dialog needs a certified user; a second join is refused with a toast
    public void redPacketJoinsAndShowsDialogOnlyWhenCertified() throws Exception {
        String entry = "\"is_window\":1,\"money\":\"5\",\"window_title\":\"T\",\"window_body\":\"B\",\"window_account\":\"A\",\"aid\":\"3\",\"id\":\"9\"";
        // Two level entries, only the second with status 1; info is reused below for direct calls.
        String info = "{\"id\":\"3\",\"is_join\":0,\"level_data\":{\"data\":[{\"status\":0," + entry + "},{\"status\":1," + entry + "}]}}";
        server().setReply(RED, "{\"status\":true,\"info\":" + info + "}");
        LoginInfomayi.zhognshangUid = "u3";
        // With this non-zero age the dialog can open; with age 0 below, openRedPacketDialog shows
        // nothing.
        LoginInfomayi.age = 20;
        ZsPlatformPlugin plugin = newPlugin();
        plugin.loginServer();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RyRedPacketDialog);
        assertTrue(FloatMenuView.isRedPacketIcon);
        assertEquals(R.drawable.ry_float_red_packet, iconRes());
        // Joining sends the activity id "3" from info.
        List<SdkServer.Request> joins = server().requests(JOIN);
        assertEquals("3", joins.get(joins.size() - 1).fields.get("id"));

        int shown = ShadowDialog.getShownDialogs().size();
        LoginInfomayi.age = 0;
        ZsPlatformPlugin.openRedPacketDialog(act, new JSONObject(info), plugin.requestManager);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Joining again waits for the refusal toast, and no dialog opens.
        ZsPlatformPlugin.joinBenefit(act, new JSONObject(info), plugin.requestManager);
        idleUntil(() -> "已加入该活动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test // Poster: a true answer shows its address in a half-screen web dialog; a false one (or no address) none
    public void posterAnswerShowsHalfScreenPage() {
        server().setReply(POSTER, "{\"status\":true,\"info\":{\"url\":\"https://poster.example/a\"}}");
        newPlugin();
        // The poster query runs when the plugin is created, so creating it is enough.
        idleUntil(() -> !ZsPlatform.dialogs.isEmpty());
        assertEquals("https://poster.example/a", url(ZsPlatform.dialogs.get(0)));
        ZsPlatform.dialogs.get(0).dismiss();
        // A false status, and a true status whose info is not an object with a url, must each
        // leave dialogs empty.
        for (String answer : new String[]{"{\"status\":false,\"info\":{\"url\":\"https://poster.example/b\"}}",
                "{\"status\":true,\"info\":\"无\"}"}) {
            server().setReply(POSTER, answer);
            int asked = server().requests(POSTER).size();
            newPlugin();
            // Waiting for the request and then settling lets the answer be handled before checking
            // that nothing showed.
            awaitRequests(POSTER, asked + 1);
            settle();
            assertTrue(ZsPlatform.dialogs.isEmpty());
        }
    }

    @Test // Test log: a release pack stores no node and clears its rows on entering the game; a test pack stores the nodes it sends and uploads its rows
    public void testLogIsClearedForReleaseAndUploadedOtherwise() throws Exception {
        // Seeds two rows for each pack type from 1 to 3 straight into TEST_LOG.
        SQLiteDatabase db = new TestLogDatabaseHelper(act, "TEST_LOG.db", null, 1).getWritableDatabase();
        for (int pack = 1; pack <= 3; pack++) {
            for (String ev : new String[]{"open", "pay"}) {
                ContentValues v = new ContentValues();
                v.put("PACK_TYPE", pack);
                v.put("EVENT", ev + pack);
                v.put("TIME", "100");
                db.insert("TEST_LOG", null, v);
            }
        }
        ZsPlatformPlugin plugin = newPlugin();
        // A non-empty pdata shows that plugin start-up has run; all seeded rows are still there.
        idleUntil(() -> !ZsPlatform.pdata.isEmpty());
        assertEquals(6, rows(db, "SELECT PACK_TYPE, EVENT FROM TEST_LOG").size());
        int uploads = server().requests("/androidLogInput.php").size();
        // Entering the game with the default pack type 1 deletes only pack 1's rows.
        plugin.entryGameView();
        assertEquals(Arrays.asList("2|open2", "2|pay2", "3|open3", "3|pay3"),
                rows(db, "SELECT PACK_TYPE, EVENT FROM TEST_LOG ORDER BY ID"));
        // Pack type is switched by reflection on GameInfo; finally restores 1 and closes the
        // database.
        setPackType(2);
        try {
            VivoSdkWan vivo = new VivoSdkWan(act, new SdkTestSupport.RecordingListener());
            vivo.startPlatform();
            VivoUnionSDK.setAccount("open-test-log", "n", "t");
            vivo.login(act);
            // Waits for five pack-2 rows: the two seeded rows plus the open node and two login
            // nodes stored as they were sent.
            idleUntil(() -> LoginInfomayi.age == 0 && rows(db, "SELECT EVENT, TIME FROM TEST_LOG WHERE PACK_TYPE = 2").size() == 5);
            vivo.zsPlatformPlugin.entryGameView();
            // The upload after entering the game is the first new /androidLogInput.php request.
            Map<String, String> f = awaitRequests("/androidLogInput.php", uploads + 1).get(uploads).fields;
            assertEquals(Arrays.asList("1001", "2001", "2"), Arrays.asList(f.get("gid"), f.get("pkid"), f.get("packtype")));
            JSONArray data = new JSONArray(f.get("data"));
            List<String> events = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) events.add(data.getJSONObject(i).getString("event"));
            // Seeded rows come first by id; the sent nodes arrive in no fixed order, so they are
            // sorted before comparing.
            assertEquals(Arrays.asList("open2", "pay2"), events.subList(0, 2));
            List<String> sent = events.subList(2, events.size());
            sent.sort(null);
            assertEquals(Arrays.asList("game_view", "login", "login", "open"), sent);
        } finally {
            setPackType(1);
            db.close();
        }
    }

    /**
     * Sets every int field of GameInfo whose name contains "pack" on the singleton, so the field
     * is found by that rule and not by a fixed name.
     */
    private static void setPackType(int type) throws Exception {
        for (Field f : GameInfo.class.getDeclaredFields()) {
            if (f.getType() == int.class && f.getName().toLowerCase().contains("pack")) {
                f.setAccessible(true);
                f.set(GameInfo.getInstance(), type);
            }
        }
    }
}
