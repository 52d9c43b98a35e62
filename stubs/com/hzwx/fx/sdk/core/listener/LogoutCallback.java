// Stand-in for the aggregator host SDK's logout listener.
package com.hzwx.fx.sdk.core.listener;

public interface LogoutCallback {
    void logout();
}
