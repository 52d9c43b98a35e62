/*
 * Process-wide login state held in static fields; ZsPlatform.loginPower sets age, and
 * ZsPlatform.endSession resets everything to empty strings and -1.
 */
package com.peltetra.msdk.api;

/**
 * 当前登录会话
 */
public class LoginInfomayi {
    public static String zhognshangUid = "";
    public static String zhognshangToken = "";
    public static String zhognshangAccount = "";
    /**
     * 实名年龄，-1 为未查询
     */
    public static int age = -1;
}
