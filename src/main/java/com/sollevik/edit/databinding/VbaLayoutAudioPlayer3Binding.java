/*
 * Exposes the views of the vba_layout_audio_player3 layout as final fields, together with one
 * click-listener variable shared by its clickable views. inflate and bind hand the layout id and
 * the default binding component to the ViewDataBinding base, which builds the concrete subclass.
 * The subclass constructor sets every field once, and setOnClickListener later routes a listener
 * to the views through the rebind cycle.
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
 * Holds the changeable player card's views: play button, seek bar, name, times and the change-
 * audio action.
 */
public abstract class VbaLayoutAudioPlayer3Binding extends ViewDataBinding {
    /**
     * Holds the listener last passed to setOnClickListener, or null. The subclass copies it to the
     * views when bindings execute.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvAudioName;
    @NonNull
    public final TextView tvChangeAudio;
    @NonNull
    public final TextView tvCurrentTotal;
    @NonNull
    public final TextView tvDurationTotal;

    /**
     * Each view arrives already cast by the subclass from its slot in the bindings array; the
     * fields never change after this.
     */
    protected VbaLayoutAudioPlayer3Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivPlay,
        SeekBar seekBar,
        TextView tvAudioName,
        TextView tvChangeAudio,
        TextView tvCurrentTotal,
        TextView tvDurationTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPlay = ivPlay;
        this.seekBar = seekBar;
        this.tvAudioName = tvAudioName;
        this.tvChangeAudio = tvChangeAudio;
        this.tvCurrentTotal = tvCurrentTotal;
        this.tvDurationTotal = tvDurationTotal;
    }

    /**
     * Implementations record the listener and mark it dirty; the views receive it on the next
     * executeBindings, not during this call.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);

    @NonNull
    public static VbaLayoutAudioPlayer3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the card is returned unattached, and root only supplies layout
        // parameters.
        return inflateInternal(inflater, R.layout.vba_layout_audio_player3, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VbaLayoutAudioPlayer3Binding bind(@NonNull View view) {
        // The cast succeeds only for a view inflated from this layout.
        return (VbaLayoutAudioPlayer3Binding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_layout_audio_player3);
    }
}
