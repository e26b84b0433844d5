package com.sollevik.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers for the tests of the noise, fade, volume, channel, reverse and compress screens. */
public final class ToolsBTestSupport {

    private ToolsBTestSupport() {
    }

    /** Runs a host program (ffmpeg, ffprobe) and returns its output (stdout and stderr). */
    public static String run(String... argv) throws Exception {
        Process process = new ProcessBuilder(argv).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(Arrays.toString(argv), 0, process.waitFor());
        return out;
    }

    /**
     * A generated input in the cache dir: ffmpeg's lavfi source, then output options. The host's
     * MediaPlayer is told every file lasts 2 s.
     */
    public static File input(String name, String lavfi, String... options) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        List<String> argv = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i", lavfi));
        argv.addAll(Arrays.asList(options));
        argv.addAll(Arrays.asList("-y", file.getPath()));
        run(argv.toArray(new String[0]));
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        return file;
    }

    /** One ffprobe field of the first audio stream, e.g. "stream=channels". */
    public static String probe(File file, String entry) throws Exception {
        return run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", entry,
                "-of", "default=nw=1:nk=1", file.getPath());
    }

    /** The mean volume in dB of the audio after the given filters (e.g. "atrim=end=1,"). */
    public static double meanVolume(File file, String filters) throws Exception {
        Matcher mean = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(
                run("ffmpeg", "-nostdin", "-i", file.getPath(), "-af", filters + "volumedetect", "-f", "null", "-"));
        assertTrue(mean.find());
        return Double.parseDouble(mean.group(1));
    }

    /** Starts a screen with the intent its callers build: "key", and "path" when one is given. */
    public static <T extends Activity> T open(Class<T> screen, String key, File path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key", key);
        if (path != null) {
            intent.putExtra("path", path.getPath());
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Import through the card: storage granted, the picker asked for one audio, its result fed back. */
    public static void pick(Activity activity, File source) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.card_import);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaListActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(3, picker.intent.getIntExtra("mediaType", 0));
        assertEquals(1, picker.intent.getIntExtra("max", 0));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("pathList", new ArrayList<>(Collections.singletonList(source.getPath()))));
        idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Types a name into the name prompt and confirms. */
    public static void name(String name) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.et_input)).setText(name);
        prompt.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /** Waits up to 30 s for the background work, running the main looper meanwhile. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for the screen to save and finish; the one record under the key, its file saved. */
    public static File saved(Activity activity, String key) throws InterruptedException {
        await(activity::isFinishing);
        List<RecordEntity> records = DatabaseManager.getInstance(activity).getRecordDao().getRecordsByFunction(key);
        assertEquals(1, records.size());
        File file = new File(records.get(0).getPath());
        assertEquals(new File(FileUtils.getSavePath(activity)), file.getParentFile());
        assertTrue(file.length() > 0);
        return file;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
