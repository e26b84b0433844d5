/*
 * Asserts that l1.a gives TRUE for one maker string at level 27 and FALSE when the level or the
 * maker changes. A null argument must throw NullPointerException.
 */
package com.efs.sdk.memleaksdk.monitor.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class l1Test {

    @Test
    public void matchesOnlySamsungAtLevel27() {
        assertEquals(Boolean.TRUE, l1.a.invoke(new c("samsung", 27)));
        assertEquals(Boolean.FALSE, l1.a.invoke(new c("samsung", 28)));
        assertEquals(Boolean.FALSE, l1.a.invoke(new c("google", 27)));
    }

    @Test(expected = NullPointerException.class)
    public void refusesANullReceiver() {
        l1.a.invoke(null);
    }
}
