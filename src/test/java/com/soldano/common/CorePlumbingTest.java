/*
 * Checks the plumbing between GameInfo and Constant: the H5 page addresses built from config and
 * session values, the node reports sent while they are built, and the IP fallback when the server
 * cannot be reached. setUp resets static state, starts the server, and clears the Wi-Fi IP and
 * server on the shared GameInfo so each test sets only what it needs.
 */
package com.soldano.common;

import static com.peltetra.testsupport.SdkTestSupport.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.provider.Settings;

import com.peltetra.core.RequestManager;
import com.peltetra.means.OutilString;
import com.peltetra.means.SPUtils;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.api.sdk.ZsPlatform;
import com.peltetra.msdk.api.sdk.ZsPlatformPlugin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class CorePlumbingTest {
    private Application app;
    /**
     * The GameInfo singleton, shared across tests; setUp clears the fields these tests depend on.
     */
    private GameInfo info = GameInfo.getInstance();

    @Before
    public void setUp() {
        reset();
        server();
        app = RuntimeEnvironment.getApplication();
        GameInfo.initGameInfo(app);
        info.setWifiIp("");
        info.setServer("");
    }

    /**
     * Rebuilds the list on each poll, so once there are at least n it holds every collect report
     * with this token and node.
     */
    private List<Map<String, String>> collected(String token, String node, int n) {
        List<Map<String, String>> out = new ArrayList<>();
        idleUntil(() -> {
            out.clear();
            for (SdkServer.Request r : server().requests("/collect.php")) {
                if (token.equals(r.fields.get("token")) && node.equals(r.fields.get("node"))) out.add(r.fields);
            }
            return out.size() >= n;
        });
        return out;
    }

    // H5 page addresses carry the config's and the session's values, and each reports its node
    @Test
    public void pageAddresses() {
        // ANDROID_ID is set through Robolectric's settings store and shows up in the addresses as
        // did.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "did42");
        LoginInfomayi.zhognshangUid = "u77";
        LoginInfomayi.zhognshangToken = "tpage";
        SPUtils.put(app, "adId", "7001");
        info.setServer("s9");
        info.setRoleId("r7");
        // A role name with a space, CJK text and & shows the encoding: form-encoded in the
        // user-center address (space as +, & as %26) and raw in the node fields.
        info.setRoleName("龙 王&");
        info.setRoleLevel("30");
        assertEquals("myapi", OutilString.MESSAGE_API);
        // The message-center address has no role name or level, while the user-center one has
        // both.
        assertEquals(OutilString.MESSAGE_CENTER_H5 + "?uid=u77&token=tpage&gid=1001&pkid=2001&pid=1&cid=20&pcid=3001"
                + "&appid=4001&sdkver=3.2.3.0&server=s9&roleid=r7&did=did42&isFirstPage=1&messageApi=myapi&osid=1",
                Constant.getMessageCenterUrl(app));
        assertEquals(OutilString.USER_CENTER_H5 + "?uid=u77&token=tpage&server=s9&pkid=2001&gid=1001&roleid=r7"
                + "&roleName=%E9%BE%99+%E7%8E%8B%26&roleLevel=30&pid=1&appid=4001&cid=20&pcid=3001&sdkver=3.2.3.0"
                + "&did=did42&messageApi=myapi&tourist_pay_type=0&agreement_type=my&osid=1", Constant.getUserCenterUrl(app));
        // The agreement and privacy addresses carry the stored adId as aid.
        assertEquals(OutilString.USER_AGREEMENT_API + "?gid=1001&pkid=2001&pcid=3001&cid=20&aid=7001&osid=1&type=my",
                Constant.getUserAgreementUrl(app));
        assertEquals(OutilString.PRIVACY_POLICY_API + "?gid=1001&pkid=2001&pcid=3001&cid=20&aid=7001&osid=1&type=my",
                Constant.getPrivacyPolicyUrl(app));
        assertEquals(OutilString.AGREEMENT_GUIDELINE + "?gid=1001&osid=1&type=my", Constant.getGuidelineUrl(app));
        List<String> nodes = new ArrayList<>();
        // Building the addresses sent five node reports, each with the session uid, the adId and
        // the raw role name.
        for (Map<String, String> f : collected("tpage", "node", 5)) {
            assertEquals("u77", f.get("uid"));
            assertEquals("7001", f.get("aid"));
            assertEquals("龙 王&", f.get("rolename"));
            nodes.add(f.get("nodeid"));
        }
        // Sorted as strings, so "15" comes before "6".
        nodes.sort(null);
        assertEquals(List.of("1", "15", "15", "6", "7"), nodes);
    }

    // a server that cannot be reached reaches onRequestError: the IP falls back to 0.0.0.0
    @Test
    public void unreachableServer() throws Exception {
        // With every request failing, onRequestError sets the Wi-Fi IP to 0.0.0.0.
        offline(() -> {
            new ZsPlatformPlugin(new RequestManager(app), app, new RecordingListener(), null);
            idleUntil(() -> "0.0.0.0".equals(info.getWifiIp()));
        });
        // pdata is JSON and takes the fallback as its ip.
        assertEquals("0.0.0.0", new JSONObject(ZsPlatform.pdata).getString("ip"));
    }
}
