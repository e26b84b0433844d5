/*
 * Exercises the two audio card presenters under Robolectric against a generated six-second tone.
 * For the simple card it checks play, seek and pause, along with the icons and labels. For the
 * voice card it checks the play callback, pausing, and the export of a copy recorded in the
 * database. Each test inflates its card's binding, hands it to a presenter, loads the tone with
 * setAudio, drives clicks and seek-bar callbacks, and ends with unsubscribe.
 */
package com.sollevik.edit.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sollevik.edit.R;
import com.sollevik.edit.EditTestSupport;
import com.sollevik.edit.dao.DatabaseManager;
import com.sollevik.edit.databinding.VbaLayoutAudioPlayer2Binding;
import com.sollevik.edit.databinding.VbaLayoutAudioPlayerBinding;
import com.sollevik.edit.entitys.RecordEntity;
import com.sollevik.edit.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPresenterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File tone;

    @Before
    public void tone() throws Exception {
        tone = EditTestSupport.ffmpeg(EditTestSupport.cache("tone.wav"), "sine=frequency=440:duration=6");
        // ShadowMediaPlayer takes durations from this provider, so every data source reports 6000
        // ms; the seek bar max of 6000 checked below comes from here, not from the real file.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(6000, 0));
    }

    /**
     * Returns the resource id the view's current drawable was created from, which is how the tests
     * tell the play icon from the stop icon.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void simpleCardPlaysSeeksAndPauses() throws Exception {
        VbaLayoutAudioPlayerBinding binding = VbaLayoutAudioPlayerBinding.inflate(LayoutInflater.from(app), null, false);
        SimpleAudioPresenter presenter = new SimpleAudioPresenter(app, binding);
        presenter.setAudio(tone.getPath(), "00:06");
        binding.executePendingBindings();
        assertEquals("tone.wav", binding.tvAudioName.getText().toString());
        assertEquals("00:06", binding.tvDurationTotal.getText().toString());
        SeekBar seekBar = binding.seekBar;
        // The max is the duration in milliseconds from the media info provider, while the total
        // label keeps the string passed to setAudio.
        assertEquals(6000, seekBar.getMax());

        binding.ivPlay.performClick();
        assertEquals(R.mipmap.vba_ic_stop, icon(binding.ivPlay));
        seekBar.setProgress(3000);
        // setProgress does not end a touch, so the stop-tracking callback is called by hand; that
        // callback is what makes the presenter seek to 3000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Progress is reset to 0 so that the next non-zero value can only come from the
        // presenter's playback updates. A value between 3000 and 5000 shows that playback went on
        // from the seek point, not from the start.
        seekBar.setProgress(0);
        EditTestSupport.waitFor(() -> seekBar.getProgress() > 0);
        assertTrue(seekBar.getProgress() >= 3000 && seekBar.getProgress() < 5000);
        // The elapsed label follows the same position, so it reads 3 or 4 seconds.
        assertTrue(binding.tvCurrentTotal.getText().toString().matches("00:0[34]"));

        binding.ivPlay.performClick();
        assertEquals(R.mipmap.vba_ic_play, icon(binding.ivPlay));
        // playing, then a new file: the card drops the old file's player
        binding.ivPlay.performClick();
        presenter.setAudio(tone.getPath(), "00:06");
        assertEquals(R.mipmap.vba_ic_play, icon(binding.ivPlay));
        presenter.unsubscribe();
    }

    @Test
    public void voiceCardCallsBackOnPlayAndExportsACopyWithItsRecord() throws Exception {
        VbaLayoutAudioPlayer2Binding binding = VbaLayoutAudioPlayer2Binding.inflate(LayoutInflater.from(app), null, false);
        int[] plays = {0};
        // The lambda counts play callbacks in a one-element array, because a lambda can only
        // capture effectively final locals; the 1 is passed to the constructor as it stands.
        VoiceAudioPresenter presenter = new VoiceAudioPresenter(app, binding, 1, () -> plays[0]++);
        presenter.setAudio(tone.getPath(), "00:06");
        binding.executePendingBindings();
        // With these arguments the card shows the vba_title_28 string and the human-voice icon.
        assertEquals(app.getString(R.string.vba_title_28), binding.tvTitle.getText().toString());
        assertEquals(R.mipmap.vba_icon_human_voice, icon(binding.iv));

        binding.ivPlay.performClick();
        assertEquals(1, plays[0]);
        assertTrue(presenter.isPlaying());
        presenter.pausePlayback();
        assertFalse(presenter.isPlaying());
        assertEquals(R.mipmap.vba_ic_play, icon(binding.ivPlay));
        // Starting play and then loading a file must leave the presenter stopped, as with the
        // simple card.
        binding.ivPlay.performClick();
        presenter.setAudio(tone.getPath(), "00:06");
        assertFalse(presenter.isPlaying());

        // Clicking v_btn_bg exports the file. Expected results: the toast, exactly one record
        // under type_human_voice, and a file in the save directory with the same byte length as
        // the source.
        binding.getRoot().findViewById(R.id.v_btn_bg).performClick();
        assertEquals("人声导出成功", ShadowToast.getTextOfLatestToast());
        List<RecordEntity> records = DatabaseManager.getInstance(app).getRecordDao().getRecordsByFunction("type_human_voice");
        assertEquals(1, records.size());
        File copy = new File(records.get(0).getPath());
        assertEquals(FileUtils.getSavePath(app), copy.getParent());
        // The copy's name is the source's base name, an underscore, digits, and the source's
        // extension.
        assertTrue(copy.getName().matches("tone_\\d+\\.wav"));
        assertEquals(tone.length(), copy.length());
        presenter.unsubscribe();
    }
}
