/*
 * Exercises the format-conversion screen. Given a "path", it shows a player card for that file.
 * The card can swap the file, drop the old player, and refuse a target format equal to the
 * source's. When the target differs, it converts with the chosen sample rate, channel count and
 * format while a WaveLoadingDialog reports success or failure. The screen finishes only on
 * success. A second conversion under an existing name replaces the file, and destroying the screen
 * closes both the dialog and the card's player.
 */
package com.sollevik.edit.ui.mime.banzou;

import static com.sollevik.edit.EditTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevik.edit.R;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.widget.dialog.WaveLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class TransformationActivityTest {

    @Test
    public void openedWithAPathPlaysItRefusesItsOwnFormatAndConverts() throws Exception {
        // Both inputs are made as stereo tones, so picking mono later visibly changes the probed
        // channel count.
        String in = tone(cache("tr_in.wav"), 440, 2, "-ac", "2");
        String other = tone(cache("tr_other.wav"), 440, 2, "-ac", "2");
        TransformationActivity activity = Robolectric.buildActivity(TransformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransformationActivity.class)
                        .putExtra("path", in).putExtra("key", "type_transformation")).setup().get();
        View card = activity.findViewById(R.id.layout_player);
        TextView name = card.findViewById(R.id.tv_audio_name);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("tr_in.wav", name.getText().toString());

        // playing, then "change audio": the card drops the old file's player
        ImageView play = card.findViewById(R.id.iv_play);
        play.performClick();
        assertEquals(R.mipmap.vba_ic_stop2, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Swapping the file while it plays must show the new name and reset the icon to play,
        // because the old file's player is dropped.
        pick(activity, R.id.tv_change_audio, 3, other);
        assertEquals("tr_other.wav", name.getText().toString());
        assertEquals(R.mipmap.vba_ic_play2, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Choosing wav for a wav source makes confirm show vba_toast_warn_error_08, and no
        // type_transformation record is written.
        activity.findViewById(R.id.tv_wav).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        name("same");
        assertEquals(activity.getString(R.string.vba_toast_warn_error_08), ShadowToast.getTextOfLatestToast());
        assertNull(record("type_transformation"));

        activity.findViewById(R.id.tv_sample_rate_value).performClick();
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.rv_single_selected);
        // The popup's list must be measured and laid out by hand before
        // findViewHolderForAdapterPosition can return a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        // Position 3 of the sample-rate list is 22050. Picking it fills the value field and
        // dismisses the popup.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("22050", ((TextView) activity.findViewById(R.id.tv_sample_rate_value)).getText().toString());
        assertFalse(pop.isShowing());
        activity.findViewById(R.id.rb_channel_mono).performClick();
        activity.findViewById(R.id.tv_flac).performClick();
        activity.findViewById(R.id.tv_confirm).performClick();
        String out = known(savePath("conv.flac"), 2);
        name("conv");
        // The dialog is taken before waiting, so its result text can be read after the record
        // appears.
        WaveLoadingDialog progress = (WaveLoadingDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> record("type_transformation") != null, 100);
        TextView result = progress.findViewById(R.id.tv_wave_result);
        assertEquals(activity.getString(R.string.wave_loading_success), result.getText().toString());
        assertEquals(View.VISIBLE, result.getVisibility());

        RecordEntity rec = record("type_transformation");
        assertEquals(out, rec.getPath());
        // The probe array is checked as codec, sample rate and channel count at indexes 0 to 2,
        // and duration at index 4. Here that means flac, 22050, 1 and about 2 s.
        String[] p = probe(out);
        assertEquals("flac", p[0]);
        assertEquals("22050", p[1]);
        assertEquals("1", p[2]);
        assertEquals(2.0, Double.parseDouble(p[4]), 0.1);
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the controller instead of the activity, so a test can drive pause, stop and destroy
     * itself.
     */
    private static ActivityController<TransformationActivity> open(String path) {
        return Robolectric.buildActivity(TransformationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TransformationActivity.class).putExtra("path", path).putExtra("key", "type_transformation")).setup();
    }

    @Test
    public void anInputFfmpegCannotReadIsAFailedConversion() throws Exception {
        String in = known(cache("tr_bad.wav"), 2);
        // Overwrites the file with plain text. The conversion fails, the dialog shows
        // wave_loading_failure, and the screen stays open.
        Files.write(Paths.get(in), "not audio".getBytes(StandardCharsets.UTF_8));
        TransformationActivity activity = open(in).get();
        activity.findViewById(R.id.tv_confirm).performClick();
        name("bad");
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.tv_wave_result);
        waitFor(() -> result.getVisibility() == View.VISIBLE, 100);
        assertEquals(activity.getString(R.string.wave_loading_failure), result.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSecondConversionUnderTheSameNameReplacesTheFirstAndItsDialogAndPlayerCloseWithTheScreen() throws Exception {
        // Writes a 1 s twice.mp3 first. The 2 s length checked after the conversion shows that the
        // file was replaced, not kept.
        tone(savePath("twice.mp3"), 440, 1);
        ActivityController<TransformationActivity> controller = open(tone(cache("tr_twice.wav"), 440, 2));
        controller.get().findViewById(R.id.iv_play).performClick();
        controller.get().findViewById(R.id.tv_confirm).performClick();
        String out = known(savePath("twice.mp3"), 2);
        name("twice");
        waitFor(() -> record("type_transformation") != null, 100);
        assertEquals(2.0, seconds(out), 0.1);
        WaveLoadingDialog progress = (WaveLoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Tearing down the lifecycle while the dialog still shows must dismiss it and clear the
        // card presenter's player field.
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());
        // the card's player ends with the screen
        assertNull(ReflectionHelpers.getField(controller.get().playerPresenter, "player"));
    }

    @Test
    public void toolbarBackCloses() {
        // Without a "path" the import card is shown, and the toolbar back button finishes the
        // screen.
        TransformationActivity activity = Robolectric.buildActivity(TransformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransformationActivity.class).putExtra("key", "type_transformation")).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_import).getVisibility());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
