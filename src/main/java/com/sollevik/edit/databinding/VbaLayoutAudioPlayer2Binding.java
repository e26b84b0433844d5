/*
 * Exposes the views of the vba_layout_audio_player2 layout as final fields, plus one
 * click-listener variable. The static inflate and bind methods pass the layout id and the default
 * binding component to the ViewDataBinding base. That base builds the concrete subclass, whose
 * constructor fills every view field once. Callers then set the listener through
 * setOnClickListener, and the subclass applies it to its views on the next rebind.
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

/**
 * Holds the voice player card's views: title and icon, play button, seek bar, name, clock and
 * times.
 */
public abstract class VbaLayoutAudioPlayer2Binding extends ViewDataBinding {
    /**
     * Holds the last value given to setOnClickListener, which may be null. The subclass reads it
     * each time bindings execute.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final ImageView iv;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvAudioName;
    @NonNull
    public final TextView tvAudioTime;
    @NonNull
    public final TextView tvCurrentTotal;
    @NonNull
    public final TextView tvDurationTotal;
    @NonNull
    public final TextView tvTitle;

    /**
     * Takes views the subclass has already found in the inflated tree. The local field count is
     * the number of observed objects the base must track for changes.
     */
    protected VbaLayoutAudioPlayer2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iv,
        ImageView ivPlay,
        SeekBar seekBar,
        TextView tvAudioName,
        TextView tvAudioTime,
        TextView tvCurrentTotal,
        TextView tvDurationTotal,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.ivPlay = ivPlay;
        this.seekBar = seekBar;
        this.tvAudioName = tvAudioName;
        this.tvAudioTime = tvAudioTime;
        this.tvCurrentTotal = tvCurrentTotal;
        this.tvDurationTotal = tvDurationTotal;
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations must store the value, mark it dirty and request a rebind, so the views pick
     * it up later rather than at once.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);

    @NonNull
    public static VbaLayoutAudioPlayer2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater: when true the card is added to root, when false
        // root only supplies layout parameters.
        return inflateInternal(inflater, R.layout.vba_layout_audio_player2, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VbaLayoutAudioPlayer2Binding bind(@NonNull View view) {
        // The view must come from this layout for the cast to succeed.
        return (VbaLayoutAudioPlayer2Binding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_layout_audio_player2);
    }
}
