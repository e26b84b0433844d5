/*
 * Shows SpeedAdjustPop over a bare activity and collects confirmed speeds in a list. The label
 * follows the seek bar as the value plus a suffix. Confirm passes the current value to the
 * callback and closes the dialog, and cancel closes it without calling back.
 */
package com.sollevik.edit.widget.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.sollevik.edit.R;
import com.xw.repo.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedAdjustPopTest {

    @Test
    public void labelFollowsTheBarConfirmHandsItOnCancelDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Float> speeds = new ArrayList<>();

        SpeedAdjustPop pop = new SpeedAdjustPop(activity, 1.5f, speeds::add);
        pop.show();
        TextView label = pop.findViewById(R.id.tv_speed_value);
        // The label starts from the speed passed to the constructor.
        assertEquals("1.5倍", label.getText().toString());
        ((BubbleSeekBar) pop.findViewById(R.id.seek_speed)).setProgress(0.8f);
        // Moving the bar updates the label at once, before any confirm.
        assertEquals("0.8倍", label.getText().toString());
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of(0.8f), speeds);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        SpeedAdjustPop other = new SpeedAdjustPop(activity, 1.0f, speeds::add);
        other.show();
        other.findViewById(R.id.tv_cancel).performClick();
        // Still only the 0.8 from the first dialog.
        assertEquals(1, speeds.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
