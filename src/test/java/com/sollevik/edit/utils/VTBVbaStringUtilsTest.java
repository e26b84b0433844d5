/*
 * Checks three helpers. VTBVbaStringUtils.insert stores a database record with the file's path,
 * name, function key and duration, but only if the file exists. AudioPlayerUtil reports a duration
 * of 0 after a new source until it is prepared again. getFFmpegCmd2 fills a command template and
 * splits it into arguments while keeping quoted parts whole. ShadowMediaPlayer.addMediaInfo gives
 * each path a duration, so no real audio is decoded.
 */
package com.sollevik.edit.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.entitys.RecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VTBVbaStringUtilsTest {

    @Test
    public void insertRecordsAnExistingFileAndSkipsAMissingOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "song.mp3");
        assertTrue(file.createNewFile());
        // 3723000 ms is 1 h 2 min 3 s, which the record shows as 01:02:03.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(3723000, 0));

        VTBVbaStringUtils.insert(context, file.getPath(), "type_fadein");
        // This file is never created, so no record is added for it.
        VTBVbaStringUtils.insert(context, new File(context.getCacheDir(), "gone.mp3").getPath(), "type_fadein");

        List<RecordEntity> all = DatabaseManager.getInstance(context).getRecordDao().getAllRecords();
        // One record: only the file that exists was stored.
        assertEquals(1, all.size());
        RecordEntity r = all.get(0);
        assertEquals(file.getPath(), r.getPath());
        assertEquals("song.mp3", r.getName());
        assertEquals("type_fadein", r.getFunction());
        assertEquals("01:02:03", r.getDuration());
    }

    @Test
    public void playerUtilIsUnpreparedOnANewSourceUntilItIsPrepared() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/a/one.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/a/two.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioPlayerUtil player = new AudioPlayerUtil();
        player.setOnPreparedListener(mp -> { });
        player.setDataSource("/a/one.mp3");
        player.prepareSync();
        assertEquals(3000, player.getDuration());
        player.setDataSource("/a/two.mp3");
        // A new source resets the duration to 0 until it is prepared.
        assertEquals(0, player.getDuration());
        player.prepareSync();
        assertEquals(5000, player.getDuration());
    }

    @Test
    public void ffmpegCmd2KeepsQuotedArgumentsWhole() {
        // The quotes are dropped, the path with a space stays one argument, and the double space
        // before -y yields no empty argument.
        assertArrayEquals(new String[]{"ffmpeg", "-i", "/a/my song.mp3", "-filter_complex", "[0:0][1:0]concat=n=2[out]", "-y", "/b/o.wav"},
                VTBVbaStringUtils.getFFmpegCmd2("ffmpeg -i \"%s\" -filter_complex \"[0:0][1:0]concat=n=2[out]\"  -y %s",
                        "/a/my song.mp3", "/b/o.wav"));
    }
}
