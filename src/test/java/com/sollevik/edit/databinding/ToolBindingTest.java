/*
 * Checks generated data-binding classes for the tool screens. It verifies that views and included
 * layouts map to fields, that the onClickListener variable reaches only the views wired to it, and
 * that bind refuses a root tagged for another layout.
 */
package com.sollevik.edit.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sollevik.edit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToolBindingTest {

    /**
     * Inflating through the AppTheme wrapper lets theme attributes used in the layouts resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    private final List<Integer> clicked = new ArrayList<>();
    /**
     * Records each clicked view's id in click order, so a test can compare the exact sequence.
     */
    private final View.OnClickListener listener = v -> clicked.add(v.getId());

    @Test
    public void toolLayoutMapsItsViewsAndIncludesAndTakesTheClickListener() {
        VbaActivityVolumeAdjustBinding binding = VbaActivityVolumeAdjustBinding.inflate(inflater);
        assertEquals(R.id.seek_volume, binding.seekVolume.getId());
        assertEquals(R.id.tv_audition_duration, binding.tvAuditionDuration.getId());
        // An included layout has its own binding, and getBinding on its root returns that same
        // object.
        assertSame(binding.includeToolbar, DataBindingUtil.getBinding(binding.includeToolbar.getRoot()));
        assertSame(binding.layoutPlayer, DataBindingUtil.getBinding(binding.layoutPlayer.getRoot()));
        // The player layout sits directly inside flTopContainer.
        assertSame(binding.flTopContainer, binding.layoutPlayer.getRoot().getParent());

        binding.setOnClickListener(listener);
        // Variables take effect only when bindings execute, so clicks before this would reach no
        // listener.
        binding.executePendingBindings();
        binding.cardImport.performClick();
        binding.ivAuditionPlay.performClick();
        binding.tvConfirm.performClick();
        // tvVolumeCurrent is clicked but absent from the expected list, showing the listener is
        // not set on it.
        binding.tvVolumeCurrent.performClick();
        assertEquals(Arrays.asList(R.id.card_import, R.id.iv_audition_play, R.id.tv_confirm), clicked);
    }

    @Test
    public void dataBindingUtilBindsTheIncludedPlayersAndPassesTheListenerOn() {
        // Inflating by layout id through DataBindingUtil must give the same generated binding
        // type, with both included players bound.
        VbaActivityAddBgmBinding binding = DataBindingUtil.inflate(inflater, R.layout.vba_activity_add_bgm, null, false);
        assertEquals(R.id.layout_player_origin, binding.layoutPlayerOrigin.getRoot().getId());
        assertEquals(R.id.layout_player_bgm, binding.layoutPlayerBgm.getRoot().getId());

        binding.setOnClickListener(listener);
        binding.executePendingBindings();
        binding.layoutPlayerBgm.ivPlay.performClick();
        binding.layoutPlayerOrigin.tvChangeAudio.performClick();
        binding.cardImportBgm.performClick();
        // The listener set on the outer binding also reaches views inside the included players.
        assertEquals(Arrays.asList(R.id.iv_play, R.id.tv_change_audio, R.id.card_import_bgm), clicked);
    }

    @Test
    public void aRootWithAnotherLayoutsTagIsRefused() {
        View root = inflater.inflate(R.layout.vba_activity_fade_in, null, false);
        // Generated bindings check the root's tag, which names its layout; a tag from another
        // layout must make bind throw with this exact message.
        root.setTag("layout/vba_activity_channel_0");
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> VbaActivityFadeInBinding.bind(root));
        assertEquals("The tag for vba_activity_fade_in is invalid. Received: layout/vba_activity_channel_0", e.getMessage());
    }
}
