// Stand-in for the aggregator host SDK's pay outcome.
package com.hzwx.fx.sdk.core.entity;

public enum FxPayResult {
    SUCCESS, FAILURE
}
