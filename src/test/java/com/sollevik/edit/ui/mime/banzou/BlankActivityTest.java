/*
 * Checks the blank-audio screen. With both length bars left at zero, confirm shows a toast and
 * does nothing more. With 1 on the seconds bar and 10 on the millis bar, confirm writes quiet.wav
 * at 1.5 s, records it under type_blank and finishes the screen.
 */
package com.sollevik.edit.ui.mime.banzou;

import static com.sollevik.edit.EditTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import com.sollevik.edit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlankActivityTest {
    @Test
    public void zeroIsRefusedAndTheSetLengthIsWritten() throws Exception {
        grantStorage();
        BlankActivity a = Robolectric.buildActivity(BlankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlankActivity.class).putExtra("key", "type_blank")).setup().get();
        a.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("请设置音频时长", ShadowToast.getTextOfLatestToast());

        ((SeekBar) a.findViewById(R.id.seek_second)).setProgress(1);
        ((SeekBar) a.findViewById(R.id.seek_millis)).setProgress(10);
        // A seconds bar at 1 and a millis bar at 10 give 1.5 s. That means each step on the millis
        // bar is 50 ms.
        a.findViewById(R.id.tv_confirm).performClick();
        String out = known(savePath("quiet.wav"), 1.5);
        // The name given here becomes the base name of the file at the savePath checked on the
        // next lines.
        name("quiet");
        assertEquals("type_blank", waitForRecord(out).getFunction());
        assertEquals(1.5, seconds(out), 0.01);
        assertTrue(a.isFinishing());
    }
}
