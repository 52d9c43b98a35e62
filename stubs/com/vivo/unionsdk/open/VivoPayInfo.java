// Stand-in for the vivo union SDK's pay order (amount in fen), built through its Builder.
package com.vivo.unionsdk.open;

/**
 * Each Builder setter writes into the single instance the Builder holds; build() returns that
 * instance, so setters called after build() still change it.
 */
public class VivoPayInfo {
    private String appId, cpOrderNo, productName, productDesc, orderAmount, roleLevel, roleId,
            roleName, serverName, extUid, notifyUrl, vivoSignature;

    public String getCpOrderNo() { return cpOrderNo; }
    public String getOrderAmount() { return orderAmount; }
    public String getExtUid() { return extUid; }
    public String getVivoSignature() { return vivoSignature; }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String v) { info.appId = v; return this; }
        public Builder setCpOrderNo(String v) { info.cpOrderNo = v; return this; }
        public Builder setProductName(String v) { info.productName = v; return this; }
        public Builder setProductDesc(String v) { info.productDesc = v; return this; }
        public Builder setOrderAmount(String v) { info.orderAmount = v; return this; }
        public Builder setRoleLevel(String v) { info.roleLevel = v; return this; }
        public Builder setRoleId(String v) { info.roleId = v; return this; }
        public Builder setRoleName(String v) { info.roleName = v; return this; }
        public Builder setServerName(String v) { info.serverName = v; return this; }
        public Builder setExtUid(String v) { info.extUid = v; return this; }
        public Builder setNotifyUrl(String v) { info.notifyUrl = v; return this; }
        public Builder setVivoSignature(String v) { info.vivoSignature = v; return this; }

        public VivoPayInfo build() { return info; }
    }
}
