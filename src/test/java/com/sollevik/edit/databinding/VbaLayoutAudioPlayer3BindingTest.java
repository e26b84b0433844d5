/*
 * Builds binding implementations directly from inflated roots, for the third audio player layout
 * and the fra_main_01 layout. It checks that setting the onClickListener variable and executing
 * bindings routes clicks on the listed views to the listener in click order, and that view fields
 * carry the expected ids.
 */
package com.sollevik.edit.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gysh.qwyyhzji.R;
import com.prilania.neweditaudio1929.databinding.FraMain01BindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VbaLayoutAudioPlayer3BindingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final List<Integer> clicked = new ArrayList<>();

    private View inflate(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    @Test
    public void clickVariableReachesPlayAndChangeAudio() {
        // The Impl is constructed with a null binding component and the inflated root, without
        // going through DataBindingUtil.
        VbaLayoutAudioPlayer3Binding binding = new VbaLayoutAudioPlayer3BindingImpl(null, inflate(R.layout.vba_layout_audio_player3));
        binding.setOnClickListener(v -> clicked.add(v.getId()));
        binding.executePendingBindings();

        // performClick returns true only when a click listener was called, so this also shows the
        // binding attached one.
        assertTrue(binding.ivPlay.performClick());
        assertTrue(binding.tvChangeAudio.performClick());
        assertEquals(List.of(R.id.iv_play, R.id.tv_change_audio), clicked);
        assertEquals(R.id.seekBar, binding.seekBar.getId());
        assertEquals(R.id.tv_duration_total, binding.tvDurationTotal.getId());
    }

    @Test
    public void clickVariableReachesTheFifteenHomeTools() {
        View root = inflate(R.layout.fra_main_01);
        FraMain01BindingImpl binding = new FraMain01BindingImpl(null, root);
        binding.setOnClickListener(v -> clicked.add(v.getId()));
        binding.executePendingBindings();

        // Three icons and twelve tool items give fifteen ids, and the array order is also the
        // expected click order.
        int[] tools = {R.id.iv_cut, R.id.iv_convert, R.id.iv_extract, R.id.ll_tool_item_01, R.id.ll_tool_item_02,
                R.id.ll_tool_item_03, R.id.ll_tool_item_04, R.id.ll_tool_item_05, R.id.ll_tool_item_06,
                R.id.ll_tool_item_07, R.id.ll_tool_item_08, R.id.ll_tool_item_09, R.id.ll_tool_item_10,
                R.id.ll_tool_item_11, R.id.ll_tool_item_12};
        for (int id : tools) {
            assertTrue(root.findViewById(id).performClick());
        }
        assertEquals(tools.length, clicked.size());
        // Index 14 is the last click, so the twelfth tool item was reached last.
        assertEquals(R.id.ll_tool_item_12, (int) clicked.get(14));
        assertEquals(R.id.rv_history, binding.rvHistory.getId());
    }
}
