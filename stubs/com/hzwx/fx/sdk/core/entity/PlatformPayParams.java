// Stand-in for the aggregator host SDK's pay request (fee in fen), filled by the host.
package com.hzwx.fx.sdk.core.entity;

/**
 * Mutable pay request with a getter and setter per field; fee and quantity are Integer, so unset
 * ones read as null rather than 0.
 */
public class PlatformPayParams {
    private String cpTradeNo, serverId, serverName, productId, product, body;
    private String appRoleId, appRoleName, appRoleLevel;
    private Integer totalFee, productNumber;

    public String getCpTradeNo() { return cpTradeNo; }
    public void setCpTradeNo(String cpTradeNo) { this.cpTradeNo = cpTradeNo; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public Integer getTotalFee() { return totalFee; }
    public void setTotalFee(Integer totalFee) { this.totalFee = totalFee; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProduct() { return product; }
    public void setProduct(String product) { this.product = product; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public Integer getProductNumber() { return productNumber; }
    public void setProductNumber(Integer productNumber) { this.productNumber = productNumber; }
    public String getAppRoleId() { return appRoleId; }
    public void setAppRoleId(String appRoleId) { this.appRoleId = appRoleId; }
    public String getAppRoleName() { return appRoleName; }
    public void setAppRoleName(String appRoleName) { this.appRoleName = appRoleName; }
    public String getAppRoleLevel() { return appRoleLevel; }
    public void setAppRoleLevel(String appRoleLevel) { this.appRoleLevel = appRoleLevel; }
}
