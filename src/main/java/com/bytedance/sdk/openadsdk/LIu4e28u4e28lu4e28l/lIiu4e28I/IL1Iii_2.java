/*
 * Read-only contract for a playback-style configuration. It exposes three floats (one of them the
 * volume), a muted flag, five further boolean queries, one int and three nullable strings. It also
 * offers a nullable extra map and nullable lu4e28Li1LL and Iu4e28L objects.
 */
package com.bytedance.sdk.openadsdk.LIu4e28u4e28lu4e28l.lIiu4e28I;

import androidx.annotation.Nullable;

import java.util.Map;

public interface IL1Iii_2 {

    @Nullable
    String I1I();

    boolean IL1Iii();

    float ILL();

    boolean ILil();

    @Nullable
    String Ilil();

    int I丨L();

    @Nullable
    lu4e28Li1LL I丨iL();

    @Nullable
    Iu4e28L Ll丨1();

    boolean L丨1丨1丨I();

    @Nullable
    Map<String, Object> getExtraObject();

    float getVolume();

    boolean iI丨LLL1();

    boolean isMuted();

    @Nullable
    String lIi丨I();

    boolean l丨Li1LL();

    float 丨il();
}
