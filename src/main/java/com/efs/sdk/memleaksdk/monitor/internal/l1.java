/*
 * Stateless predicate over a c value for the staticFieldLeak check. It returns true only when
 * field a equals "samsung" and field b equals 27, and false otherwise.
 */
package com.efs.sdk.memleaksdk.monitor.internal;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class l1 extends Lambda implements Function1 {
    /**
     * Shared singleton instance; the lambda holds no state, so reuse is harmless.
     */
    public static final l1 a = new l1();

    public l1() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-c argument fails this cast with ClassCastException, and a null argument fails the
        // following check.
        c receiver = (c) obj;
        Intrinsics.checkNotNullParameter(receiver, "$this$staticFieldLeak");
        return Boolean.valueOf(Intrinsics.areEqual(receiver.a, "samsung") && receiver.b == 27);
    }
}
