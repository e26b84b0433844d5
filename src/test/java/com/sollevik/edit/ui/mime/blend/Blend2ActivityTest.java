/*
 * Tests the mixing screen. Tracks are added through the audio picker, and mixing needs at least
 * two. Each row can be previewed and deleted. Confirm mixes the remaining tracks into an m4a
 * recorded as type_blend and finishes the screen. A track that cannot be decoded makes the mix
 * fail with a toast, even when the name is already taken, and the screen stays open.
 */
package com.sollevik.edit.ui.mime.blend;

import static com.sollevik.edit.EditTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevik.edit.R;
import com.sollevik.edit.ui.mime.select.MediaListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Blend2ActivityTest {
    @Test
    public void tracksArePreviewedDeletedAndMixed() throws Exception {
        grantStorage();
        Blend2Activity a = Robolectric.buildActivity(Blend2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Blend2Activity.class).putExtra("key", "type_blend")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_audio_list);
        pick(a, R.id.tv_add_audio, MediaListActivity.AUDIO, tone(cache("a.wav"), 440, 1));
        // With a single track, confirm is refused by a toast.
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请添加至少2个音频进行混合", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 2; i++) {
            // Adds a 660 Hz 2 s track and an 880 Hz 3 s track, making three rows.
            pick(a, R.id.tv_add_audio, MediaListActivity.AUDIO, tone(cache("t" + i + ".wav"), 660 + i * 220, 2 + i));
        }
        // Row 1 is the 2 s track. Previewing it switches its icon to stop.
        ImageView play = rv.getChildAt(1).findViewById(R.id.iv_play_pause);
        play.performClick();
        idle();
        assertEquals(R.mipmap.vba_ic_stop2, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Deleting row 2, the 3 s track, leaves the 1 s and 2 s tracks.
        rv.getChildAt(2).findViewById(R.id.iv_del).performClick();
        idle();
        assertEquals(2, rv.getChildCount());

        a.findViewById(R.id.tv_confirm).performClick();
        String out = known(savePath("mixed.m4a"), 2);
        name("mixed");
        assertEquals("type_blend", waitForRecord(out).getFunction());
        // The mix lasts 2 s, the longer of the two remaining tracks.
        assertEquals(2.0, seconds(out), 0.1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTrackFfmpegCannotReadFailsTheMixUnderATakenName() throws Exception {
        Blend2Activity a = Robolectric.buildActivity(Blend2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Blend2Activity.class).putExtra("key", "type_blend")).setup().get();
        pick(a, R.id.tv_add_audio, MediaListActivity.AUDIO, tone(cache("a.wav"), 440, 1));
        // Writes text into bad.mp3, so the second track cannot be decoded.
        Files.write(Paths.get(cache("bad.mp3")), "not audio".getBytes(StandardCharsets.UTF_8));
        pick(a, R.id.tv_add_audio, MediaListActivity.AUDIO, known(cache("bad.mp3"), 1));
        // Creates taken.m4a beforehand, so the failing mix also meets an existing name.
        tone(savePath("taken.m4a"), 440, 1);
        a.findViewById(R.id.tv_confirm).performClick();
        name("taken");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("混合失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
