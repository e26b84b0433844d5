/*
 * Drives the audio joining screen through EditTestSupport helpers. pick returns a generated tone
 * file as if it had been chosen in MediaListActivity, the silence button adds a silent row, and
 * confirming with a name writes a joined file that then appears as a record. The first test covers
 * the two-clip minimum, moving, playing and deleting rows, and the output length. The second
 * checks that a resumed clip's time stays on its own row after scrolling, that saving under an
 * existing name fails and leaves that file alone, and that names with spaces work.
 */
package com.sollevik.edit.ui.mime.splicing;

import static com.sollevik.edit.EditTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevik.edit.R;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.ui.mime.select.MediaListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Splicing2ActivityTest {
    /**
     * Reads the name label of the row laid out at that child index, which is a view position, not
     * an adapter position.
     */
    private static String title(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tv_audio_name)).getText().toString();
    }

    @Test
    public void tracksAndSilenceAreOrderedPreviewedAndJoined() throws Exception {
        grantStorage();
        Splicing2Activity a = Robolectric.buildActivity(Splicing2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Splicing2Activity.class).putExtra("key", "type_splicing")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_audio_list);
        pick(a, R.id.tv_add_audio, MediaListActivity.AUDIO, tone(cache("a.wav"), 440, 1));
        a.findViewById(R.id.tv_confirm).performClick();
        // With one clip in the list, confirm refuses with a toast and does not save.
        assertEquals("请添加至少2个音频进行拼接", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_add_silence).performClick();
        // Waits until the silent row is laid out next to the tone.
        waitFor(() -> rv.getChildCount() == 2);
        // Moves the silent row above the tone, so it comes first in the join.
        rv.getChildAt(1).findViewById(R.id.iv_move_up).performClick();
        idle();
        assertEquals("静音片段", title(rv, 0));
        pick(a, R.id.tv_add_audio, MediaListActivity.AUDIO, tone(cache("b.wav"), 660, 2));
        ImageView play = rv.getChildAt(2).findViewById(R.id.iv_play_pause);
        play.performClick();
        idle();
        // While a row plays, its button shows the stop icon.
        assertEquals(R.mipmap.vba_ic_stop2, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Deletes the playing b.wav row, leaving the silence and then a.wav.
        rv.getChildAt(2).findViewById(R.id.iv_del).performClick();
        idle();
        assertEquals(2, rv.getChildCount());

        a.findViewById(R.id.tv_confirm).performClick();
        // 6 s is the silent clip plus the 1 s a.wav tone. That puts a silent clip at 5 s, the same
        // figure that yields 34 s in the second test.
        String out = known(savePath("joined.mp3"), 6);
        name("joined");
        RecordEntity record = waitForRecord(out);
        // The record carries the key extra the activity was started with.
        assertEquals("type_splicing", record.getFunction());
        assertEquals(6.0, seconds(out), 0.2);
        // A successful save closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aResumedClipsTimeStaysOnItsRowATakenNameFailsAndSpacesJoin() throws Exception {
        Splicing2Activity a = Robolectric.buildActivity(Splicing2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Splicing2Activity.class).putExtra("key", "type_splicing")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_audio_list);
        // Both source names contain spaces, and so does the output name used later.
        pick(a, R.id.tv_add_audio, MediaListActivity.AUDIO, tone(cache("my a.wav"), 440, 8));
        pick(a, R.id.tv_add_audio, MediaListActivity.AUDIO, tone(cache("my b.wav"), 660, 1));
        ImageView play = rv.getChildAt(0).findViewById(R.id.iv_play_pause);
        TextView time = rv.getChildAt(0).findViewById(R.id.tv_current_time);
        // Plays row 0 until it reads 00:01, pauses it for 300 ms of looper time, then resumes; the
        // time must carry on to 00:02, not restart.
        play.performClick();
        waitFor(() -> "00:01".equals(time.getText().toString()), 100);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        play.performClick();
        waitFor(() -> "00:02".equals(time.getText().toString()), 100);
        // Adds five silent rows, taking the count from 2 to 7; n is copied because the lambda
        // needs an effectively final value.
        for (int k = 3; k <= 7; k++) {
            int n = k;
            a.findViewById(R.id.tv_add_silence).performClick();
            waitFor(() -> rv.getAdapter().getItemCount() == n, 100);
        }
        // the playing row scrolls off: the rows shown, whose views it may have used, stay at 00:00
        rv.scrollBy(0, 3000);
        // Lets the scroll and any pending time updates run before the labels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int k = 0; k < rv.getChildCount(); k++) {
            assertEquals("00:00", ((TextView) rv.getChildAt(k).findViewById(R.id.tv_current_time)).getText().toString());
        }

        // Puts a 1 s file at the path the next save will use, so saving as "taken" must fail.
        String taken = tone(savePath("taken.mp3"), 440, 1);
        a.findViewById(R.id.tv_confirm).performClick();
        name("taken");
        // Waits for any toast that starts with the joining prefix, then checks that it is the
        // failure one.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("拼接"));
        assertEquals("拼接失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The existing file still lasts 1 s, so it was not overwritten.
        assertEquals(1.0, seconds(taken), 0.1);

        a.findViewById(R.id.tv_confirm).performClick();
        // 34 s is the 8 s and 1 s tones plus five silent rows of 5 s each.
        String out = known(savePath("my mix.mp3"), 34);
        name("my mix");
        assertEquals("type_splicing", waitForRecord(out).getFunction());
        assertEquals(34.0, seconds(out), 0.3);
    }
}
