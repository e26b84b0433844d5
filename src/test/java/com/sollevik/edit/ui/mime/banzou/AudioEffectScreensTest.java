/*
 * Tests six effect screens end to end using inputs generated by ffmpeg. Every screen must refuse
 * to save before an import. Per screen, the tests check level rules, auditions, reuse of cached
 * previews, saved names and codecs, and measured loudness. Screens are opened by intent and driven
 * by clicks, and they finish after saving. saved then reads the single record written under the
 * key, and ffmpeg's volumedetect and probe are run on the output to verify the audio itself.
 */
package com.sollevik.edit.ui.mime.banzou;

import static com.sollevik.edit.EditTestSupport.cache;
import static com.sollevik.edit.EditTestSupport.click;
import static com.sollevik.edit.EditTestSupport.ffmpeg;
import static com.sollevik.edit.EditTestSupport.idle;
import static com.sollevik.edit.EditTestSupport.name;
import static com.sollevik.edit.EditTestSupport.pick;
import static com.sollevik.edit.EditTestSupport.probe;
import static com.sollevik.edit.EditTestSupport.run;
import static com.sollevik.edit.EditTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollevik.edit.R;
import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.utils.FileUtils;
import com.xw.repo.BubbleSeekBar;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The noise, fade, volume, channel, reverse and compress screens, each from its start. */
@RunWith(RobolectricTestRunner.class)
public class AudioEffectScreensTest {

    /** A generated input in the cache dir: ffmpeg's lavfi source, then output options. The host's MediaPlayer is told every file lasts 2 s. */
    private static File input(String name, String lavfi, String... options) throws Exception {
        File file = ffmpeg(cache(name), lavfi, options);
        // The provider is set after generation and applies to every later MediaPlayer data source,
        // whatever file it is.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        return file;
    }

    /** The mean volume in dB of the audio after the given filters (e.g. "atrim=end=1,"). */
    private static double meanVolume(File file, String filters) throws Exception {
        // volumedetect is appended to the caller's filters, so a non-empty filter string must end
        // with a comma. Output goes to the null muxer, so only the parsed mean is kept.
        Matcher mean = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(
                run("ffmpeg", "-nostdin", "-i", file.getPath(), "-af", filters + "volumedetect", "-f", "null", "-"));
        // A missing mean_volume line fails the assertion instead of causing a parse error.
        assertTrue(mean.find());
        return Double.parseDouble(mean.group(1));
    }

    /** Starts a screen with the intent its callers build: "key", and "path" when one is given. */
    private static <T extends Activity> T open(Class<T> screen, String key, File path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key", key);
        // Without a path the screen starts on its import card.
        if (path != null) {
            intent.putExtra("path", path.getPath());
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Lets work posted during setup run before the test clicks.
        idle();
        return activity;
    }

    /** Waits for the screen to save and finish; the one record under the key, its file saved. */
    private static File saved(Activity activity, String key) throws InterruptedException {
        // Finishing is the sign that the save is complete, so the record is read only after it.
        waitFor(activity::isFinishing);
        List<RecordEntity> records = DatabaseManager.getInstance(activity).getRecordDao().getRecordsByFunction(key);
        assertEquals(1, records.size());
        File file = new File(records.get(0).getPath());
        // The file must sit directly in the app's save directory.
        assertEquals(new File(FileUtils.getSavePath(activity)), file.getParentFile());
        assertTrue(file.length() > 0);
        return file;
    }

    private static boolean auditionPlaying(Activity screen) {
        ImageView play = screen.findViewById(R.id.iv_audition_play);
        // The stop2 icon on the audition button is the screen's sign that an audition is playing.
        return shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.vba_ic_stop2;
    }

    /** Auditions, then pauses and auditions again: the second play reuses the preview file. */
    private static void auditionTwice(Activity screen, File preview) throws Exception {
        click(screen, R.id.iv_audition_play);
        waitFor(() -> auditionPlaying(screen));
        // Backdating the preview lets the final check tell whether the second audition rewrote the
        // file, since a rewrite would give a new modification time.
        assertTrue(preview.setLastModified(1_000_000L));
        // Two clicks: the first pauses the audition, the second plays it again.
        click(screen, R.id.iv_audition_play);
        click(screen, R.id.iv_audition_play);
        waitFor(() -> auditionPlaying(screen));
        assertEquals(1_000_000L, preview.lastModified());
    }

    @Test
    public void everyScreenRefusesToSaveBeforeAnImport() {
        for (Class<? extends Activity> tool : Arrays.asList(AudioNoiseActivity.class, FadeInActivity.class,
                VolumeAdjustActivity.class, ChannelActivity.class, InvertedActivity.class, AudioCompressActivity.class)) {
            // No path extra is given, so the screen shows its import card; the key value is not
            // checked by this test.
            Activity screen = open(tool, "type_x", null);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.card_import).getVisibility());
            click(screen, R.id.tv_confirm);
            assertEquals(tool.getName(), "请先导入音频", ShadowToast.getTextOfLatestToast());
            // No dialog means the refusal came before any save or naming prompt.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void noiseRefusesLevelZeroAuditionsFromItsCacheAndSaves() throws Exception {
        File source = input("my hum.mp3", "sine=frequency=440:duration=2");
        AudioNoiseActivity screen = open(AudioNoiseActivity.class, "type_noise", null);
        // pick returns the intent the import card launched, and its max extra must be 1.
        assertEquals(1, pick(screen, R.id.card_import, 3, source.getPath()).getIntExtra("max", 0));

        click(screen, R.id.tv_confirm);
        // Saving at noise level zero is refused with a toast and no dialog.
        assertEquals("请先设置音频降噪强度", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((SeekBar) screen.findViewById(R.id.seek_noise)).setProgress(12);
        // The preview name is a prefix, the absolute value of the input path's hash, the level 12,
        // and .mp3 for this mp3 input; Math.abs keeps a negative hash from adding a minus sign.
        auditionTwice(screen, new File(screen.getCacheDir(), "denoise_preview_" + Math.abs(source.getPath().hashCode()) + "_12.mp3"));

        click(screen, R.id.tv_confirm);
        name("clean");
        // The saved name is the entered name plus the input's extension.
        assertEquals("clean.mp3", saved(screen, "type_noise").getName());
    }

    @Test
    public void fadeReportsAFailedSaveOverAnEarlierFileAsFailed() throws Exception {
        // A file named old.mp3 already in the save directory; saving under that name from a broken
        // input must fail and leave this file in place.
        File earlier = ffmpeg(new File(FileUtils.getSavePath(RuntimeEnvironment.getApplication()), "old.mp3").getPath(), "sine=frequency=440:duration=1");
        File broken = new File(cache("broken.mp3"));
        Files.write(broken.toPath(), "not audio".getBytes());
        // Set here directly because this test makes its input without calling input().
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity screen = open(FadeInActivity.class, "type_x", broken);
        ((SeekBar) screen.findViewById(R.id.seek_fade_in)).setProgress(3);
        // Clears earlier toasts so the wait below sees only the save result.
        ShadowToast.reset();
        click(screen, R.id.tv_confirm);
        name("old");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing() && earlier.exists());
    }

    @Test
    public void channelsAndCompressSaveAnOggInputInAContainerThatHoldsAac() throws Exception {
        // An Opus-in-Ogg input; both screens must save it as AAC in .m4a rather than keep the
        // input's codec.
        File source = input("song.ogg", "sine=frequency=440:duration=2", "-c:a", "libopus");
        for (Class<? extends Activity> tool : Arrays.asList(ChannelActivity.class, AudioCompressActivity.class)) {
            // The simple class name serves as both the key and the output name, so each iteration
            // checks its own single record.
            Activity screen = open(tool, tool.getSimpleName(), source);
            click(screen, R.id.tv_confirm);
            name(tool.getSimpleName());
            File saved = saved(screen, tool.getSimpleName());
            assertEquals(tool.getSimpleName() + ".m4a", saved.getName());
            assertEquals("aac", probe(saved.getPath(), "stream=codec_name"));
        }
    }

    /** Closed while ffmpeg still makes the audition: its result must not reach the released player (a crash or a late toast). */
    @Test
    public void closingWhileAnAuditionIsMadeDropsIt() throws Exception {
        File source = input("long.wav", "sine=frequency=440:duration=30");
        Throwable[] crash = {null};
        // Errors Rx cannot deliver to a disposed subscriber reach this handler, so a result
        // arriving after the screen closed is recorded here.
        RxJavaPlugins.setErrorHandler(e -> crash[0] = e);
        for (Class<? extends Activity> tool : Arrays.asList(ChannelActivity.class, AudioNoiseActivity.class, FadeInActivity.class)) {
            var controller = Robolectric.buildActivity(tool, new Intent(RuntimeEnvironment.getApplication(), tool)
                    .putExtra("key", "type_x").putExtra("path", source.getPath())).setup();
            idle();
            // The fade screen uses its fade-in bar; the other screens look up seek_noise, which is
            // null where a layout lacks it.
            View level = controller.get().findViewById(tool == FadeInActivity.class ? R.id.seek_fade_in : R.id.seek_noise);
            if (level != null) {
                ((SeekBar) level).setProgress(3);
            }
            ShadowToast.reset();
            controller.get().findViewById(R.id.iv_audition_play).performClick();
            // Closes the screen right after the click, while ffmpeg is still working on the 30 s
            // input.
            controller.pause().stop().destroy();
            // Waits until no child ffmpeg process is left, then gives late callbacks time and a
            // looper pass before the checks.
            waitFor(() -> ProcessHandle.current().children().count() == 0);
            Thread.sleep(300);
            idle();
            assertNull(tool.getName(), crash[0]);
            assertNull(tool.getName(), ShadowToast.getTextOfLatestToast());
        }
        // Restores Rx's default error handling for later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void fadeRefusesNoFadeAuditionsFromItsCacheAndSavesFadedEnds() throws Exception {
        File source = input("tone.wav", "sine=frequency=440:duration=2");
        FadeInActivity screen = open(FadeInActivity.class, "type_fadein", source);

        click(screen, R.id.tv_confirm);
        assertEquals("请先设置淡入淡出时长", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((SeekBar) screen.findViewById(R.id.seek_fade_in)).setProgress(1);
        ((SeekBar) screen.findViewById(R.id.seek_fade_out)).setProgress(1);
        // The fade preview name carries both lengths, 1 and 1, and keeps the input's .wav
        // extension.
        auditionTwice(screen, new File(screen.getCacheDir(), "fade_preview_" + Math.abs(source.getPath().hashCode()) + "_1_1.wav"));

        click(screen, R.id.tv_confirm);
        name("faded");
        File saved = saved(screen, "type_fadein");
        assertEquals("faded.wav", saved.getName());
        // The first and last 0.3 s must each be more than 6 dB quieter than the same spans of the
        // source, showing that both fades were applied.
        assertTrue(meanVolume(saved, "atrim=end=0.3,") < meanVolume(source, "atrim=end=0.3,") - 6);
        assertTrue(meanVolume(saved, "atrim=start=1.7,") < meanVolume(source, "atrim=start=1.7,") - 6);
    }

    @Test
    public void volumeAuditionsAtTheChosenGainAndSavesWithTheInputsCodec() throws Exception {
        File source = input("voice.wav", "sine=frequency=440:duration=2");
        VolumeAdjustActivity screen = open(VolumeAdjustActivity.class, "type_volume", source);

        ((BubbleSeekBar) screen.findViewById(R.id.seek_volume)).setProgress(-6f);
        // The label reflects the -6 dB set on the bar just above.
        assertEquals("当前分贝变化：-6dB", ((TextView) screen.findViewById(R.id.tv_volume_current)).getText().toString());
        click(screen, R.id.iv_audition_play);
        waitFor(() -> auditionPlaying(screen));
        // The player is read by reflection to check the playback gain: -6 dB is 10^(-6/20) ≈ 0.501
        // as linear volume.
        MediaPlayer audition = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "auditionPlayer"), "mediaPlayer");
        assertEquals(0.501f, shadowOf(audition).getLeftVolume(), 0.001f);

        click(screen, R.id.tv_confirm);
        name("quiet");
        File saved = saved(screen, "type_volume");
        assertEquals("quiet.wav", saved.getName());
        // A WAV input keeps its PCM codec and .wav extension.
        assertEquals("pcm_s16le", probe(saved.getPath(), "stream=codec_name"));
        // The saved file's mean is 6 dB below the source's, within 0.5 dB.
        assertEquals(meanVolume(source, "") - 6, meanVolume(saved, ""), 0.5);
    }

    @Test
    public void volumeSavesAnOggInputAsAacInM4a() throws Exception {
        // A Vorbis-in-Ogg input must be saved as AAC in .m4a.
        File source = input("voice.ogg", "sine=frequency=440:duration=2", "-c:a", "libvorbis");
        VolumeAdjustActivity screen = open(VolumeAdjustActivity.class, "type_volume", source);
        click(screen, R.id.tv_confirm);
        name("loud");
        File saved = saved(screen, "type_volume");
        assertEquals("loud.m4a", saved.getName());
        assertEquals("aac", probe(saved.getPath(), "stream=codec_name"));
    }

    @Test
    public void channelsKeepsTheRightChannelOfAPickedStereoFile() throws Exception {
        // The left channel is a 440 Hz tone and the right is silence from anullsrc, merged into
        // one stereo file.
        File source = input("stereo.wav", "sine=frequency=440:duration=2[l];anullsrc=cl=mono:r=44100,atrim=end=2[r];[l][r]amerge[out0]");
        ChannelActivity screen = open(ChannelActivity.class, "type_channels", null);
        assertEquals(1, pick(screen, R.id.card_import, 3, source.getPath()).getIntExtra("max", 0));

        click(screen, R.id.rb_right);
        click(screen, R.id.iv_audition_play);
        waitFor(() -> auditionPlaying(screen));
        // The audition file has a single channel.
        assertEquals("1", probe(new File(screen.getCacheDir(), "audition_channel.wav").getPath(), "stream=channels"));

        click(screen, R.id.tv_confirm);
        name("right");
        File saved = saved(screen, "type_channels");
        assertEquals("right.wav", saved.getName());
        assertEquals("1", probe(saved.getPath(), "stream=channels"));
        // Keeping the silent right channel gives a mean below -80 dB; keeping the left would give
        // the tone's level.
        assertTrue(meanVolume(saved, "") < -80);
    }

    @Test
    public void reverseMakesItsPreviewOnImportAndSavesACopyOfIt() throws Exception {
        // The tone's amplitude rises linearly with time, so reversing it moves the loud part to
        // the start.
        File source = input("rise.wav", "aevalsrc=0.4*t*sin(2*PI*440*t):d=2");
        InvertedActivity screen = open(InvertedActivity.class, "type_inverted", source);
        // Reversing starts on import behind a dialog; once that dialog hides, the preview is
        // expected to exist.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Exactly one reversed preview is made.
        File[] previews = screen.getCacheDir().listFiles((dir, n) -> n.startsWith("inverted_preview_"));
        assertEquals(1, previews.length);
        click(screen, R.id.iv_audition_play);
        waitFor(() -> auditionPlaying(screen));

        click(screen, R.id.tv_confirm);
        name("back");
        File saved = saved(screen, "type_inverted");
        assertEquals("back.m4a", saved.getName());
        // The saved file is a byte-for-byte copy of the preview.
        assertArrayEquals(Files.readAllBytes(previews[0].toPath()), Files.readAllBytes(saved.toPath()));
        // The first second of the output must be more than 6 dB louder than the source's first
        // second.
        assertTrue(meanVolume(saved, "atrim=end=1,") > meanVolume(source, "atrim=end=1,") + 6);
    }

    @Test
    public void compressAtTheHeaviestLevelThroughTheAdGate() throws Exception {
        // A 192 kb/s MP3 input, so the compressed rates below are a clear drop.
        File source = input("song.mp3", "sine=frequency=440:duration=2", "-b:a", "192k");
        AudioCompressActivity screen = open(AudioCompressActivity.class, "type_compress", null);
        assertEquals(1, pick(screen, R.id.card_import, 3, source.getPath()).getIntExtra("max", 0));

        click(screen, R.id.rb_heavy);
        click(screen, R.id.iv_audition_play);
        waitFor(() -> auditionPlaying(screen));
        // The heavy-level audition must come out under 40 kb/s.
        assertTrue(Integer.parseInt(probe(new File(screen.getCacheDir(), "audition_compress.m4a").getPath(), "stream=bit_rate")) < 40_000);

        click(screen, R.id.tv_confirm);
        name("small");
        File saved = saved(screen, "type_compress");
        assertEquals("small.mp3", saved.getName());
        // The saved file keeps the .mp3 extension and is exactly 32 kb/s.
        assertEquals("32000", probe(saved.getPath(), "stream=bit_rate"));
    }
}
