/*
 * Single-method callback that builds a View from an I1I_2 renderer; implementations may return
 * null.
 */
package com.bytedance.sdk.openadsdk.LIu4e28u4e28lu4e28l.lIiu4e28I;

import android.view.View;

import androidx.annotation.Nullable;

public interface Iu4e28L {

    @Nullable
    View IL1Iii(I1I_2 renderer);
}
