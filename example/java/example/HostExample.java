/*
 * Drives SoldanoPlugins through a whole game session inside a Robolectric test: init with its
 * permission hint, login, five role reports, one payment, an account switch, logout and exit.
 * After each plug-in call, await pumps the main looper until the expected host callback appears in
 * callbacks. It then prints the requests SdkServer recorded since the previous step. The steps run
 * strictly in sequence and share the callbacks list, the server and the shown counter.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.hzwx.fx.sdk.core.entity.FxInitConfig;
import com.hzwx.fx.sdk.core.entity.PlatformPayParams;
import com.hzwx.fx.sdk.core.entity.Report;
import com.hzwx.fx.sdk.core.entity.RoleMessage;
import com.lanneza.third.fx.soldano.SoldanoPlugins;
import com.peltetra.means.OutilTool;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * The aggregator host's part, and no more, on Robolectric (Android's stand-in) with the server stand-in:
 * it loads SoldanoPlugins for a plain game activity and makes each call a game makes, printing every
 * callback the host gets and every request the server got. The plug-in's exit ends the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Every callback line in arrival order. got scans the whole list, so a prefix that matched
     * once stays matched for every later step.
     */
    private final List<String> callbacks = new ArrayList<>();
    private SdkServer server;
    /**
     * Counts how many of server.requests() were already printed. await prints only the tail past
     * it and then moves it to the end; e.g. with 5 printed and 8 held, it prints requests 5 to 7
     * and sets this to 8.
     */
    private int shown;

    private void callback(String line) {
        callbacks.add(line);
        System.out.println("host callback: " + line);
    }

    /** Runs the main looper until the condition holds, then prints the requests the server got since. */
    private void await(String step, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the paused main looper's clock by 100 ms, running any posts due by then,
            // including replies the HTTP threads send back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A real sleep gives background request threads time to answer before the next check.
            Thread.sleep(20);
        }
        Thread.sleep(300);
        // Even after the condition holds, this drains 10 seconds of looper time so delayed posts
        // also run and their requests are printed under this step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<SdkServer.Request> requests = server.requests();
        for (SdkServer.Request request : requests.subList(shown, requests.size())) {
            // Statistics requests carry a node field from RequestManager.statisticsParams; other
            // requests print without it.
            String node = request.fields.get("node");
            System.out.println("  server got: " + request.host + request.path + (node == null ? "" : " node=" + node));
        }
        shown = requests.size();
        // The condition is checked once more after draining, so one met only during the drain
        // still passes. The exit step's condition is always false, so unless the process ends
        // first, this throws after the deadline.
        if (!done.getAsBoolean()) {
            throw new AssertionError(step + " did not finish");
        }
    }

    private boolean got(String prefix) {
        for (String line : callbacks) {
            if (line.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        server = SdkServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SoldanoPlugins plugin = new SoldanoPlugins();
        plugin.initApplication(game.getApplication());
        // Callbacks are registered before init and login so that no result is missed.
        plugin.setLoginCallback((result, authInfo, message, isSwitch) ->
                callback("login " + result + (authInfo == null ? "" : " uid=" + authInfo.getUid()) + " " + message));
        plugin.setLogoutCallback(() -> callback("logout"));
        plugin.init(game, new FxInitConfig(), () -> callback("init finished"));
        await("permission hint", () -> ShadowDialog.getLatestDialog() != null);

        System.out.println("player agrees the permission hint");
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(OutilTool.getIdByName("btn_agree", "id", game)).performClick();
        await("init", () -> got("init finished"));

        System.out.println("player signs a vivo account in");
        VivoUnionSDK.setAccount("vivo-open-1", "player-one", "vivo-auth-1");
        plugin.login(game);
        await("login", () -> got("login SUCCESS"));

        RoleMessage role = new RoleMessage();
        role.setServerId("3");
        role.setServerName("三区");
        role.setRoleId("role-1");
        role.setRoleName("剑客");
        role.setLevel(12);
        for (Report report : new Report[]{Report.SELECT_SERVER_PAGE, Report.CREATE_ROLE_PAGE, Report.CREATE_ROLE,
                Report.ENTER_GAME, Report.UPGRADE_LEVEL}) {
            System.out.println("report " + report);
            plugin.reportedData(report, role);
            // The condition is true at once; await here only drains the looper and prints the
            // requests this report caused.
            await("report " + report, () -> true);
        }

        PlatformPayParams pay = new PlatformPayParams();
        pay.setCpTradeNo("game-order-1");
        pay.setServerId("3");
        pay.setServerName("三区");
        pay.setTotalFee(600);
        pay.setProductId("gem60");
        pay.setProduct("60 宝石");
        pay.setProductNumber(1);
        pay.setAppRoleId("role-1");
        pay.setAppRoleName("剑客");
        pay.setAppRoleLevel("12");
        plugin.pay(game, pay, (result, message) -> callback("pay " + result + " " + message));
        await("pay", () -> got("pay "));

        System.out.println("player switches to another vivo account");
        VivoUnionSDK.setAccount("vivo-open-2", "player-two", "vivo-auth-2");
        // Takes a snapshot of the count because got would already match the first login's line.
        final int before = callbacks.size();
        plugin.switchingAccount(game);
        // Passes once at least one new callback has arrived and the newest is a login success, so
        // a logout callback just before it is allowed.
        await("switch", () -> callbacks.size() > before && callbacks.get(callbacks.size() - 1).startsWith("login SUCCESS"));

        plugin.logout(false);
        await("logout", () -> got("logout"));

        System.out.println("exitApp: the vivo exit is confirmed and the plug-in ends the process");
        // The hook prints when the JVM shuts down, which is the only output showing that the exit
        // step ended the process.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("exit: process ended")));
        plugin.exitApp(game);
        await("exit", () -> false);
    }
}
