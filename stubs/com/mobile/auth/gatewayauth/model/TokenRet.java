// Stand-in for the phone-number sign-in SDK's result: parses {"code":..,"token":..,"msg":..}.
package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

/**
 * Drops msg, unlike the library's TokenRet, which keeps it.
 */
public class TokenRet {
    private String code;
    private String token;

    public static TokenRet fromJson(String json) {
        return new Gson().fromJson(json, TokenRet.class);
    }

    public String getCode() { return code; }
    public String getToken() { return token; }
}
