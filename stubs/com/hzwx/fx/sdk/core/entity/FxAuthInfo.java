// Stand-in for the aggregator host SDK's login result handed to the host.
package com.hzwx.fx.sdk.core.entity;

/**
 * Login result: three values fixed at construction, five settable fields without getters.
 */
public class FxAuthInfo {
    private final String extendedData;
    private final String uid;
    private final String third;
    private String extInfo, channel, gameId, gameSecret, appKey;

    public FxAuthInfo(String extendedData, String uid, String third) {
        this.extendedData = extendedData;
        this.uid = uid;
        this.third = third;
    }

    public String getExtendedData() { return extendedData; }
    public String getUid() { return uid; }

    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public void setGameSecret(String gameSecret) { this.gameSecret = gameSecret; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
}
