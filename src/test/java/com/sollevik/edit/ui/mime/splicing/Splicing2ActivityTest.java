package com.sollevik.edit.ui.mime.splicing;

import static com.sollevik.edit.EditTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevik.edit.R;
import com.sollevik.edit.entitys.RecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Splicing2ActivityTest {
    private static String title(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tv_audio_name)).getText().toString();
    }

    @Test
    public void tracksAndSilenceAreOrderedPreviewedAndJoined() throws Exception {
        grantStorage();
        Splicing2Activity a = Robolectric.buildActivity(Splicing2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Splicing2Activity.class).putExtra("key", "type_splicing")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_audio_list);
        pick(a, R.id.tv_add_audio, 3, tone(cache("a.wav"), 440, 1));
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请添加至少2个音频进行拼接", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_add_silence).performClick();
        waitFor(() -> rv.getChildCount() == 2);
        rv.getChildAt(1).findViewById(R.id.iv_move_up).performClick();
        idle();
        assertEquals("静音片段", title(rv, 0));
        pick(a, R.id.tv_add_audio, 3, tone(cache("b.wav"), 660, 2));
        ImageView play = rv.getChildAt(2).findViewById(R.id.iv_play_pause);
        play.performClick();
        idle();
        assertEquals(R.mipmap.vba_ic_stop2, shadowOf(play.getDrawable()).getCreatedFromResId());
        rv.getChildAt(2).findViewById(R.id.iv_del).performClick();
        idle();
        assertEquals(2, rv.getChildCount());

        a.findViewById(R.id.tv_confirm).performClick();
        String out = known(savePath("joined.mp3"), 6);
        name("joined");
        RecordEntity record = waitForRecord(out);
        assertEquals("type_splicing", record.getFunction());
        assertEquals(6.0, seconds(out), 0.2);
        assertTrue(a.isFinishing());
    }
}
