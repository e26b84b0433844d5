/*
 * Abstract data-binding class for the vba_activity_transformation layout. It holds one final
 * reference per view with an id, the bindings of the two included layouts (toolbar and player),
 * and a bindable click listener. Every static bind and inflate overload ends in ViewDataBinding's
 * bind or inflateInternal with this layout's id, passing the default binding component when none
 * is given, and casts the result back to this type. A subclass supplies setOnClickListener, while
 * getOnClickListener only reads the stored field.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

public abstract class VbaActivityTransformationBinding extends ViewDataBinding {
  /**
   * Each argument is stored once into a final field, so the views never change after construction.
   * Many parameters share a type (TextView, ConstraintLayout), so swapping two arguments compiles
   * and silently binds the wrong views. _localFieldCount tells ViewDataBinding how many observed
   * local fields to track.
   */
  protected VbaActivityTransformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardImport, ConstraintLayout clBitrate, ConstraintLayout clBottom,
      ConstraintLayout clSampleRate, Flow flowChannel, FrameLayout frameLayout,
      ViewToolbarBinding includeToolbar, ConstraintLayout layoutChannel, LinearLayout layoutFormat,
      VbaLayoutAudioPlayer3Binding layoutPlayer, AppCompatRadioButton rbChannelMono,
      AppCompatRadioButton rbChannelStereo, AppCompatRadioButton rbChannelUnchanged, TextView tvAac,
      TextView tvBitrateTitle, TextView tvBitrateValue, TextView tvChannelTitle, TextView tvConfirm,
      TextView tvFlac, TextView tvFormatTitle, TextView tvImportLabel, TextView tvImportPath,
      TextView tvImportPlus, TextView tvM4a, TextView tvMov, TextView tvMp3, TextView tvSampleRateTitle,
      TextView tvSampleRateValue, TextView tvWav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImport = cardImport;
    this.clBitrate = clBitrate;
    this.clBottom = clBottom;
    this.clSampleRate = clSampleRate;
    this.flowChannel = flowChannel;
    this.frameLayout = frameLayout;
    this.includeToolbar = includeToolbar;
    this.layoutChannel = layoutChannel;
    this.layoutFormat = layoutFormat;
    this.layoutPlayer = layoutPlayer;
    this.rbChannelMono = rbChannelMono;
    this.rbChannelStereo = rbChannelStereo;
    this.rbChannelUnchanged = rbChannelUnchanged;
    this.tvAac = tvAac;
    this.tvBitrateTitle = tvBitrateTitle;
    this.tvBitrateValue = tvBitrateValue;
    this.tvChannelTitle = tvChannelTitle;
    this.tvConfirm = tvConfirm;
    this.tvFlac = tvFlac;
    this.tvFormatTitle = tvFormatTitle;
    this.tvImportLabel = tvImportLabel;
    this.tvImportPath = tvImportPath;
    this.tvImportPlus = tvImportPlus;
    this.tvM4a = tvM4a;
    this.tvMov = tvMov;
    this.tvMp3 = tvMp3;
    this.tvSampleRateTitle = tvSampleRateTitle;
    this.tvSampleRateValue = tvSampleRateValue;
    this.tvWav = tvWav;
  }

  @NonNull
  public final ConstraintLayout cardImport;

  @NonNull
  public final ConstraintLayout clBitrate;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clSampleRate;

  @NonNull
  public final Flow flowChannel;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A child binding object rather than a view; the toolbar's views are reached through it.
   */
  @NonNull
  public final ViewToolbarBinding includeToolbar;

  @NonNull
  public final ConstraintLayout layoutChannel;

  @NonNull
  public final LinearLayout layoutFormat;

  /**
   * Child binding for the included player layout; it is driven together with this binding rather
   * than on its own.
   */
  @NonNull
  public final VbaLayoutAudioPlayer3Binding layoutPlayer;

  @NonNull
  public final AppCompatRadioButton rbChannelMono;

  @NonNull
  public final AppCompatRadioButton rbChannelStereo;

  @NonNull
  public final AppCompatRadioButton rbChannelUnchanged;

  @NonNull
  public final TextView tvAac;

  @NonNull
  public final TextView tvBitrateTitle;

  @NonNull
  public final TextView tvBitrateValue;

  @NonNull
  public final TextView tvChannelTitle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFlac;

  @NonNull
  public final TextView tvFormatTitle;

  @NonNull
  public final TextView tvImportLabel;

  @NonNull
  public final TextView tvImportPath;

  @NonNull
  public final TextView tvImportPlus;

  @NonNull
  public final TextView tvM4a;

  @NonNull
  public final TextView tvMov;

  @NonNull
  public final TextView tvMp3;

  @NonNull
  public final TextView tvSampleRateTitle;

  @NonNull
  public final TextView tvSampleRateValue;

  @NonNull
  public final TextView tvWav;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * For a view tree already inflated from this layout; the default component is supplied so
   * callers need not pass one.
   */
  public static VbaActivityTransformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VbaActivityTransformationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class ViewDataBinding creates, and the cast narrows its
    // base-typed result.
    return (VbaActivityTransformationBinding)bind(component, view, R.layout.vba_activity_transformation);
  }

  @NonNull
  public static VbaActivityTransformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies the parent used for layout params, and attachToRoot decides whether the
    // inflated tree is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Implementations must store the listener and schedule a rebind so the views pick it up.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Deprecated
  @NonNull
  public static VbaActivityTransformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here or in the two-argument form below, both passing this layout
    // id.
    return (VbaActivityTransformationBinding)inflateInternal(inflater, R.layout.vba_activity_transformation, root, attachToRoot, component);
  }

  @NonNull
  public static VbaActivityTransformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VbaActivityTransformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new tree is returned detached, and the
    // layout_ attributes of its root are not resolved against any parent.
    return (VbaActivityTransformationBinding)inflateInternal(inflater, R.layout.vba_activity_transformation, null, false, component);
  }
}
