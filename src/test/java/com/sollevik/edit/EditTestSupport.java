package com.sollevik.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Inputs made with ffmpeg, ffprobe, waiting on the main looper, the picker, the name prompt and records, for the screen tests. */
public final class EditTestSupport {
    private EditTestSupport() {
    }

    /** Runs a host program (ffmpeg, ffprobe); fails unless it exits 0; gives its output (stdout and stderr). */
    public static String run(String... argv) throws Exception {
        Process p = new ProcessBuilder(argv).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        assertEquals(Arrays.toString(argv) + "\n" + out, 0, p.waitFor());
        return out;
    }

    /** Writes out with Debian's ffmpeg from a lavfi source (e.g. "sine=frequency=440:duration=2"), then output options. */
    public static File ffmpeg(String out, String lavfi, String... options) throws Exception {
        List<String> argv = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", lavfi));
        argv.addAll(Arrays.asList(options));
        argv.add(out);
        run(argv.toArray(new String[0]));
        File file = new File(out);
        assertTrue("ffmpeg wrote nothing", file.length() > 0);
        return file;
    }

    /** A sine tone of the given length at path; the player is told its length. */
    public static String tone(String path, int hz, double seconds, String... options) throws Exception {
        return known(ffmpeg(path, "sine=frequency=" + hz + ":duration=" + seconds, options).getPath(), seconds);
    }

    /** A 2 s tone saved under name in the save folder and recorded with key, as a tool saves it. */
    public static String saveTone(String name, String key) throws Exception {
        String path = tone(savePath(name), 440, 2);
        VTBVbaStringUtils.insert(RuntimeEnvironment.getApplication(), path, key);
        return path;
    }

    /** Tells the player the length of path (the screens measure inputs and outputs with it). */
    public static String known(String path, double seconds) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) (seconds * 1000), 0));
        return path;
    }

    public static String cache(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name).getPath();
    }

    public static String savePath(String fileName) {
        return FileUtils.getSavePath(RuntimeEnvironment.getApplication()) + File.separator + fileName;
    }

    /** ffprobe entries (e.g. "stream=channels") of path's first audio stream, values only. */
    public static String probe(String path, String entries) throws Exception {
        return run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", entries, "-of", "default=nw=1:nk=1", path);
    }

    /** ffprobe of the first audio stream: codec, sample rate, channels, format name, duration. */
    public static String[] probe(String path) throws Exception {
        return probe(path, "format=format_name,duration:stream=codec_name,sample_rate,channels").split("\\s+");
    }

    public static double seconds(String path) throws Exception {
        return Double.parseDouble(probe(path, "format=duration"));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        waitFor(cond, 0);
    }

    /** Idles the main looper, moving its clock by stepMs each turn (ExoPlayer's thread waits on it), until cond holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier cond, long stepMs) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in 30 s", System.currentTimeMillis() < end);
            Thread.sleep(Math.max(10, stepMs));
        }
    }

    /** Clicks v after the pending work has set its listener. */
    public static void click(View v) {
        idle();
        v.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The first TextView under root showing text. */
    public static View withText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Grants storage, clicks the import view and answers the picker (asked for mediaType) with path; gives the picker's intent. */
    public static Intent pick(Activity activity, int importId, int mediaType, String path) {
        grantStorage();
        click(activity, importId);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(MediaListActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(mediaType, request.intent.getIntExtra("mediaType", 0));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("pathList", new ArrayList<>(Collections.singletonList(path))));
        idle();
        return request.intent;
    }

    /** Types name into the latest name prompt and confirms it (its last view when the prompt has no layout of its own). */
    public static void name(String name) {
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        View confirm = prompt.findViewById(R.id.tv_confirm);
        if (confirm == null) {
            ViewGroup column = (ViewGroup) prompt.getWindow().getDecorView().findViewById(android.R.id.content);
            while (!(column.getChildAt(column.getChildCount() - 1) instanceof TextView)) {
                column = (ViewGroup) column.getChildAt(column.getChildCount() - 1);
            }
            confirm = column.getChildAt(column.getChildCount() - 1);
            ((EditText) column.getChildAt(2)).setText(name);
        } else {
            ((EditText) prompt.findViewById(R.id.et_input)).setText(name);
        }
        confirm.performClick();
        idle();
    }

    /** The latest record with this key, or null. */
    public static RecordEntity record(String key) {
        List<RecordEntity> all = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRecordDao().getRecordsByFunction(key);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Waits (up to 30 s) for the record of path and returns it. */
    public static RecordEntity waitForRecord(String path) throws InterruptedException {
        Context ctx = RuntimeEnvironment.getApplication();
        RecordEntity[] found = {null};
        waitFor(() -> {
            for (RecordEntity r : DatabaseManager.getInstance(ctx).getRecordDao().getAllRecords()) {
                if (path.equals(r.getPath())) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
