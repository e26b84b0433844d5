/*
 * Pins AdStatusMapper.toStatusCode: the four u4e28il constants map to 1 through 4 in the order
 * tested, and an Integer comes back unchanged. Null or any other object gives null.
 */
package com.lorradex.og;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.LIu4e28u4e28lu4e28l.u4e28il;

import org.junit.Test;

public class AdStatusMapperTest {

    @Test
    public void mapsEachSdkConstantToItsCode() {
        assertEquals(Integer.valueOf(1), AdStatusMapper.toStatusCode(u4e28il.ADN_NO_READY_API));
        assertEquals(Integer.valueOf(2), AdStatusMapper.toStatusCode(u4e28il.AD_IS_READY));
        assertEquals(Integer.valueOf(3), AdStatusMapper.toStatusCode(u4e28il.AD_IS_EXPIRED));
        assertEquals(Integer.valueOf(4), AdStatusMapper.toStatusCode(u4e28il.AD_IS_NOT_READY));
    }

    @Test
    public void integersPassThroughAndOthersGiveNull() {
        assertEquals(Integer.valueOf(7), AdStatusMapper.toStatusCode(7));
        assertNull(AdStatusMapper.toStatusCode(null));
        // A string holding a constant's name is not the constant itself, so it maps to null.
        assertNull(AdStatusMapper.toStatusCode("AD_IS_READY"));
    }
}
