/*
 * A saved account made up of account, password and login type, which SPUtils stores as Gson JSON.
 * The getters turn a null field, which Gson may leave after parsing an explicit null, into an
 * empty string, and toString leaves the password out.
 */
package com.peltetra.msdk.api;

/**
 * 本地保存的账号
 */
public class UserInfo {
    private String account = "";
    private String password = "";
    private String loginType = "";

    public UserInfo() {
    }

    public UserInfo(String account, String password, String loginType) {
        this.account = account;
        this.password = password;
        this.loginType = loginType;
    }

    public String getAccount() {
        return account == null ? "" : account;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public String getLoginType() {
        return loginType == null ? "" : loginType;
    }

    @Override
    public String toString() {
        return "UserInfo{account=" + account + ", loginType=" + loginType + "}";
    }
}
