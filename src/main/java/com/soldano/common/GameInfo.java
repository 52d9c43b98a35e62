/*
 * Holds one process-wide set of game settings, read once from an XML asset, plus role and session
 * values that callers set later. initGameInfo must run first: it stores the application context
 * that getAdId needs and fills the fields the getters return. Before that call, or after a failed
 * parse, the string getters return empty strings. Every setter passes its input through nz, so no
 * string field becomes null.
 */
package com.soldano.common;

import android.content.Context;
import android.util.Xml;

import com.peltetra.means.SPUtils;
import com.peltetra.utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 游戏配置（assets 下 RZSinfo）与当前角色信息；字符串默认 ""
 */
public class GameInfo {
    private static final GameInfo instance = new GameInfo();
    /**
     * Makes the asset parse happen at most once per process. It is set before parsing, so a failed
     * parse is never retried, even if initGameInfo is called again.
     */
    private static boolean loaded = false;

    private Context context;
    private String gameId = "";
    private String platform = "";
    private String channel = "";
    private String area = "";
    private String pkId = "";
    private String pcId = "";
    private String appId = "";
    private String version = "";
    private int packType = 0;
    /**
     * A boxed Boolean that this class only ever assigns non-null values.
     */
    private Boolean sendPlatformLog = false;
    private String adType = "";
    private String lid = "";
    private String mac = "";
    private String wifiIp = "";
    private String server = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private long logintime2;
    private String loginmemory2 = "";
    private String status = "";
    private String oufo = "";

    public static GameInfo getInstance() {
        return instance;
    }

    /**
     * 读取 assets 配置（只读一次）
     */
    public static void initGameInfo(Context context) {
        // The context is stored on every call, before the loaded check, so getAdId uses the most
        // recent application context.
        instance.context = context.getApplicationContext();
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            InputStream is = context.getAssets().open(InfoConfigHelper.CONFIG_FILE_NAME);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, null);
            // Walks every parse event but only reads start tags at depth 2, the direct children of
            // the root element. For example, <root><gameid>7</gameid></root> sets gameId to 7;
            // deeper tags are skipped.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    // nextText reads the element's text and moves to its end tag, and trim drops
                    // whitespace such as indentation. An element with child elements makes
                    // nextText throw, which ends the whole parse in the catch below.
                    instance.set(parser.getName(), parser.nextText().trim());
                }
            }
            is.close();
        } catch (Exception e) {
            // Any failure (a missing asset, malformed XML or a bad number) is only logged. Fields
            // already set keep their values and the rest keep their defaults.
            LogUtil.e("GameInfo", "读取 " + InfoConfigHelper.CONFIG_FILE_NAME + " 失败", e);
        }
    }

    /**
     * Maps a tag name to its field and ignores unknown tags. Matching is case-sensitive, so GameID
     * would not match gameid.
     */
    private void set(String tag, String value) {
        switch (tag) {
            case InfoConfigHelper.CONFIG_NODE_GAMEID: gameId = value; break;
            case "platform": platform = value; break;
            case "channel": channel = value; break;
            case "area": area = value; break;
            case "pkid": pkId = value; break;
            case "pcid": pcId = value; break;
            case "appid": appId = value; break;
            case "version": version = value; break;
            // A non-numeric packtype throws NumberFormatException, which aborts the rest of the
            // parse in initGameInfo.
            case "packtype": packType = Integer.parseInt(value); break;
            // parseBoolean gives true only for "true" in any letter case; anything else, including
            // empty text, gives false.
            case "sendplatformlog": sendPlatformLog = Boolean.parseBoolean(value); break;
            default: break;
        }
    }

    /**
     * Maps null to an empty string, so stored strings stay non-null.
     */
    private static String nz(String value) {
        return value == null ? "" : value;
    }

    public String getGameId() {
        return gameId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getChannel() {
        return channel;
    }

    public String getArea() {
        return area;
    }

    public String getPkId() {
        return pkId;
    }

    public String getPcId() {
        return pcId;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public int getPackType() {
        return packType;
    }

    public Boolean getSendPlatformLog() {
        return sendPlatformLog;
    }

    /** 广告 id：渠道信息上传后保存在本地的 adId */
    public String getAdId() {
        // Reads the adId key from SPUtils on every call instead of caching it. It returns an empty
        // string before initGameInfo has stored a context, or when nothing is saved.
        return context == null ? "" : nz(SPUtils.get(context, "adId", String.class));
    }

    public String getAdType() {
        return adType;
    }

    public String getLid() {
        return lid;
    }

    public String getMac() {
        return mac;
    }

    public String getWifiIp() {
        return wifiIp;
    }

    public void setWifiIp(String wifiIp) {
        this.wifiIp = nz(wifiIp);
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = nz(server);
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = nz(roleId);
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = nz(roleName);
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = nz(roleLevel);
    }

    public void setLogintime2(long logintime2) {
        this.logintime2 = logintime2;
    }

    public void setLoginmemory2(String loginmemory2) {
        this.loginmemory2 = nz(loginmemory2);
    }

    public void setStatus(String status) {
        this.status = nz(status);
    }

    public void setOufo(String oufo) {
        this.oufo = nz(oufo);
    }
}
