package com.bytedance.sdk.openadsdk.LIu4e28u4e28lu4e28l;

/**
 * Stand-in for the ad SDK's ad-status constants (the SDK is not served): the four states that
 * AdStatusMapper maps to status codes.
 */
public enum u4e28il {
    ADN_NO_READY_API,
    AD_IS_READY,
    AD_IS_EXPIRED,
    AD_IS_NOT_READY
}
