/*
 * Empty marker interface with no methods, so implementing it adds no obligations.
 */
package com.bytedance.sdk.openadsdk.LIu4e28u4e28lu4e28l.llu4e28L1ii;

public interface Iu4e28L {
}
