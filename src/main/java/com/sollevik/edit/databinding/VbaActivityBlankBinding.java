/*
 * Declares non-null references to the silence screen's toolbar include, three seek bars, their
 * value texts and the confirm text, set once by a subclass. The click listener is the single
 * bindable variable. inflate and bind reach the vba_activity_blank layout through the default
 * binding component.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

/**
 * Holds the silence screen's views: the minute, second and millisecond bars with their values.
 */
public abstract class VbaActivityBlankBinding extends ViewDataBinding {
    /**
     * Bindable, so a change can be announced under BindingVariableIds.onClickListener; the
     * subclass reads it when rebinding.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final ViewToolbarBinding includeToolbar;
    @NonNull
    public final SeekBar seekMillis;
    @NonNull
    public final SeekBar seekMinute;
    @NonNull
    public final SeekBar seekSecond;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvMillisValue;
    @NonNull
    public final TextView tvMinuteValue;
    @NonNull
    public final TextView tvSecondValue;

    /**
     * Stores each view as passed; the subclass's slot casts must follow this parameter order.
     */
    protected VbaActivityBlankBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewToolbarBinding includeToolbar,
        SeekBar seekMillis,
        SeekBar seekMinute,
        SeekBar seekSecond,
        TextView tvConfirm,
        TextView tvMillisValue,
        TextView tvMinuteValue,
        TextView tvSecondValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        this.seekMillis = seekMillis;
        this.seekMinute = seekMinute;
        this.seekSecond = seekSecond;
        this.tvConfirm = tvConfirm;
        this.tvMillisValue = tvMillisValue;
        this.tvMinuteValue = tvMinuteValue;
        this.tvSecondValue = tvSecondValue;
    }

    /**
     * Implementations store the listener and schedule a rebind that applies it to the confirm
     * text.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * With attachToRoot false, root only supplies layout parameters for the inflated view.
     */
    @NonNull
    public static VbaActivityBlankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.vba_activity_blank, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view of this layout and casts the result to this type.
     */
    public static VbaActivityBlankBinding bind(@NonNull View view) {
        return (VbaActivityBlankBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_activity_blank);
    }
}
