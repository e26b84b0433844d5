/*
 * Abstract binding for the accompaniment layout. It exposes the layout's views as final fields
 * plus one bindable click listener, and is built by inflating the layout or by wrapping a view
 * from it; VbaActivityAccompanimentBindingImpl fills the fields and applies the listener.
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
import com.viterbi.common.databinding.ViewToolbarBinding;

/**
 * Holds the accompaniment preview's views: play button, progress and save.
 */
public abstract class VbaActivityAccompanimentBinding extends ViewDataBinding {
    /**
     * Listener last given to setOnClickListener, which the subclass applies when bindings run.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Binding of the included toolbar layout; its views are reached through it rather than as
     * fields here.
     */
    @NonNull
    public final ViewToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvCurrent;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvSave;

    protected VbaActivityAccompanimentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewToolbarBinding includeToolbar,
        ImageView ivPlay,
        SeekBar seekBar,
        TextView tvCurrent,
        TextView tvDuration,
        TextView tvSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        this.ivPlay = ivPlay;
        this.seekBar = seekBar;
        this.tvCurrent = tvCurrent;
        this.tvDuration = tvDuration;
        this.tvSave = tvSave;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static VbaActivityAccompanimentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component; with attachToRoot true and a non-null root,
        // the view is added to root.
        return inflateInternal(inflater, R.layout.vba_activity_accompaniment, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VbaActivityAccompanimentBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return (VbaActivityAccompanimentBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_activity_accompaniment);
    }
}
