/*
 * Read-only contract with six nullable getters and five boolean queries. The getters return a JSON
 * object, three strings, a string-keyed map and an I1I_2 value, and callers must handle null from
 * each.
 */
package com.bytedance.sdk.openadsdk.LIu4e28u4e28lu4e28l.LlLI1;

import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

public interface IL1Iii_2 {

    @Nullable
    JSONObject I1I();

    @Nullable
    String IL1Iii();

    @Nullable
    Map<String, Object> ILL();

    @Nullable
    String ILil();

    boolean Ilil();

    boolean I丨L();

    boolean I丨iL();

    boolean L丨1丨1丨I();

    boolean iI丨LLL1();

    @Nullable
    String l丨Li1LL();

    @Nullable
    I1I_2 丨il();
}
