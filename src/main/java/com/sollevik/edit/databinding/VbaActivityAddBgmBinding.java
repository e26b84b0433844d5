/*
 * Exposes the vba_activity_add_bgm layout's views for an activity screen. Each of the two sides,
 * bgm and origin, has an import card, a player container, a nested audio-player binding, a volume
 * row with a BubbleSeekBar, and labels; there is also a toolbar binding, a bottom bar and a
 * confirm button. It also holds a bindable click-listener variable with a public getter and an
 * abstract setter for a subclass to supply. The short inflate and bind overloads forward with the
 * default component to overloads that pass the layout id to ViewDataBinding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;
import com.xw.repo.BubbleSeekBar;

public abstract class VbaActivityAddBgmBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cardImportBgm;
    @NonNull
    public final ConstraintLayout cardImportOrigin;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final FrameLayout flBgmContainer;
    @NonNull
    public final FrameLayout flOriginContainer;
    @NonNull
    public final ViewToolbarBinding includeToolbar;
    /**
     * This is a nested binding, not a View; reach the player views through its own fields or its
     * getRoot().
     */
    @NonNull
    public final VbaLayoutAudioPlayer3Binding layoutPlayerBgm;
    @NonNull
    public final VbaLayoutAudioPlayer3Binding layoutPlayerOrigin;
    @NonNull
    public final LinearLayout llVolumeBgm;
    @NonNull
    public final LinearLayout llVolumeOrigin;
    @NonNull
    public final BubbleSeekBar seekVolumeBgm;
    @NonNull
    public final BubbleSeekBar seekVolumeOrigin;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvImportLabelBgm;
    @NonNull
    public final TextView tvImportLabelOrigin;
    @NonNull
    public final TextView tvImportPlusBgm;
    @NonNull
    public final TextView tvImportPlusOrigin;
    @NonNull
    public final TextView tvLabelBgm;
    @NonNull
    public final TextView tvLabelOrigin;
    @NonNull
    public final TextView tvLabelVolumeBgm;
    @NonNull
    public final TextView tvLabelVolumeOrigin;
    /**
     * Held in the base class, but changed only through the abstract setter, so external code reads
     * it via getOnClickListener.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * includeToolbar, layoutPlayerBgm and layoutPlayerOrigin arrive as bindings of included
     * layouts, while the other parameters are views; all are stored once and stay fixed.
     */
    protected VbaActivityAddBgmBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout cardImportBgm, ConstraintLayout cardImportOrigin, ConstraintLayout clBottom,
            FrameLayout flBgmContainer, FrameLayout flOriginContainer, ViewToolbarBinding includeToolbar,
            VbaLayoutAudioPlayer3Binding layoutPlayerBgm, VbaLayoutAudioPlayer3Binding layoutPlayerOrigin,
            LinearLayout llVolumeBgm, LinearLayout llVolumeOrigin, BubbleSeekBar seekVolumeBgm,
            BubbleSeekBar seekVolumeOrigin, TextView tvConfirm, TextView tvImportLabelBgm,
            TextView tvImportLabelOrigin, TextView tvImportPlusBgm, TextView tvImportPlusOrigin, TextView tvLabelBgm,
            TextView tvLabelOrigin, TextView tvLabelVolumeBgm, TextView tvLabelVolumeOrigin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardImportBgm = cardImportBgm;
        this.cardImportOrigin = cardImportOrigin;
        this.clBottom = clBottom;
        this.flBgmContainer = flBgmContainer;
        this.flOriginContainer = flOriginContainer;
        this.includeToolbar = includeToolbar;
        this.layoutPlayerBgm = layoutPlayerBgm;
        this.layoutPlayerOrigin = layoutPlayerOrigin;
        this.llVolumeBgm = llVolumeBgm;
        this.llVolumeOrigin = llVolumeOrigin;
        this.seekVolumeBgm = seekVolumeBgm;
        this.seekVolumeOrigin = seekVolumeOrigin;
        this.tvConfirm = tvConfirm;
        this.tvImportLabelBgm = tvImportLabelBgm;
        this.tvImportLabelOrigin = tvImportLabelOrigin;
        this.tvImportPlusBgm = tvImportPlusBgm;
        this.tvImportPlusOrigin = tvImportPlusOrigin;
        this.tvLabelBgm = tvLabelBgm;
        this.tvLabelOrigin = tvLabelOrigin;
        this.tvLabelVolumeBgm = tvLabelVolumeBgm;
        this.tvLabelVolumeOrigin = tvLabelVolumeOrigin;
    }

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * The concrete subclass decides how a new listener is stored and applied; null is allowed by
     * the annotation.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static VbaActivityAddBgmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Forwards root and attachToRoot with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VbaActivityAddBgmBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns an unattached root, which an activity can pass to setContentView.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VbaActivityAddBgmBinding bind(@NonNull View view) {
        // Expects a view inflated from vba_activity_add_bgm, since the lookup keys on that layout
        // id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VbaActivityAddBgmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The type argument fixes the return type; the concrete class comes from the layout id.
        return ViewDataBinding.<VbaActivityAddBgmBinding>inflateInternal(inflater, R.layout.vba_activity_add_bgm, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static VbaActivityAddBgmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the overload above with root null and attachToRoot false.
        return ViewDataBinding.<VbaActivityAddBgmBinding>inflateInternal(inflater, R.layout.vba_activity_add_bgm, null, false, component);
    }

    @Deprecated
    public static VbaActivityAddBgmBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only while vba_activity_add_bgm resolves to a VbaActivityAddBgmBinding
        // subclass.
        return (VbaActivityAddBgmBinding)bind(component, view, R.layout.vba_activity_add_bgm);
    }
}
