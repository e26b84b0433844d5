/*
 * Declares typed handles for the 19 views and include bindings of the vba_activity_variable_speed
 * layout, plus one bindable click listener, and offers static factories that inflate or bind that
 * layout. Every handle is final and is set once by the protected constructor, which a concrete
 * subclass calls with views it has already found; VbaActivityVariableSpeedBindingImpl in this
 * document is such a subclass. The listener is kept in mOnClickListener, but its setter is left to
 * the subclass; the shown subclass pushes it onto three views. The factories without a component
 * argument delegate to the deprecated ones using DataBindingUtil.getDefaultComponent.
 */
package com.sollevik.edit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;
import com.xw.repo.BubbleSeekBar;

public abstract class VbaActivityVariableSpeedBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cardImport;
    @NonNull
    public final ConstraintLayout clAuditionSection;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final FrameLayout flTopContainer;
    /**
     * Binding of the included toolbar layout, not a plain view.
     */
    @NonNull
    public final ViewToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivAuditionPlay;
    @NonNull
    public final VbaLayoutAudioPlayer3Binding layoutPlayer;
    @NonNull
    public final SeekBar seekBarAudition;
    /**
     * Both the speed and volume controls are BubbleSeekBar, while seekBarAudition is a plain
     * SeekBar.
     */
    @NonNull
    public final BubbleSeekBar seekSpeed;
    @NonNull
    public final BubbleSeekBar seekVolume;
    @NonNull
    public final TextView tvAuditionCurrent;
    @NonNull
    public final TextView tvAuditionDuration;
    @NonNull
    public final TextView tvAuditionTitle;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvHintSave;
    @NonNull
    public final TextView tvImportLabel;
    @NonNull
    public final TextView tvImportPlus;
    @NonNull
    public final TextView tvSpeedTitle;
    @NonNull
    public final TextView tvVolumeTitle;
    /**
     * Marked bindable so notifyPropertyChanged on its id reaches observers; it is null until a
     * subclass setter runs.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected VbaActivityVariableSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout cardImport, ConstraintLayout clAuditionSection, ConstraintLayout clBottom
        , FrameLayout flTopContainer, ViewToolbarBinding includeToolbar, ImageView ivAuditionPlay
        , VbaLayoutAudioPlayer3Binding layoutPlayer, SeekBar seekBarAudition, BubbleSeekBar seekSpeed
        , BubbleSeekBar seekVolume, TextView tvAuditionCurrent, TextView tvAuditionDuration
        , TextView tvAuditionTitle, TextView tvConfirm, TextView tvHintSave, TextView tvImportLabel
        , TextView tvImportPlus, TextView tvSpeedTitle, TextView tvVolumeTitle
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks;
        // the shown subclass passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImport = cardImport;
        this.clAuditionSection = clAuditionSection;
        this.clBottom = clBottom;
        this.flTopContainer = flTopContainer;
        this.includeToolbar = includeToolbar;
        this.ivAuditionPlay = ivAuditionPlay;
        this.layoutPlayer = layoutPlayer;
        this.seekBarAudition = seekBarAudition;
        this.seekSpeed = seekSpeed;
        this.seekVolume = seekVolume;
        this.tvAuditionCurrent = tvAuditionCurrent;
        this.tvAuditionDuration = tvAuditionDuration;
        this.tvAuditionTitle = tvAuditionTitle;
        this.tvConfirm = tvConfirm;
        this.tvHintSave = tvHintSave;
        this.tvImportLabel = tvImportLabel;
        this.tvImportPlus = tvImportPlus;
        this.tvSpeedTitle = tvSpeedTitle;
        this.tvVolumeTitle = tvVolumeTitle;
    }
    /**
     * The shown subclass stores the listener and schedules a rebind; the views see it only after
     * the next pass.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);
    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        // Returns the last value set, or null before any set.
        return mOnClickListener;
    }
    @NonNull
    public static VbaActivityVariableSpeedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VbaActivityVariableSpeedBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VbaActivityVariableSpeedBinding bind(@NonNull android.view.View view) {
        // The view is expected to be the root view of vba_activity_variable_speed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VbaActivityVariableSpeedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VbaActivityVariableSpeedBinding>inflateInternal(inflater, R.layout.vba_activity_variable_speed, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static VbaActivityVariableSpeedBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root gets no layout parameters from one and is not
        // attached.
        return ViewDataBinding.<VbaActivityVariableSpeedBinding>inflateInternal(inflater, R.layout.vba_activity_variable_speed, null, false, component);
    }
    @Deprecated
    public static VbaActivityVariableSpeedBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the runtime created a binding of this type for the layout id.
        return (VbaActivityVariableSpeedBinding)bind(component, view, R.layout.vba_activity_variable_speed);
    }
}
