/*
 * Declares typed, non-null references to the record detail screen's toolbar include, images, seek
 * bar, waveform view and texts, set once by a subclass constructor from the inflated layout. The
 * click listener is the only variable, and its setter is left to the subclass. The static inflate
 * and bind helpers both use the default binding component with the vba_activity_audio_show layout.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;
import com.sollevik.edit.widget.view.wave.SoundWaveView;
import com.viterbi.common.databinding.ViewToolbarBinding;

/**
 * Holds the record detail screen's views: cover, name, size, waveform, player and the edit
 * actions.
 */
public abstract class VbaActivityAudioShowBinding extends ViewDataBinding {
    /**
     * Marked bindable so that setting it can raise a change event under
     * BindingVariableIds.onClickListener; subclasses read it when rebinding.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * This is the binding of the included toolbar layout, not a plain view, so it has its own
     * pending state and lifecycle owner.
     */
    @NonNull
    public final ViewToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivAudioCover;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final SoundWaveView soundWave;
    @NonNull
    public final TextView tv01;
    @NonNull
    public final TextView tv02;
    @NonNull
    public final TextView tv03;
    @NonNull
    public final TextView tv04;
    @NonNull
    public final TextView tv05;
    @NonNull
    public final TextView tvAudio;
    @NonNull
    public final TextView tvAudioSize;
    @NonNull
    public final TextView tvBt;
    @NonNull
    public final TextView tvCurrent;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvSave;

    /**
     * _localFieldCount is how many observed fields the subclass tracks; every other argument is
     * stored exactly as given.
     */
    protected VbaActivityAudioShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewToolbarBinding includeToolbar,
        ImageView ivAudioCover,
        ImageView ivPlay,
        SeekBar seekBar,
        SoundWaveView soundWave,
        TextView tv01,
        TextView tv02,
        TextView tv03,
        TextView tv04,
        TextView tv05,
        TextView tvAudio,
        TextView tvAudioSize,
        TextView tvBt,
        TextView tvCurrent,
        TextView tvDuration,
        TextView tvSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        this.ivAudioCover = ivAudioCover;
        this.ivPlay = ivPlay;
        this.seekBar = seekBar;
        this.soundWave = soundWave;
        this.tv01 = tv01;
        this.tv02 = tv02;
        this.tv03 = tv03;
        this.tv04 = tv04;
        this.tv05 = tv05;
        this.tvAudio = tvAudio;
        this.tvAudioSize = tvAudioSize;
        this.tvBt = tvBt;
        this.tvCurrent = tvCurrent;
        this.tvDuration = tvDuration;
        this.tvSave = tvSave;
    }

    /**
     * Implementations store the listener and schedule a rebind that pushes it to the clickable
     * views.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * Inflates the layout and returns its binding. With attachToRoot false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static VbaActivityAudioShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.vba_activity_audio_show, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated from this layout and casts the result to this type.
     */
    public static VbaActivityAudioShowBinding bind(@NonNull View view) {
        return (VbaActivityAudioShowBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_activity_audio_show);
    }
}
