/*
 * Tests XXPermissionManager's flow of a prompt, then a system request, for the two storage
 * permissions on a bare ComponentActivity. When both permissions are already granted, the callback
 * gets true at once and no dialog opens. Otherwise a prompt shows the message with the
 * per-permission explanation. Confirming leads to a system request, and a denial of either
 * permission gives false. Cancelling gives false with no request at all.
 */
package com.viterbi.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.viterbi.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XXPermissionManagerTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ComponentActivity activity;
    /**
     * Collects every value passed to the callback, so the size shows how many times it ran and the
     * entries show what it got.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    /**
     * The explanation map covers only READ_EXTERNAL_STORAGE, although both permissions are
     * requested.
     */
    private void request() {
        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(activity, true, true, "权限申请", "需要存储权限", true,
                Collections.singletonMap(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限--\n  用于读取音频\n"),
                results::add, STORAGE);
    }

    @Test
    public void grantedPermissionsAnswerTrueAtOnce() {
        // Granting both permissions on the application shadow makes the permission checks report
        // granted before request runs.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        request();
        assertEquals(Collections.singletonList(true), results);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void promptThenSystemRequestThenDenialAnswersFalse() {
        request();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        String message = ((TextView) prompt.findViewById(R.id.tv_dialog_content)).getText().toString();
        // The expected text is the message, a blank line, then the map's explanation with its
        // trailing newline gone.
        assertEquals("需要存储权限\n\n存储权限--\n  用于读取音频", message);
        assertTrue(results.isEmpty());

        prompt.findViewById(R.id.tv_dialog_confirm).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        assertTrue(results.isEmpty());

        // Feeds the system's reply back with the requestCode the shadow recorded. One denial out
        // of the two permissions is enough for false.
        activity.onRequestPermissionsResult(asked.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList(false), results);
    }

    @Test
    public void declinedPromptAnswersFalseWithoutSystemRequest() {
        request();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals(Collections.singletonList(false), results);
        // A null here shows that cancel never reached a system permission request.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
