/*
 * Abstract view holder for one row of the mix list. It holds final references to two image views,
 * a seek bar, three text views and a bindable click listener. inflate builds the row from the
 * layout with the default binding component, and bind wraps an existing row root. The subclass
 * decides which views get the listener.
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
 * Holds one mix track row: name, delete, play/pause and its progress.
 */
public abstract class VbaItemAudioBlendBinding extends ViewDataBinding {
    /**
     * One listener serves every clickable view in the row, so a handler must tell clicks apart by
     * the View it receives, for example by its id.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final ImageView ivDel;
    @NonNull
    public final ImageView ivPlayPause;
    /**
     * This binding sets no value on the seek bar or the time texts; callers update them directly
     * as playback moves.
     */
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvAudioName;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvDuration;

    protected VbaItemAudioBlendBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivDel,
        ImageView ivPlayPause,
        SeekBar seekBar,
        TextView tvAudioName,
        TextView tvCurrentTime,
        TextView tvDuration) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDel = ivDel;
        this.ivPlayPause = ivPlayPause;
        this.seekBar = seekBar;
        this.tvAudioName = tvAudioName;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static VbaItemAudioBlendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When a RecyclerView adapter calls this, attachToRoot is normally false, because the list
        // attaches rows itself.
        return inflateInternal(inflater, R.layout.vba_item_audio_blend, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VbaItemAudioBlendBinding bind(@NonNull View view) {
        return (VbaItemAudioBlendBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_item_audio_blend);
    }
}
