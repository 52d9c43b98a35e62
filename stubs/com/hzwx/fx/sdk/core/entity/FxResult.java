// Stand-in for the aggregator host SDK's login outcome.
package com.hzwx.fx.sdk.core.entity;

public enum FxResult {
    SUCCESS, FAILURE
}
