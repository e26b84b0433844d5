/*
 * Drives the accompaniment screen, started with the path of a ten-second input, through playback,
 * seeking, pausing and playing to the end. It then checks the save confirmation dialog. Time is
 * advanced with idleFor on the main looper, so position checks depend on those steps rather than
 * on wall-clock waiting.
 */
package com.sollevik.edit.ui.mime.banzou;

import static com.sollevik.edit.EditTestSupport.idle;
import static com.sollevik.edit.EditTestSupport.known;
import static com.sollevik.edit.EditTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollevik.edit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccompanimentActivityTest {
    private AccompanimentActivity activity;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        String path = app.getCacheDir() + "/song.m4a";
        // The ten seconds given with this path reappear as the 00:00:10 label and the 10 000 ms
        // seek bar max.
        Intent intent = new Intent(app, AccompanimentActivity.class).putExtra("path", known(path, 10));
        activity = Robolectric.buildActivity(AccompanimentActivity.class, intent).setup().get();
    }

    @Test
    public void playSeekPauseAndEnd() throws Exception {
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        TextView tvCurrent = activity.findViewById(R.id.tv_current);
        // The duration label shows hours, minutes and seconds, while the current-position label
        // checked later shows only minutes and seconds.
        assertEquals("00:00:10", ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString());

        activity.findViewById(R.id.iv_play).performClick();
        idle();
        // The max is in milliseconds and is checked only after play has started.
        assertEquals(10_000, seekBar.getMax());

        seekBar.setProgress(4000);
        // Seeks to 4000 ms; the callback is called by hand because setProgress does not end a
        // touch.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitFor(() -> "00:04".equals(tvCurrent.getText().toString()));

        // paused: three seconds pass without moving the position
        activity.findViewById(R.id.iv_play).performClick();
        // Three idle seconds pass while paused. After the resume, progress must be under 5000; it
        // would be about 7000 had the paused time counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        seekBar.setProgress(0);
        activity.findViewById(R.id.iv_play).performClick();
        waitFor(() -> seekBar.getProgress() > 0);
        assertTrue(seekBar.getProgress() < 5000);

        // Seven more seconds take playback from about 4 s past the ten-second end, after which the
        // bar and label must be back at zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(0, seekBar.getProgress());
        assertEquals("00:00", tvCurrent.getText().toString());
    }

    @Test
    public void saveAsksThenToastsAndCloses() {
        activity.findViewById(R.id.tv_save).performClick();
        // Cancelling the dialog leaves the screen open; confirming shows the toast and finishes
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
