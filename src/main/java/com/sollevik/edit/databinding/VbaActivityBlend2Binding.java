/*
 * Declares non-null references to the mix screen's toolbar include, track list, empty label, add
 * button and confirm text, set once by a subclass. The click listener is the only bindable
 * variable. inflate and bind use the default binding component with the vba_activity_blend2
 * layout.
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
 * Holds the mix screen's views: the add button, the track list or its empty label, and confirm.
 */
public abstract class VbaActivityBlend2Binding extends ViewDataBinding {
    /**
     * Bindable, so a change can be announced under BindingVariableIds.onClickListener.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final ViewToolbarBinding includeToolbar;
    @NonNull
    public final RecyclerView rvAudioList;
    @NonNull
    public final TextView tvAddAudio;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvEmpty;

    /**
     * Stores the views as passed; the subclass's slot casts must follow this order.
     */
    protected VbaActivityBlend2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewToolbarBinding includeToolbar,
        RecyclerView rvAudioList,
        TextView tvAddAudio,
        TextView tvConfirm,
        TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        this.rvAudioList = rvAudioList;
        this.tvAddAudio = tvAddAudio;
        this.tvConfirm = tvConfirm;
        this.tvEmpty = tvEmpty;
    }

    /**
     * Implementations store the listener and schedule a rebind that applies it to the add and
     * confirm texts.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * With attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static VbaActivityBlend2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.vba_activity_blend2, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VbaActivityBlend2Binding bind(@NonNull View view) {
        return (VbaActivityBlend2Binding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_activity_blend2);
    }
}
