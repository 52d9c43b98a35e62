/*
 * Static helpers shared by the SDK tests: a lazily started SdkServer, loops that run the
 * Robolectric main looper, a way to make every request fail, a reset of the SDK's static session
 * state, and a listener that records callbacks. The server is created on the first server() call
 * and reused after that, so request lists grow across tests, and callers count from a size taken
 * at their start.
 */
package com.peltetra.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.calleVik.view.com.RyHalfScreenWebDialog;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.peltetra.core.floatview.view.FloatMenuView;
import com.peltetra.msdk.BaseZHwanCore;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.listener.TgPlatFormListener;
import com.peltetra.msdk.api.sdk.ZsPlatform;
import com.peltetra.msdk.api.sdk.ZsPlatformPlugin;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Shared by the tests: the server stand-in, main-looper idling, a recording listener, state reset. */
public final class SdkTestSupport {
    /**
     * Null until the first server() call.
     */
    private static SdkServer server;

    private SdkTestSupport() {
    }

    /** One server stand-in per test JVM (per Robolectric sandbox). */
    public static SdkServer server() {
        if (server == null) {
            server = SdkServer.start();
        }
        return server;
    }

    /** Runs main-looper work until the condition holds; fails after 5 seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time; idle() runs only work that is already due, so delayed
        // tasks need idleFor.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 5 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 10 ms sleep lets background threads, such as network answers, post their
                // results before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Advances the main looper's clock, running delayed work. */
    public static void idleFor(long millis) {
        // Time passes only on the looper's clock, so even a 65 s wait returns at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the server stand-in has got n requests whose path ends so. */
    public static List<SdkServer.Request> awaitRequests(final String pathEnd, final int n) {
        idleUntil(() -> server().requests(pathEnd).size() >= n);
        // The list holds every such request since the server started, not only this test's, so
        // callers compare against a count taken earlier.
        return server().requests(pathEnd);
    }

    /** Runs the body with the proxy pointed at a closed port, so that every request fails. */
    public static void offline(Runnable body) throws IOException {
        String port = System.getProperty("http.proxyPort");
        // A socket bound to port 0 gets a free port and is closed at once, so connections through
        // that port are refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        // The old port is restored in finally, so a failing body cannot leave later tests offline.
        try {
            body.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Clears the process-wide session state the SDK keeps in static fields. */
    public static void reset() {
        // Session values become empty strings, not null; age -1 is the unset value that tests wait
        // to see change.
        LoginInfomayi.zhognshangUid = "";
        LoginInfomayi.zhognshangToken = "";
        LoginInfomayi.zhognshangAccount = "";
        LoginInfomayi.age = -1;
        ZsPlatform.pdata = "";
        ZsPlatform.is_enter_gameview = false;
        ZsPlatform.isOnlineTiming = false;
        ZsPlatform.openVipUrl = false;
        ZsPlatform.vipUrl = null;
        ZsPlatform.realNameLimit = false;
        ZsPlatform.dialogs.clear();
        ZsPlatformPlugin.initBySplash = false;
        FloatMenuView.isRedPacketIcon = false;
        RyHalfScreenWebDialog.imagePickerListener = null;
        BaseZHwanCore.logList.clear();
        BaseZHwanCore.count = 0;
        // VivoUnionSDK and PhoneNumberAuthHelper keep their own state across tests, so they are
        // reset here too.
        VivoUnionSDK.reset();
        PhoneNumberAuthHelper.reset();
    }

    /** Records each callback the game gets, as "Name status". */
    public static class RecordingListener implements TgPlatFormListener {
        /**
         * Entries such as "Exit 2"; last keeps only the extras of the most recent callback.
         */
        public final List<String> calls = new ArrayList<>();
        public Bundle last;

        private void record(String name, int status, Bundle extras) {
            calls.add(name + " " + status);
            last = extras;
        }

        @Override
        public void InitCallback(int status, Bundle extras) {
            record("Init", status, extras);
        }

        @Override
        public void LoginCallback(int status, Bundle extras) {
            record("Login", status, extras);
        }

        @Override
        public void payCallback(int status, Bundle extras) {
            record("Pay", status, extras);
        }

        @Override
        public void ChangeAccountCallback(int status, Bundle extras) {
            record("ChangeAccount", status, extras);
        }

        @Override
        public void ExitCallback(int status, Bundle extras) {
            record("Exit", status, extras);
        }

        @Override
        public void LoginOutCallback(int status, Bundle extras) {
            record("LoginOut", status, extras);
        }
    }
}
