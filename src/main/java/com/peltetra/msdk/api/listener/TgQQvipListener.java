/*
 * Declares no methods and serves only as the listener type taken by ZsPlatform.tgpla_qq_members.
 */
package com.peltetra.msdk.api.listener;

public interface TgQQvipListener {
}
