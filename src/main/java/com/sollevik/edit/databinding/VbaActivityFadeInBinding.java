/*
 * Declares the typed view and nested-binding fields for the fade-in layout, plus a bindable
 * click-listener variable whose setter a subclass must implement. The static inflate and bind
 * factories all resolve to ViewDataBinding internals using R.layout.vba_activity_fade_in. The
 * overloads without a component argument pass DataBindingUtil's default component.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

public abstract class VbaActivityFadeInBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final ConstraintLayout cardImport;

    @NonNull
    public final ConstraintLayout clAuditionSection;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final FrameLayout flTopContainer;

    /**
     * A nested binding for the shared toolbar layout, not a plain view. Its own variables and
     * pending work are managed by the subclass alongside this binding's.
     */
    @NonNull
    public final ViewToolbarBinding includeToolbar;

    @NonNull
    public final ImageView ivAuditionPlay;

    /**
     * A nested binding for the included audio player layout, handled the same way as
     * includeToolbar.
     */
    @NonNull
    public final VbaLayoutAudioPlayer3Binding layoutPlayer;

    @NonNull
    public final SeekBar seekBarAudition;

    @NonNull
    public final SeekBar seekFadeIn;

    @NonNull
    public final SeekBar seekFadeOut;

    @NonNull
    public final TextView tvAuditionCurrent;

    @NonNull
    public final TextView tvAuditionDuration;

    @NonNull
    public final TextView tvAuditionTitle;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvFadeInCurrent;

    @NonNull
    public final TextView tvFadeOutCurrent;

    @NonNull
    public final TextView tvFadeTitle;

    @NonNull
    public final TextView tvImportLabel;

    @NonNull
    public final TextView tvImportPlus;

    /**
     * _localFieldCount is the number of observed local fields passed through to ViewDataBinding.
     * Every parameter is stored as-is, so the subclass must pass views in this exact order.
     */
    protected VbaActivityFadeInBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout cardImport,
        ConstraintLayout clAuditionSection,
        ConstraintLayout clBottom,
        FrameLayout flTopContainer,
        ViewToolbarBinding includeToolbar,
        ImageView ivAuditionPlay,
        VbaLayoutAudioPlayer3Binding layoutPlayer,
        SeekBar seekBarAudition,
        SeekBar seekFadeIn,
        SeekBar seekFadeOut,
        TextView tvAuditionCurrent,
        TextView tvAuditionDuration,
        TextView tvAuditionTitle,
        TextView tvConfirm,
        TextView tvFadeInCurrent,
        TextView tvFadeOutCurrent,
        TextView tvFadeTitle,
        TextView tvImportLabel,
        TextView tvImportPlus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImport = cardImport;
        this.clAuditionSection = clAuditionSection;
        this.clBottom = clBottom;
        this.flTopContainer = flTopContainer;
        this.includeToolbar = includeToolbar;
        this.ivAuditionPlay = ivAuditionPlay;
        this.layoutPlayer = layoutPlayer;
        this.seekBarAudition = seekBarAudition;
        this.seekFadeIn = seekFadeIn;
        this.seekFadeOut = seekFadeOut;
        this.tvAuditionCurrent = tvAuditionCurrent;
        this.tvAuditionDuration = tvAuditionDuration;
        this.tvAuditionTitle = tvAuditionTitle;
        this.tvConfirm = tvConfirm;
        this.tvFadeInCurrent = tvFadeInCurrent;
        this.tvFadeOutCurrent = tvFadeOutCurrent;
        this.tvFadeTitle = tvFadeTitle;
        this.tvImportLabel = tvImportLabel;
        this.tvImportPlus = tvImportPlus;
    }

    /**
     * Implementations must store the listener in mOnClickListener and schedule a rebind; the
     * getter below relies on that field.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);

    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static VbaActivityFadeInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VbaActivityFadeInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts whatever inflateInternal builds for this layout id to this abstract type.
        return (VbaActivityFadeInBinding) ViewDataBinding.inflateInternal(inflater, R.layout.vba_activity_fade_in, root, attachToRoot, component);
    }
    @NonNull
    public static VbaActivityFadeInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VbaActivityFadeInBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so layout params from a parent are not
        // applied.
        return (VbaActivityFadeInBinding) ViewDataBinding.inflateInternal(inflater, R.layout.vba_activity_fade_in, null, false, component);
    }
    /**
     * Builds a binding over an already inflated view of this layout, using the default component.
     */
    public static VbaActivityFadeInBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VbaActivityFadeInBinding bind(@NonNull View view, @Nullable Object component) {
        return (VbaActivityFadeInBinding)bind(component, view, R.layout.vba_activity_fade_in);
    }
}
