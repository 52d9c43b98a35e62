// Stand-in for the aggregator host SDK's init listener.
package com.hzwx.fx.sdk.core.listener;

public interface InitCallback {
    void initFinish();
}
