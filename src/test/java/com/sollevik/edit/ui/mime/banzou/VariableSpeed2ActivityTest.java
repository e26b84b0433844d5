/*
 * Covers the variable-speed screen built with key type_volume_adjust. With no path, save shows a
 * toast and opens no dialog. With a path, a seek-bar step of 4 reads as 0.5x. After an audition, a
 * save writes an aac m4a twice as long and finishes the screen. An unreadable input saved under a
 * name already in use shows the failure toast, writes no record and keeps the screen open.
 */
package com.sollevik.edit.ui.mime.banzou;

import static com.sollevik.edit.EditTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollevik.edit.R;
import com.sollevik.edit.entitys.RecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class VariableSpeed2ActivityTest {

    /**
     * The "path" extra is added only when a path is given, so a null argument tests the screen
     * without audio.
     */
    private VariableSpeed2Activity start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VariableSpeed2Activity.class).putExtra("key", "type_volume_adjust");
        return Robolectric.buildActivity(VariableSpeed2Activity.class, path == null ? intent : intent.putExtra("path", path)).setup().get();
    }

    @Test
    public void withoutAudioSaveIsRefused() {
        start(null).findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("请先导入音频", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void halfSpeedFromThePopupPath() throws Exception {
        String in = tone(cache("vs2_in.mp3"), 440, 2, "-ac", "2");
        VariableSpeed2Activity activity = start(in);
        ((SeekBar) activity.findViewById(R.id.seek_speed)).setProgress(4);
        assertEquals("当前速度：0.5倍", ((TextView) activity.findViewById(R.id.tv_speed_current)).getText().toString());
        activity.findViewById(R.id.iv_audition_play).performClick();
        idle();

        activity.findViewById(R.id.tv_confirm).performClick();
        String out = known(savePath("slow.m4a"), 2);
        name("slow");
        waitFor(() -> record("type_volume_adjust") != null, 100);

        RecordEntity rec = record("type_volume_adjust");
        assertEquals(out, rec.getPath());
        String[] p = probe(rec.getPath());
        assertEquals("aac", p[0]);
        assertEquals(4.0, Double.parseDouble(p[4]), 0.15);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedSaveUnderAnEarlierNameIsAFailure() throws Exception {
        // Puts a file at again.m4a first, so the failing save also hits a name that is already
        // taken.
        tone(savePath("again.m4a"), 440, 1);
        String in = known(cache("vs2_bad.mp3"), 2);
        Files.write(Paths.get(in), "not audio".getBytes(StandardCharsets.UTF_8));
        VariableSpeed2Activity activity = start(in);
        activity.findViewById(R.id.tv_confirm).performClick();
        name("again");
        // Waits for whichever comes first, the failure toast or a record, and then requires that
        // no record exists.
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()) || record("type_volume_adjust") != null, 100);
        assertNull(record("type_volume_adjust"));
        assertFalse(activity.isFinishing());
    }
}
