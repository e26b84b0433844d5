/*
 * Drives the launcher's consent dialog through launch(). The two links must start the agreement
 * and privacy screens with the right extras. Declining must finish the launcher with nothing
 * started and no consent stored, and stored consent must skip the dialog and open MainActivity.
 */
package com.prilania.neweditaudio1929.ui.mime.launcher;

import static com.sollevik.edit.EditTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.gysh.qwyyhzji.R;
import com.prilania.neweditaudio1929.ui.mime.main.MainActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void linksOpenTheTermsAndDecliningExitsWithoutConsent() throws Exception {
        Activity launcher = LauncherStart.launch();
        // The same dialog is clicked again after each link, because the links do not dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tv_dialog_xieyi).performClick();
        Intent terms = nextStarted();
        assertEquals("agreement", terms.getStringExtra("type"));
        dialog.findViewById(R.id.tv_dialog_yinsi).performClick();
        Intent privacy = nextStarted();
        assertEquals("privacy", privacy.getStringExtra("type"));
        assertEquals("default", privacy.getStringExtra("channelType"));
        // Builds the privacy screen from the very intent the launcher sent, to check the extras it
        // reads.
        Activity screen = Robolectric.buildActivity(UserPrivacyOrAgreementActivity.class, privacy).setup().get();
        assertEquals(screen.getString(R.string.vtb_title_privacy),
                ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The app name from the agreement intent must appear in the privacy text, so both intents
        // carry the same name.
        assertTrue(((TextView) screen.findViewById(R.id.tv_privacy_content)).getText().toString()
                .contains(terms.getStringExtra("replayAppName")));

        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(launcher.isFinishing());
        // No activity may be started after declining.
        assertNull(nextStarted());
        assertFalse(SharedPreferencesUtil.getArgeePrivacy(launcher));
    }

    @Test
    public void afterConsentTheLauncherGoesStraightToMain() throws Exception {
        // Consent is stored before the launcher is built, so the launcher must not show the
        // dialog.
        SharedPreferencesUtil.setArgeePrivacy(RuntimeEnvironment.getApplication(), true);
        Activity launcher = LauncherStart.launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
