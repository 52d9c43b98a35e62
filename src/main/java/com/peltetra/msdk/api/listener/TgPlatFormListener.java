/*
 * The six callbacks through which the SDK reports init, login, payment, account switch, exit and
 * logout results to the game, each with a status code and an extras Bundle.
 */
package com.peltetra.msdk.api.listener;

import android.os.Bundle;

/**
 * SDK 回调给游戏，status 1 成功，2 失败
 */
public interface TgPlatFormListener {
    void InitCallback(int status, Bundle extras);

    void LoginCallback(int status, Bundle extras);

    void payCallback(int status, Bundle extras);

    void ChangeAccountCallback(int status, Bundle extras);

    void ExitCallback(int status, Bundle extras);

    void LoginOutCallback(int status, Bundle extras);
}
