package com.sollevik.edit;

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
import java.util.List;
import java.util.function.BooleanSupplier;

/** Inputs made with ffmpeg, the picker's answer, the name prompt, waiting, ffprobe and records for the issue 10 tests. */
public final class ToolsCTestSupport {
    private ToolsCTestSupport() {
    }

    /** Runs ffmpeg with the given arguments into dir/name; the MediaPlayer host learns a 2 s file there. */
    public static String make(String name, String... args) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File out = new File(ctx.getCacheDir(), name);
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getAbsolutePath());
        assertTrue(new ProcessBuilder(cmd).inheritIO().start().waitFor() == 0);
        return known(out.getAbsolutePath());
    }

    /** Tells the MediaPlayer host that path is a 2 s medium (the record measures the saved file). */
    public static String known(String path) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return path;
    }

    public static String tone(String name) throws Exception {
        return make(name, "-f", "lavfi", "-i", "sine=frequency=440:duration=2:sample_rate=44100", "-ac", "2");
    }

    /** Grants storage, clicks the import view and answers the picker with path; gives the picker's intent. */
    public static Intent pick(Activity activity, int importId, String path) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(importId).performClick();
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(asked);
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pathList", list));
        idle();
        return asked.intent;
    }

    /** Types name into the latest input prompt and confirms it (its last view when the prompt has no layout of its own). */
    public static void name(String name) {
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and the clock (ExoPlayer's thread waits on it) until cond holds, for up to 30 s. */
    public static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(cond.getAsBoolean());
    }

    /** The latest record with this key, or null. */
    public static RecordEntity record(String key) {
        List<RecordEntity> all = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRecordDao().getRecordsByFunction(key);
        return all.isEmpty() ? null : all.get(0);
    }

    /** ffprobe of the first audio stream: codec, sample rate, channels, format name, duration. */
    public static String[] probe(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
                "format=format_name,duration:stream=codec_name,sample_rate,channels", "-of", "default=nw=1:nk=1", path)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        p.waitFor();
        return out.split("\\s+");
    }
}
