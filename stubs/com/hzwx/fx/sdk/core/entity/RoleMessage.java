// Stand-in for the aggregator host SDK's role data sent with a report, filled by the host.
package com.hzwx.fx.sdk.core.entity;

/**
 * Role fields with plain getters and setters; unset levels read as 0, strings as null.
 */
public class RoleMessage {
    private String serverId, serverName, roleId, roleName;
    private int level, vipLevel;

    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getVipLevel() { return vipLevel; }
    public void setVipLevel(int vipLevel) { this.vipLevel = vipLevel; }
}
