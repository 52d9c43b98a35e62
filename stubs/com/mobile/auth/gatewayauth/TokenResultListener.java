// Stand-in for the phone-number sign-in SDK's token listener (JSON results).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
