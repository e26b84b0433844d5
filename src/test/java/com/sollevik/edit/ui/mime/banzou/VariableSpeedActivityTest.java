/*
 * Covers the speed-and-pitch screen. A save pressed before any audition only shows tv_hint_save
 * and opens no dialog. After an audition, the save writes the chosen tempo and pitch to an mp3,
 * records it under type_speed and finishes. A 22050 Hz input saved at the default settings keeps
 * its 2 s length.
 */
package com.sollevik.edit.ui.mime.banzou;

import static com.sollevik.edit.EditTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sollevik.edit.R;
import com.sollevik.edit.entitys.RecordEntity;
import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VariableSpeedActivityTest {

    @Test
    public void saveNeedsAnAuditionThenWritesTheSpeedAndPitch() throws Exception {
        String in = tone(cache("vs_in.mp3"), 440, 2, "-ac", "2");
        VariableSpeedActivity activity = Robolectric.buildActivity(VariableSpeedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VariableSpeedActivity.class).putExtra("key", "type_speed")).setup().get();
        // The speed bar is then set to 2.0 and the volume bar to 12 before any save is tried.
        pick(activity, R.id.card_import, 3, in);
        ((BubbleSeekBar) activity.findViewById(R.id.seek_speed)).setProgress(2.0f);
        ((BubbleSeekBar) activity.findViewById(R.id.seek_volume)).setProgress(12);

        // Confirming before an audition only reveals the save hint. No progress dialog opens.
        activity.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hint_save).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // Auditioning hides the hint, and the next confirm proceeds to naming and saving.
        activity.findViewById(R.id.iv_audition_play).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_hint_save).getVisibility());
        activity.findViewById(R.id.tv_confirm).performClick();
        String out = known(savePath("vs_out.mp3"), 2);
        name("vs out");
        waitFor(() -> record("type_speed") != null, 100);

        RecordEntity rec = record("type_speed");
        assertEquals(out, rec.getPath());
        String[] p = probe(rec.getPath());
        // The output is mp3 at 44100 Hz, as probed at indexes 0 and 1.
        assertEquals("mp3", p[0]);
        assertEquals("44100", p[1]);
        // 2 s at tempo 2 and one octave up, as the preview plays it: about 1 s
        assertEquals(1.0, Double.parseDouble(p[4]), 0.1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInputAt22050HzKeepsItsSpeed() throws Exception {
        // A 2 s input resampled to 22050 Hz, saved without changing any setting, must still last
        // about 2 s.
        String in = tone(cache("vs_22k.wav"), 440, 2, "-ar", "22050");
        VariableSpeedActivity activity = Robolectric.buildActivity(VariableSpeedActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VariableSpeedActivity.class).putExtra("key", "type_speed").putExtra("path", in)).setup().get();
        activity.findViewById(R.id.iv_audition_play).performClick();
        idle();
        activity.findViewById(R.id.tv_confirm).performClick();
        String out = known(savePath("vs_22k.m4a"), 2);
        name("vs 22k");
        waitFor(() -> record("type_speed") != null, 100);
        assertEquals(2.0, seconds(out), 0.1);
    }
}
