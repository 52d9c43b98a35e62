/*
 * Callback contract for a real-name flow with success, failure and third-party-login outcomes; the
 * last one also passes the dialog involved.
 */
package com.peltetra.msdk.api.listener;

import android.os.Bundle;

import com.calleVik.view.RyBaseDialog;

public interface RealNameSingleListener {
    void onCallback_sucees(int code, Bundle bundle);

    void onCallback_fail(int code, Bundle bundle);

    void onCallbackThirdLogin(int code, Bundle bundle, RyBaseDialog dialog);
}
