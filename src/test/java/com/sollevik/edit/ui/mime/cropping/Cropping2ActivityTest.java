/*
 * Tests the trimming screen. Confirm is refused until audio is imported. A 10 s track gets a
 * default preview range of 3 to 8 s, which the step buttons move one second at a time. The chosen
 * range can be previewed, and confirm saves it as a wav recorded under type_cropping and finishes.
 * The static starter opens the screen for a given path with the import card hidden, and destroying
 * that screen leaves no scheduled main-looper task.
 */
package com.sollevik.edit.ui.mime.cropping;

import static com.sollevik.edit.EditTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollevik.edit.R;
import com.sollevik.edit.ui.mime.select.MediaListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Cropping2ActivityTest {
    @Test
    public void importedAudioIsPreviewedTrimmedByStepsAndCut() throws Exception {
        grantStorage();
        Cropping2Activity a = Robolectric.buildActivity(Cropping2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Cropping2Activity.class).putExtra("key", "type_cropping")).setup().get();
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先导入音频", ShadowToast.getTextOfLatestToast());

        pick(a, R.id.card_import, MediaListActivity.AUDIO, tone(cache("long.wav"), 440, 10));
        TextView duration = a.findViewById(R.id.tv_duration);
        // The duration text is filled after the import, so the test waits until it ends in 10
        // before it reads the range.
        waitFor(() -> duration.getText().toString().endsWith("10"));
        TextView range = a.findViewById(R.id.tv_preview_range);
        assertEquals("00.03-00.08", range.getText().toString());
        // Start plus one and end minus one move the range from 3 to 8 s to 4 to 7 s. Each step is
        // 1 s, and the cut is 3 s long.
        a.findViewById(R.id.iv_start_add).performClick();
        a.findViewById(R.id.iv_end_reduce).performClick();
        idle();
        assertEquals("00.04-00.07", range.getText().toString());
        // The first click starts the preview, shown by the stop icon. The second click stops it
        // before saving.
        a.findViewById(R.id.iv_play).performClick();
        idle();
        ImageView previewPlay = a.findViewById(R.id.iv_preview_play);
        assertEquals(R.mipmap.vba_ic_stop2, shadowOf(previewPlay.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.iv_play).performClick();
        idle();

        a.findViewById(R.id.tv_confirm).performClick();
        String out = known(savePath("cut.wav"), 3);
        name("cut");
        assertEquals("type_cropping", waitForRecord(out).getFunction());
        assertEquals(3.0, seconds(out), 0.1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePathStarterOpensTheWaveformAndDestroyEndsTheTimer() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the screen through its static helper with a path and 3000L. The next started
        // intent is captured from the source activity.
        Cropping2Activity.startActivity(from, tone(cache("p.wav"), 440, 3), 3000L);
        ActivityController<Cropping2Activity> c = Robolectric.buildActivity(Cropping2Activity.class, shadowOf(from).getNextStartedActivity()).setup();
        assertEquals(View.GONE, c.get().findViewById(R.id.card_import).getVisibility());
        TextView duration = c.get().findViewById(R.id.tv_duration);
        waitFor(() -> duration.getText().toString().endsWith("03"));
        // After destroy and one second of looper time, the next scheduled task time is zero. That
        // means the timer that updated the screen has no task left.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
