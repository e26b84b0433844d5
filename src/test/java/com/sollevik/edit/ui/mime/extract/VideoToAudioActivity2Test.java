/*
 * Tests the video-to-audio screen. Without a video, confirm shows a toast and no dialog. A picked
 * video is previewed with the import card hidden, and extracting it to mov writes 16 kHz aac,
 * records it under type_extract and finishes the screen. A video passed as "videoPath" can be
 * extracted over an existing file. A video without sound fails and adds no record.
 */
package com.sollevik.edit.ui.mime.extract;

import static com.sollevik.edit.EditTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollevik.edit.R;
import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.viterbi.common.utils.VtbFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoToAudioActivity2Test {

    @Test
    public void refusesWithoutVideoThenExtractsToMov() throws Exception {
        // Builds a 2 s test-pattern video with a sine sound track through the support ffmpeg
        // helper.
        String video = known(ffmpeg(cache("v_in.mp4"), "testsrc=duration=2:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=2", "-shortest").getPath(), 2);
        VideoToAudioActivity2 activity = Robolectric.buildActivity(VideoToAudioActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoToAudioActivity2.class).putExtra("key", "type_extract")).setup().get();
        activity.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        pick(activity, R.id.card_import, MediaListActivity.VIDEO, video);
        TextView current = activity.findViewById(R.id.tv_current_time);
        // Waits for the loaded duration, then plays the video and waits until the current time
        // moves off 00:00.
        waitFor(() -> "00:02".equals(((TextView) activity.findViewById(R.id.tv_duration)).getText().toString()), 100);
        activity.findViewById(R.id.iv_play).performClick();
        waitFor(() -> !"00:00".equals(current.getText().toString()), 100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_preview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.card_import).getVisibility());

        activity.findViewById(R.id.tv_mov).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        // The expected output lies in the app's base directory for vba_file_name, named after the
        // name given below, with the mov extension.
        String out = known(new File(VtbFileUtil.getBaseFilePath(activity, activity.getString(R.string.vba_file_name)), "sound.mov").getAbsolutePath(), 2);
        name("sound");
        waitFor(() -> record("type_extract") != null, 100);

        RecordEntity rec = record("type_extract");
        assertEquals(out, rec.getPath());
        String[] p = probe(out);
        assertEquals("aac", p[0]);
        assertEquals("16000", p[1]);
        // Index 3 of the probe is checked as the container name. A prefix match is used because it
        // may list more than one name.
        assertTrue(p[3].startsWith("mov"));
        assertEquals(2.0, Double.parseDouble(p[4]), 0.15);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNameInUseIsWrittenAnewAndASilentVideoFails() throws Exception {
        // Places a 1 s old.wav in the output directory first, so both runs below save under a name
        // already in use.
        File dir = new File(VtbFileUtil.getBaseFilePath(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.vba_file_name)));
        dir.mkdirs();
        String out = tone(new File(dir, "old.wav").getPath(), 440, 1);
        // The second video is 1 s of picture only, with no sound track to extract.
        String[] videos = {ffmpeg(cache("v2.mp4"), "testsrc=duration=2:size=160x120:rate=10", "-f", "lavfi", "-i", "sine=duration=2", "-shortest").getPath(),
                ffmpeg(cache("mute.mp4"), "testsrc=duration=1:size=160x120:rate=10").getPath()};
        for (String video : videos) {
            VideoToAudioActivity2 a = Robolectric.buildActivity(VideoToAudioActivity2.class,
                    new Intent(RuntimeEnvironment.getApplication(), VideoToAudioActivity2.class).putExtra("videoPath", known(video, 2))).setup().get();
            a.findViewById(R.id.tv_wav).performClick();
            a.findViewById(R.id.tv_confirm).performClick();
            name("old");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 100);
            ShadowToast.reset();
            // Only the run with sound finishes the screen. The silent one stays open after its
            // toast, and the toast is reset so the next run waits for its own.
            assertEquals(video.endsWith("v2.mp4"), a.isFinishing());
        }
        // old.wav now probes at 16000 Hz, the extraction rate seen in the first test, so the
        // successful run overwrote it.
        assertEquals("16000", probe(out)[1]);
        // Exactly one record exists, because the silent run added none.
        assertEquals(1, DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRecordDao().getAllRecords().size());
    }
}
