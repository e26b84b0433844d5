/*
 * Abstract binding for the noise-reduction layout. It exposes the layout's views as public final
 * fields, set once in the constructor, plus one bindable click listener whose setter the subclass
 * implements. Instances come from inflate, which inflates the layout, or from bind, which wraps a
 * view already inflated from it.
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

/**
 * Holds the noise-reduction screen's views: the import card or player, the strength bar and the
 * audition section.
 */
public abstract class VbaActivityAudioNoiseBinding extends ViewDataBinding {
    /**
     * Holds the value for the abstract setOnClickListener; this class itself applies it to no
     * view.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * cardImport, clAuditionSection and clBottom are container layouts, so code holding the
     * binding can show, hide or fill whole sections through them.
     */
    @NonNull
    public final ConstraintLayout cardImport;
    @NonNull
    public final ConstraintLayout clAuditionSection;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final FrameLayout flTopContainer;
    /**
     * Two fields hold nested bindings rather than views: includeToolbar and layoutPlayer, a
     * VbaLayoutAudioPlayer3Binding. Their own views are reached through them.
     */
    @NonNull
    public final ViewToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivAuditionPlay;
    @NonNull
    public final VbaLayoutAudioPlayer3Binding layoutPlayer;
    @NonNull
    public final SeekBar seekBarAudition;
    @NonNull
    public final SeekBar seekNoise;
    @NonNull
    public final TextView tvAuditionCurrent;
    @NonNull
    public final TextView tvAuditionDuration;
    @NonNull
    public final TextView tvAuditionTitle;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvImportLabel;
    @NonNull
    public final TextView tvImportPlus;
    @NonNull
    public final TextView tvNoiseCurrent;
    @NonNull
    public final TextView tvNoiseTitle;

    /**
     * Same-typed arguments, such as the eight TextViews, three ConstraintLayouts and two SeekBars,
     * are told apart only by position. Callers must keep this order, because a swapped pair still
     * compiles but fills the wrong fields.
     */
    protected VbaActivityAudioNoiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout cardImport,
        ConstraintLayout clAuditionSection,
        ConstraintLayout clBottom,
        FrameLayout flTopContainer,
        ViewToolbarBinding includeToolbar,
        ImageView ivAuditionPlay,
        VbaLayoutAudioPlayer3Binding layoutPlayer,
        SeekBar seekBarAudition,
        SeekBar seekNoise,
        TextView tvAuditionCurrent,
        TextView tvAuditionDuration,
        TextView tvAuditionTitle,
        TextView tvConfirm,
        TextView tvImportLabel,
        TextView tvImportPlus,
        TextView tvNoiseCurrent,
        TextView tvNoiseTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImport = cardImport;
        this.clAuditionSection = clAuditionSection;
        this.clBottom = clBottom;
        this.flTopContainer = flTopContainer;
        this.includeToolbar = includeToolbar;
        this.ivAuditionPlay = ivAuditionPlay;
        this.layoutPlayer = layoutPlayer;
        this.seekBarAudition = seekBarAudition;
        this.seekNoise = seekNoise;
        this.tvAuditionCurrent = tvAuditionCurrent;
        this.tvAuditionDuration = tvAuditionDuration;
        this.tvAuditionTitle = tvAuditionTitle;
        this.tvConfirm = tvConfirm;
        this.tvImportLabel = tvImportLabel;
        this.tvImportPlus = tvImportPlus;
        this.tvNoiseCurrent = tvNoiseCurrent;
        this.tvNoiseTitle = tvNoiseTitle;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static VbaActivityAudioNoiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component; with attachToRoot true and a non-null root,
        // the new view is added to root.
        return inflateInternal(inflater, R.layout.vba_activity_audio_noise, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VbaActivityAudioNoiseBinding bind(@NonNull View view) {
        // Uses the default binding component; the cast assumes that the binding found for this
        // layout is of this type.
        return (VbaActivityAudioNoiseBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_activity_audio_noise);
    }
}
