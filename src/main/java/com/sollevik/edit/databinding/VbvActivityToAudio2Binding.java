/*
 * Gives typed access to the views of the vbv_activity_to_audio2 layout and to a bindable click
 * listener. A screen gets an instance through inflate, which builds the layout, or through bind,
 * which wraps a view already built from it; both use DataBindingUtil's default binding component.
 * The constructor only stores the view references handed to it. The abstract setOnClickListener is
 * left to a subclass, which decides which views receive the listener.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sollevik.edit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

/**
 * Holds the audio-from-video screen's views: the import card or video preview with its controls,
 * and the output formats.
 */
public abstract class VbvActivityToAudio2Binding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final ConstraintLayout cardImport;
    @NonNull
    public final ViewToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ConstraintLayout layoutPreview;
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final DefaultTimeBar timeBar;
    @NonNull
    public final TextView tvAac;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvFlac;
    @NonNull
    public final TextView tvImportLabel;
    @NonNull
    public final TextView tvM4a;
    @NonNull
    public final TextView tvMov;
    @NonNull
    public final TextView tvMp3;
    @NonNull
    public final TextView tvWav;

    /**
     * Takes every view already found in the layout; _localFieldCount goes to ViewDataBinding as
     * the number of observed fields the subclass tracks.
     */
    protected VbvActivityToAudio2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout cardImport,
        ViewToolbarBinding includeToolbar,
        ImageView ivPlay,
        ConstraintLayout layoutPreview,
        PlayerView playerView,
        DefaultTimeBar timeBar,
        TextView tvAac,
        TextView tvConfirm,
        TextView tvCurrentTime,
        TextView tvDuration,
        TextView tvFlac,
        TextView tvImportLabel,
        TextView tvM4a,
        TextView tvMov,
        TextView tvMp3,
        TextView tvWav) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImport = cardImport;
        this.includeToolbar = includeToolbar;
        this.ivPlay = ivPlay;
        this.layoutPreview = layoutPreview;
        this.playerView = playerView;
        this.timeBar = timeBar;
        this.tvAac = tvAac;
        this.tvConfirm = tvConfirm;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
        this.tvFlac = tvFlac;
        this.tvImportLabel = tvImportLabel;
        this.tvM4a = tvM4a;
        this.tvMov = tvMov;
        this.tvMp3 = tvMp3;
        this.tvWav = tvWav;
    }

    /**
     * The shown implementation stores the listener and schedules a rebind, so the views receive it
     * only when bindings next run.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * attachToRoot decides whether the new layout is added to root; root may be null, and the
     * layout is then built without a parent.
     */
    @NonNull
    public static VbvActivityToAudio2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.vbv_activity_to_audio2, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view inflated from vbv_activity_to_audio2, because the cast assumes the returned
     * binding is of this layout's type.
     */
    public static VbvActivityToAudio2Binding bind(@NonNull View view) {
        return (VbvActivityToAudio2Binding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vbv_activity_to_audio2);
    }
}
