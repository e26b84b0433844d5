/*
 * Exercises the audio detail screen, which is opened with a "path" and an "isEdit" flag. The
 * screen shows the file's name, size and duration, plays it at once, and keeps the waveform view's
 * playPercent in step with play, pause and seek. In edit mode its buttons start the editors with
 * the same path, and the ringtone action either sends the user to the write-settings page or
 * copies the file to the alarm ringtone. A record list opens from the screen. A missing file
 * closes it, and audio that is too short is refused for cropping. The private helpers below open
 * the screen, set the app-op and read the wave and icon state.
 */
package com.sollevik.edit.ui.mime.banzou;

import static com.sollevik.edit.EditTestSupport.click;
import static com.sollevik.edit.EditTestSupport.idle;
import static com.sollevik.edit.EditTestSupport.known;
import static com.sollevik.edit.EditTestSupport.nextStarted;
import static com.sollevik.edit.EditTestSupport.saveTone;
import static com.sollevik.edit.EditTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevik.edit.R;
import com.sollevik.edit.ui.mime.audioList.AudioListActivity;
import com.sollevik.edit.ui.mime.blend.Blend2Activity;
import com.sollevik.edit.ui.mime.splicing.Splicing2Activity;
import com.sollevik.edit.utils.VTBVbaStringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioShowActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen with both extras and runs it through setup() to the resumed state. It then
     * calls idle() before returning, so every caller asserts on the screen after the first load
     * has run.
     */
    private static Activity open(String path, boolean isEdit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioShowActivity.class)
                .putExtra("path", path).putExtra("isEdit", isEdit);
        Activity activity = Robolectric.buildActivity(AudioShowActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package on the shadowed AppOpsManager.
     * The ringtone test switches between MODE_ERRORED and MODE_ALLOWED to choose which branch the
     * tv_04 action takes.
     */
    private void writeSettings(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Reads the private playPercent field of the sound_wave view by reflection. The assertions
     * treat it as the played fraction of the track, from 0 to 1.
     */
    private static float percent(Activity a) {
        return ReflectionHelpers.getField(a.findViewById(R.id.sound_wave), "playPercent");
    }

    /**
     * Returns the resource id that the play button's current drawable was created from, so a test
     * can tell the play icon from the stop icon by mipmap id.
     */
    private static int icon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheRecordPlaysPausesSeeksAndTheWaveFollows() throws Exception {
        String path = saveTone("tone.wav", "type_cropping");
        Activity a = open(path, false);
        assertEquals("tone.wav", ((TextView) a.findViewById(R.id.tv_audio)).getText().toString());
        assertEquals(VTBVbaStringUtils.bytesToString(new File(path).length()), ((TextView) a.findViewById(R.id.tv_audio_size)).getText().toString());
        assertEquals("00:00:02", ((TextView) a.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.tv_title)).getCurrentTextColor());
        // When the screen is opened with isEdit false, the first edit action stays invisible.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_01).getVisibility());
        // Waits until the wave view has its gains array, so the timing steps below start from
        // loaded waveform data and not from an empty view.
        waitFor(() -> ReflectionHelpers.getField(a.findViewById(R.id.sound_wave), "gains") != null);

        // Playback starts without a click, so after 500 ms of main-looper time the stop icon
        // shows. About 0.25 of the 2 s tone has played, which lies inside the 0.1 to 0.5 window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.mipmap.vba_icon_stop_big, icon(a));
        float playing = percent(a);
        assertTrue(playing > 0.1f && playing < 0.5f);

        // A click pauses playback. The icon turns back to play, and a further 500 ms must move
        // playPercent by no more than 0.06.
        click(a.findViewById(R.id.iv_play));
        assertEquals(R.mipmap.vba_icon_play_big, icon(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(playing, percent(a), 0.06f);

        // The second click resumes playback. setProgress alone does not finish a drag, so
        // onStopTrackingTouch is called by hand to make the screen seek. 1500 of the tone's 2000
        // ms is 0.75, which is the lower bound checked after 200 ms.
        click(a.findViewById(R.id.iv_play));
        SeekBar seekBar = a.findViewById(R.id.seekBar);
        seekBar.setProgress(1500);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(percent(a) >= 0.75f);
    }

    @Test
    public void editActionsRingtoneAndTheRecordList() throws Exception {
        String path = saveTone("edit.wav", "type_cropping");
        Activity a = open(path, true);
        // Pairs each edit button with the class name, relative to com.sollevik.edit.ui.mime, of
        // the screen it must start. tv_04 is left out here because it is the ringtone action,
        // tested below.
        Object[][] edits = {{R.id.tv_01, "cropping.Cropping2Activity"}, {R.id.tv_02, "splicing.Splicing2Activity"},
                {R.id.tv_03, "blend.Blend2Activity"}, {R.id.tv_05, "banzou.TransformationActivity"}};
        for (Object[] edit : edits) {
            click(a.findViewById((int) edit[0]));
            Intent intent = nextStarted();
            assertEquals("com.sollevik.edit.ui.mime." + edit[1], intent.getComponent().getClassName());
            assertEquals(path, intent.getStringExtra("path"));
            // Only the splicing and blend screens are built from the captured intent. The test
            // checks that they start with this file as the single row of their list and with the
            // dark title colour.
            Class<? extends Activity> list = edit[0].equals(R.id.tv_02) ? Splicing2Activity.class : edit[0].equals(R.id.tv_03) ? Blend2Activity.class : null;
            if (list != null) {
                Activity screen = Robolectric.buildActivity(list, intent).setup().get();
                RecyclerView rv = screen.findViewById(R.id.rv_audio_list);
                assertEquals(1, rv.getChildCount());
                assertEquals("edit.wav", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_audio_name)).getText().toString());
                assertEquals(0xFF222222, ((TextView) screen.findViewById(R.id.tv_title)).getCurrentTextColor());
            }
        }

        // With the app-op errored, tv_04 starts the system write-settings page. Once it is
        // allowed, the same click shows a popup whose alarm entry sets the ringtone.
        writeSettings(AppOpsManager.MODE_ERRORED);
        click(a.findViewById(R.id.tv_04));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());
        writeSettings(AppOpsManager.MODE_ALLOWED);
        click(a.findViewById(R.id.tv_04));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_alarm));
        // The bytes behind the default alarm URI must equal the source file. The ringtone default
        // must stay null, which shows that only the alarm type was set.
        Uri alarm = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM);
        try (InputStream in = app.getContentResolver().openInputStream(alarm)) {
            assertArrayEquals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes());
        }
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        click(a.findViewById(R.id.tv_bt));
        Intent listIntent = nextStarted();
        assertEquals(AudioListActivity.class.getName(), listIntent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(AudioListActivity.class, listIntent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Robolectric does not lay out this list by itself, so it is measured and laid out at 320
        // by 800 before the test reads its rows. Without this step getChildAt(0) would find no
        // row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 800);
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
        click(rv.getChildAt(0));
        assertEquals(path, nextStarted().getStringExtra("path"));
    }

    @Test
    public void refusesAMissingFileShortAudioAndShowsAnEmptyList() throws Exception {
        // A path to a file that was never written makes the screen show vba_toast_04 and finish.
        Activity gone = open(new File(app.getFilesDir(), "gone.wav").getPath(), true);
        assertEquals(app.getString(R.string.vba_toast_04), ShadowToast.getTextOfLatestToast());
        assertTrue(gone.isFinishing());

        // No tone has been saved in this test yet, so the record list shows its empty label.
        Activity list = Robolectric.buildActivity(AudioListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());

        // The tone is passed through known() with 0.5. Pressing the cropping action then shows
        // vba_toast_warn_error_07, and no activity is started.
        String path = known(saveTone("short.wav", "type_cropping"), 0.5);
        Activity a = open(path, true);
        click(a.findViewById(R.id.tv_01));
        assertEquals(app.getString(R.string.vba_toast_warn_error_07), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
