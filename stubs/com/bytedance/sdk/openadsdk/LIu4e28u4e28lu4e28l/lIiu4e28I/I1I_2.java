package com.bytedance.sdk.openadsdk.LIu4e28u4e28lu4e28l.lIiu4e28I;

/**
 * Stand-in for the ad SDK's renderer type that Iu4e28L takes (the SDK is not served).
 */
public interface I1I_2 {
}
