/*
 * Holds typed, final references to one layout's views and its two included bindings, plus one
 * bindable click-listener variable whose setter a subclass supplies. The static inflate and bind
 * methods go through the data binding library with that layout's resource id, so they return
 * whichever subclass the library maps to it. The constructor only stores what it is given; view
 * lookup and listener application happen in the subclass.
 */
package com.sollevik.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class VbaActivityAudioCompressBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardImport;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clAuditionSection;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clBottom;
    @NonNull
    public final android.widget.FrameLayout flTopContainer;
    /**
     * Included layouts are held as their own binding objects, not as views, and the subclass runs
     * their binding passes.
     */
    @NonNull
    public final com.viterbi.common.databinding.ViewToolbarBinding includeToolbar;
    @NonNull
    public final android.widget.ImageView ivAuditionPlay;
    @NonNull
    public final com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding layoutPlayer;
    @NonNull
    public final android.widget.RadioButton rbHeavy;
    @NonNull
    public final android.widget.RadioButton rbLight;
    @NonNull
    public final android.widget.RadioButton rbMedium;
    @NonNull
    public final android.widget.RadioGroup rgCompressLevel;
    @NonNull
    public final android.widget.SeekBar seekBarAudition;
    @NonNull
    public final android.widget.TextView tvAuditionCurrent;
    @NonNull
    public final android.widget.TextView tvAuditionDuration;
    @NonNull
    public final android.widget.TextView tvAuditionTitle;
    @NonNull
    public final android.widget.TextView tvCompressTitle;
    @NonNull
    public final android.widget.TextView tvConfirm;
    @NonNull
    public final android.widget.TextView tvHintSave;
    @NonNull
    public final android.widget.TextView tvImportLabel;
    @NonNull
    public final android.widget.TextView tvImportPlus;
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;
    /**
     * _localFieldCount tells the parent how many observed local fields the subclass tracks; the
     * view arguments are matched by position, so their order must stay exactly as the subclass
     * passes them.
     */
    protected VbaActivityAudioCompressBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout cardImport
        , androidx.constraintlayout.widget.ConstraintLayout clAuditionSection
        , androidx.constraintlayout.widget.ConstraintLayout clBottom
        , android.widget.FrameLayout flTopContainer
        , com.viterbi.common.databinding.ViewToolbarBinding includeToolbar
        , android.widget.ImageView ivAuditionPlay
        , com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding layoutPlayer
        , android.widget.RadioButton rbHeavy
        , android.widget.RadioButton rbLight
        , android.widget.RadioButton rbMedium
        , android.widget.RadioGroup rgCompressLevel
        , android.widget.SeekBar seekBarAudition
        , android.widget.TextView tvAuditionCurrent
        , android.widget.TextView tvAuditionDuration
        , android.widget.TextView tvAuditionTitle
        , android.widget.TextView tvCompressTitle
        , android.widget.TextView tvConfirm
        , android.widget.TextView tvHintSave
        , android.widget.TextView tvImportLabel
        , android.widget.TextView tvImportPlus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImport = cardImport;
        this.clAuditionSection = clAuditionSection;
        this.clBottom = clBottom;
        this.flTopContainer = flTopContainer;
        this.includeToolbar = includeToolbar;
        this.ivAuditionPlay = ivAuditionPlay;
        this.layoutPlayer = layoutPlayer;
        this.rbHeavy = rbHeavy;
        this.rbLight = rbLight;
        this.rbMedium = rbMedium;
        this.rgCompressLevel = rgCompressLevel;
        this.seekBarAudition = seekBarAudition;
        this.tvAuditionCurrent = tvAuditionCurrent;
        this.tvAuditionDuration = tvAuditionDuration;
        this.tvAuditionTitle = tvAuditionTitle;
        this.tvCompressTitle = tvCompressTitle;
        this.tvConfirm = tvConfirm;
        this.tvHintSave = tvHintSave;
        this.tvImportLabel = tvImportLabel;
        this.tvImportPlus = tvImportPlus;
    }
    /**
     * Implemented by the subclass, which stores the listener and schedules a rebind.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);
    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    @NonNull
    public static VbaActivityAudioCompressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VbaActivityAudioCompressBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static VbaActivityAudioCompressBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VbaActivityAudioCompressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VbaActivityAudioCompressBinding>inflateInternal(inflater, com.sollevik.edit.R.layout.vba_activity_audio_compress, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static VbaActivityAudioCompressBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<VbaActivityAudioCompressBinding>inflateInternal(inflater, com.sollevik.edit.R.layout.vba_activity_audio_compress, null, false, component);
    }
    @Deprecated
    public static VbaActivityAudioCompressBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the library returned the binding class for this layout id.
        return (VbaActivityAudioCompressBinding)bind(component, view, com.sollevik.edit.R.layout.vba_activity_audio_compress);
    }
}
