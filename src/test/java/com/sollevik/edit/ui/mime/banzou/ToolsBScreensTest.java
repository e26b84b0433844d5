package com.sollevik.edit.ui.mime.banzou;

import static com.sollevik.edit.ToolsBTestSupport.await;
import static com.sollevik.edit.ToolsBTestSupport.click;
import static com.sollevik.edit.ToolsBTestSupport.input;
import static com.sollevik.edit.ToolsBTestSupport.name;
import static com.sollevik.edit.ToolsBTestSupport.open;
import static com.sollevik.edit.ToolsBTestSupport.pick;
import static com.sollevik.edit.ToolsBTestSupport.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sollevik.edit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The noise, fade, volume, channel, reverse and compress screens, each from its start. */
@RunWith(RobolectricTestRunner.class)
public class ToolsBScreensTest {

    private static boolean auditionPlaying(Activity screen) {
        ImageView play = screen.findViewById(R.id.iv_audition_play);
        return shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.vba_ic_stop2;
    }

    @Test
    public void noiseRefusesLevelZeroAuditionsFromItsCacheAndSaves() throws Exception {
        File source = input("hum.mp3", "sine=frequency=440:duration=2");
        AudioNoiseActivity screen = open(AudioNoiseActivity.class, "type_noise", null);
        pick(screen, source);

        click(screen, R.id.tv_confirm);
        assertEquals("请先设置音频降噪强度", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((SeekBar) screen.findViewById(R.id.seek_noise)).setProgress(12);
        click(screen, R.id.iv_audition_play);
        await(() -> auditionPlaying(screen));
        File preview = new File(screen.getCacheDir(), "denoise_preview_" + Math.abs(source.getPath().hashCode()) + "_12.mp3");
        assertTrue(preview.setLastModified(1_000_000L));
        click(screen, R.id.iv_audition_play);
        click(screen, R.id.iv_audition_play);
        await(() -> auditionPlaying(screen));
        assertEquals(1_000_000L, preview.lastModified());

        click(screen, R.id.tv_confirm);
        name("clean");
        assertEquals("clean.mp3", saved(screen, "type_noise").getName());
    }
}
