/*
 * Abstract binding for the saved-records list layout. It exposes the toolbar binding, the
 * RecyclerView and the empty label as final fields plus one bindable click listener, and is built
 * by inflating the layout or by wrapping a view from it.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sollevik.edit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

/**
 * Holds the saved-records list screen's views: the list and its empty label.
 */
public abstract class VbaActivityAudioListBinding extends ViewDataBinding {
    /**
     * Listener last set through setOnClickListener.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final ViewToolbarBinding includeToolbar;
    /**
     * No binding expression writes to these two views; they are left to the code that holds the
     * binding.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvEmpty;

    protected VbaActivityAudioListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewToolbarBinding includeToolbar,
        RecyclerView recyclerView,
        TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static VbaActivityAudioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component; with attachToRoot true and a non-null root,
        // the view is added to root.
        return inflateInternal(inflater, R.layout.vba_activity_audio_list, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VbaActivityAudioListBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout.
        return (VbaActivityAudioListBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_activity_audio_list);
    }
}
