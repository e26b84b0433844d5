package com.sollevik.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.FileUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/** Inputs, picker results, the name prompt and the saved record for the Tools A screen tests. */
public final class ToolsATestSupport {
    private ToolsATestSupport() {
    }

    private static String run(String... argv) throws Exception {
        Process p = new ProcessBuilder(argv).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        return out.trim();
    }

    /** A sine tone of the given length, made by ffmpeg; the player is told its length. */
    public static String tone(File dir, String name, int hz, double seconds) throws Exception {
        String path = new File(dir, name).getPath();
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=frequency=" + hz + ":duration=" + seconds, path);
        return known(path, seconds);
    }

    /** Tells the player the length of path (the screens measure inputs and outputs with it). */
    public static String known(String path, double seconds) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) (seconds * 1000), 0));
        return path;
    }

    public static double seconds(String path) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen's picker request (audio, one file) with path. */
    public static void pick(Activity activity, String path) {
        idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(MediaListActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(3, request.intent.getIntExtra("mediaType", 0));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("pathList", new ArrayList<>(Collections.singletonList(path))));
        idle();
    }

    /** Types name into the latest name prompt and confirms it. */
    public static void name(String name) {
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.et_input)).setText(name);
        prompt.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    public static String savePath(String fileName) {
        return FileUtils.getSavePath(RuntimeEnvironment.getApplication()) + File.separator + fileName;
    }

    /** Waits (up to 30 s) for the record of path and returns it. */
    public static RecordEntity waitForRecord(String path) throws InterruptedException {
        Context ctx = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 300; i++) {
            idle();
            for (RecordEntity r : DatabaseManager.getInstance(ctx).getRecordDao().getAllRecords()) {
                if (path.equals(r.getPath())) {
                    return r;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no record of " + path);
    }

    /** Waits (up to 30 s) for the condition, idling the main looper. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(100);
        }
        idle();
    }
}
