// Stand-in for the aggregator host SDK's init options (none are read).
package com.hzwx.fx.sdk.core.entity;

public class FxInitConfig {
}
