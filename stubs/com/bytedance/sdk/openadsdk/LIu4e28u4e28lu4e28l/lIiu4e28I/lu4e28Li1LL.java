package com.bytedance.sdk.openadsdk.LIu4e28u4e28lu4e28l.lIiu4e28I;

/**
 * Stand-in for the ad SDK's type that IL1Iii_2 returns (the SDK is not served).
 */
public interface lu4e28Li1LL {
}
