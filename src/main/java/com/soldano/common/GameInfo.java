package com.soldano.common;

import android.content.Context;

// TODO(H3): singleton; initGameInfo reads the assets XML config once; strings default to ""
public class GameInfo {
    private static final GameInfo instance = new GameInfo();

    public static GameInfo getInstance() {
        return instance;
    }

    public static void initGameInfo(Context context) {
    }

    public String getGameId() { return ""; }
    public String getPlatform() { return ""; }
    public String getChannel() { return ""; }
    public String getArea() { return ""; }
    public String getPkId() { return ""; }
    public String getPcId() { return ""; }
    public String getAppId() { return ""; }
    public String getVersion() { return ""; }
    public int getPackType() { return 0; }
    public Boolean getSendPlatformLog() { return false; }
    public String getAdId() { return ""; }
    public String getAdType() { return ""; }
    public String getLid() { return ""; }
    public String getMac() { return ""; }
    public String getWifiIp() { return ""; }
    public void setWifiIp(String wifiIp) { }
    public String getServer() { return ""; }
    public void setServer(String server) { }
    public String getServerName() { return ""; }
    public void setServerName(String serverName) { }
    public String getRoleId() { return ""; }
    public void setRoleId(String roleId) { }
    public String getRoleName() { return ""; }
    public void setRoleName(String roleName) { }
    public String getRoleLevel() { return ""; }
    public void setRoleLevel(String roleLevel) { }
    public void setLogintime2(long logintime2) { }
    public void setLoginmemory2(String loginmemory2) { }
    public void setStatus(String status) { }
    public void setOufo(String oufo) { }
}
