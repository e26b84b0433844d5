/*
 * Checks that the privacy-consent flag reads false on a fresh app. After it is set, true is stored
 * under agree_privacy in the vtb_common preferences, and both a direct read and getArgeePrivacy
 * find it.
 */
package com.viterbi.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilTest {

    @Test
    public void consentIsAbsentUntilGivenThenKept() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so no earlier answer is stored.
        assertFalse(SharedPreferencesUtil.getArgeePrivacy(context));
        SharedPreferencesUtil.setArgeePrivacy(context, true);
        // Read back through the stored preferences, as a later start would.
        assertTrue(context.getSharedPreferences("vtb_common", Context.MODE_PRIVATE).getBoolean("agree_privacy", false));
        assertTrue(SharedPreferencesUtil.getArgeePrivacy(context));
    }
}
