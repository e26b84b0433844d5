/*
 * Declares the cropping screen's view binding. It holds one final reference per identified view in
 * the layout `R.layout.vba_activity_cropping2`, plus a nested toolbar binding and a single
 * bindable click listener. The static `inflate` and `bind` factories all end in `inflateInternal`
 * or `bind` with that layout id and cast the result to this type. Overloads without a component
 * argument pass `DataBindingUtil.getDefaultComponent()`. A subclass must implement
 * `setOnClickListener` and supply every view to the constructor in parameter order.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;
import com.sollevik.edit.widget.view.wave.MarkerCropView;
import com.sollevik.edit.widget.view.wave.WaveformCropView;
import com.sollevik.edit.widget.view.wave.WaveformThumbView;
import com.viterbi.common.databinding.ViewToolbarBinding;

/**
 * Callers reach views through the public final fields instead of calling `findViewById`. The
 * fields are fixed once the constructor returns, so they never change for the life of the binding.
 */
public abstract class VbaActivityCropping2Binding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout cardImport;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final ConstraintLayout clEndTime;
    @NonNull
    public final ConstraintLayout clExtractedSection;
    @NonNull
    public final ConstraintLayout clStartTime;
    @NonNull
    public final RelativeLayout clWaveformContainer;
    /**
     * `endmarker` and `startmarker` share the `MarkerCropView` type, so only their constructor
     * position tells them apart. Swapping the two arguments compiles cleanly but wires each name
     * to the other marker.
     */
    @NonNull
    public final MarkerCropView endmarker;
    @NonNull
    public final FrameLayout flTopContainer;
    @NonNull
    public final FrameLayout flWaveformPreview;
    /**
     * This is a nested binding for an included layout, not a `View`. Its own views are reached
     * through its fields, and its root is the included toolbar layout.
     */
    @NonNull
    public final ViewToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivEndAdd;
    @NonNull
    public final ImageView ivEndReduce;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivPreviewPlay;
    @NonNull
    public final ImageView ivStartAdd;
    @NonNull
    public final ImageView ivStartReduce;
    @NonNull
    public final LinearLayout lvSeekBar;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final SeekBar seekBarPreview;
    @NonNull
    public final MarkerCropView startmarker;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvCurrent;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvEndLabel;
    @NonNull
    public final TextView tvEndValue;
    @NonNull
    public final TextView tvExtractedTitle;
    @NonNull
    public final TextView tvImportLabel;
    @NonNull
    public final TextView tvImportPlus;
    @NonNull
    public final TextView tvPreviewCurrent;
    @NonNull
    public final TextView tvPreviewDuration;
    @NonNull
    public final TextView tvPreviewRange;
    @NonNull
    public final TextView tvStartLabel;
    @NonNull
    public final TextView tvStartValue;
    @NonNull
    public final TextView tvTimeTitle;
    @NonNull
    public final WaveformCropView waveform;
    @NonNull
    public final WaveformThumbView waveformPreview;
    /**
     * This is the only bindable variable. The subclass setter writes it and schedules the rebind,
     * and the getter reads it back unchanged.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Each argument is stored as given, in the same order as the parameter list.
     * `_localFieldCount` is passed to the superclass as the number of observed local fields.
     */
    protected VbaActivityCropping2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout cardImport, ConstraintLayout clBottom, ConstraintLayout clEndTime
        , ConstraintLayout clExtractedSection, ConstraintLayout clStartTime, RelativeLayout clWaveformContainer
        , MarkerCropView endmarker, FrameLayout flTopContainer, FrameLayout flWaveformPreview
        , ViewToolbarBinding includeToolbar, ImageView ivEndAdd, ImageView ivEndReduce, ImageView ivPlay
        , ImageView ivPreviewPlay, ImageView ivStartAdd, ImageView ivStartReduce, LinearLayout lvSeekBar
        , SeekBar seekBar, SeekBar seekBarPreview, MarkerCropView startmarker, TextView tvConfirm
        , TextView tvCurrent, TextView tvDuration, TextView tvEndLabel, TextView tvEndValue
        , TextView tvExtractedTitle, TextView tvImportLabel, TextView tvImportPlus, TextView tvPreviewCurrent
        , TextView tvPreviewDuration, TextView tvPreviewRange, TextView tvStartLabel, TextView tvStartValue
        , TextView tvTimeTitle, WaveformCropView waveform, WaveformThumbView waveformPreview) {
        // The superclass must be set up first, because the subclass uses its rebind and
        // observation machinery straight after this constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImport = cardImport;
        this.clBottom = clBottom;
        this.clEndTime = clEndTime;
        this.clExtractedSection = clExtractedSection;
        this.clStartTime = clStartTime;
        this.clWaveformContainer = clWaveformContainer;
        this.endmarker = endmarker;
        this.flTopContainer = flTopContainer;
        this.flWaveformPreview = flWaveformPreview;
        this.includeToolbar = includeToolbar;
        this.ivEndAdd = ivEndAdd;
        this.ivEndReduce = ivEndReduce;
        this.ivPlay = ivPlay;
        this.ivPreviewPlay = ivPreviewPlay;
        this.ivStartAdd = ivStartAdd;
        this.ivStartReduce = ivStartReduce;
        this.lvSeekBar = lvSeekBar;
        this.seekBar = seekBar;
        this.seekBarPreview = seekBarPreview;
        this.startmarker = startmarker;
        this.tvConfirm = tvConfirm;
        this.tvCurrent = tvCurrent;
        this.tvDuration = tvDuration;
        this.tvEndLabel = tvEndLabel;
        this.tvEndValue = tvEndValue;
        this.tvExtractedTitle = tvExtractedTitle;
        this.tvImportLabel = tvImportLabel;
        this.tvImportPlus = tvImportPlus;
        this.tvPreviewCurrent = tvPreviewCurrent;
        this.tvPreviewDuration = tvPreviewDuration;
        this.tvPreviewRange = tvPreviewRange;
        this.tvStartLabel = tvStartLabel;
        this.tvStartValue = tvStartValue;
        this.tvTimeTitle = tvTimeTitle;
        this.waveform = waveform;
        this.waveformPreview = waveformPreview;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * Returns `null` until a listener has been set, and after `null` is explicitly set.
     */
    public @Nullable View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * `attachToRoot` follows `LayoutInflater` rules. When it is true, the inflated layout is added
     * to `root`. When it is false, `root` only supplies layout parameters.
     */
    @NonNull
    public static VbaActivityCropping2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VbaActivityCropping2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only because this layout id resolves to a binding of this type.
        // Changing the layout id without changing the class would fail here at run time.
        return ((VbaActivityCropping2Binding)inflateInternal(inflater, R.layout.vba_activity_cropping2, root, attachToRoot, component));
    }
    /**
     * This overload inflates with no parent and without attaching. Because there is no parent, no
     * parent layout parameters are applied to the root view.
     */
    @NonNull
    public static VbaActivityCropping2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VbaActivityCropping2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ((VbaActivityCropping2Binding)inflateInternal(inflater, R.layout.vba_activity_cropping2, null, false, component));
    }
    /**
     * `view` must be the root of a view tree inflated from this same layout.
     */
    public static VbaActivityCropping2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VbaActivityCropping2Binding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for `view` using this layout id, then casts the result
        // to this type.
        return ((VbaActivityCropping2Binding)bind(component, view, R.layout.vba_activity_cropping2));
    }
}
