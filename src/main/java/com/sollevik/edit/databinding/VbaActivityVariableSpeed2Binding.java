/*
 * Abstract data-binding class for the vba_activity_variable_speed2 layout. It holds final
 * references to its views, including two SeekBars and the audition controls, the bindings of the
 * included toolbar and player layouts, and a bindable click listener. The static bind and inflate
 * overloads all end in ViewDataBinding's bind or inflateInternal with this layout's id. They
 * substitute the default binding component when none is given and cast the result to this type. A
 * subclass implements setOnClickListener.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

public abstract class VbaActivityVariableSpeed2Binding extends ViewDataBinding {
  /**
   * Every argument is stored once into a final field. Several parameters share a type (TextView,
   * SeekBar, ConstraintLayout), so the argument order alone decides which view each field gets.
   */
  protected VbaActivityVariableSpeed2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cardImport, ConstraintLayout clAuditionSection,
      ConstraintLayout clBottom, FrameLayout flTopContainer, ViewToolbarBinding includeToolbar,
      ImageView ivAuditionPlay, VbaLayoutAudioPlayer3Binding layoutPlayer, SeekBar seekBarAudition,
      SeekBar seekSpeed, TextView tvAuditionCurrent, TextView tvAuditionDuration,
      TextView tvAuditionTitle, TextView tvConfirm, TextView tvImportLabel, TextView tvImportPlus,
      TextView tvSpeedCurrent, TextView tvSpeedTitle) {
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
    this.tvAuditionCurrent = tvAuditionCurrent;
    this.tvAuditionDuration = tvAuditionDuration;
    this.tvAuditionTitle = tvAuditionTitle;
    this.tvConfirm = tvConfirm;
    this.tvImportLabel = tvImportLabel;
    this.tvImportPlus = tvImportPlus;
    this.tvSpeedCurrent = tvSpeedCurrent;
    this.tvSpeedTitle = tvSpeedTitle;
  }

  @NonNull
  public final ConstraintLayout cardImport;

  @NonNull
  public final ConstraintLayout clAuditionSection;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final FrameLayout flTopContainer;

  /**
   * Child binding for the included toolbar rather than a view.
   */
  @NonNull
  public final ViewToolbarBinding includeToolbar;

  @NonNull
  public final ImageView ivAuditionPlay;

  /**
   * Child binding for the included player layout.
   */
  @NonNull
  public final VbaLayoutAudioPlayer3Binding layoutPlayer;

  /**
   * The binding class only exposes both SeekBars; their listeners and ranges are not configured
   * here.
   */
  @NonNull
  public final SeekBar seekBarAudition;

  @NonNull
  public final SeekBar seekSpeed;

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
  public final TextView tvSpeedCurrent;

  @NonNull
  public final TextView tvSpeedTitle;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  public static VbaActivityVariableSpeed2Binding bind(@NonNull View view) {
    // Wraps a view tree already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VbaActivityVariableSpeed2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, and the cast narrows the base-typed result of
    // ViewDataBinding.bind.
    return (VbaActivityVariableSpeed2Binding)bind(component, view, R.layout.vba_activity_variable_speed2);
  }

  @NonNull
  public static VbaActivityVariableSpeed2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout params, and attachToRoot decides whether the tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Implementations must store the listener and schedule a rebind.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Deprecated
  @NonNull
  public static VbaActivityVariableSpeed2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The four-argument inflate overload ends here.
    return (VbaActivityVariableSpeed2Binding)inflateInternal(inflater, R.layout.vba_activity_variable_speed2, root, attachToRoot, component);
  }

  @NonNull
  public static VbaActivityVariableSpeed2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VbaActivityVariableSpeed2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree comes back detached, and its root's
    // layout_ attributes are not resolved against a parent.
    return (VbaActivityVariableSpeed2Binding)inflateInternal(inflater, R.layout.vba_activity_variable_speed2, null, false, component);
  }
}
