package com.efs.sdk.memleaksdk.monitor.internal;

/**
 * Stand-in for the memory-leak SDK's device description that l1 checks (the SDK is not served):
 * a is the manufacturer, b the SDK level.
 */
public final class c {
    public final String a;
    public final int b;

    public c(String a, int b) {
        this.a = a;
        this.b = b;
    }
}
