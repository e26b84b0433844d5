/*
 * Gives screen code typed references to every view of the channel layout, so nothing is looked up
 * by id at run time. The inflate factory builds the view tree and the bind factory wraps one that
 * already exists. Either way the result is the concrete binding for that layout. The toolbar and
 * audio player are held as nested bindings, and the one bindable value, the click listener, is
 * declared here but written and applied by the subclass.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Holds the channel screen's views: the import card or player, the channel choices and the
 * audition section.
 */
public abstract class VbaActivityChannelBinding extends ViewDataBinding {
    /**
     * Written only by the subclass's setOnClickListener and copied onto the clickable views on the
     * next binding pass. A null value leaves those views without a listener.
     */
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
     * A nested binding, not a view: the toolbar's own views are reached through it, and the
     * subclass keeps its invalidation, lifecycle and rebinding in step with this binding.
     */
    @NonNull
    public final ViewToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivAuditionPlay;
    @NonNull
    public final VbaLayoutAudioPlayer3Binding layoutPlayer;
    @NonNull
    public final RadioButton rbLeft;
    @NonNull
    public final RadioButton rbMono;
    @NonNull
    public final RadioButton rbRight;
    @NonNull
    public final RadioButton rbStereo;
    @NonNull
    public final RadioGroup rgChannel;
    @NonNull
    public final SeekBar seekBarAudition;
    @NonNull
    public final TextView tvAuditionCurrent;
    @NonNull
    public final TextView tvAuditionDuration;
    @NonNull
    public final TextView tvAuditionTitle;
    @NonNull
    public final TextView tvChannelTitle;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvImportLabel;
    @NonNull
    public final TextView tvImportPlus;

    /**
     * Only stores the references it is given and checks none of them for null. Their fixed
     * parameter order differs from the order of the layout's binding slots. _localFieldCount tells
     * the base class how many observed fields the subclass tracks.
     */
    protected VbaActivityChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout cardImport,
        ConstraintLayout clAuditionSection,
        ConstraintLayout clBottom,
        FrameLayout flTopContainer,
        ViewToolbarBinding includeToolbar,
        ImageView ivAuditionPlay,
        VbaLayoutAudioPlayer3Binding layoutPlayer,
        RadioButton rbLeft,
        RadioButton rbMono,
        RadioButton rbRight,
        RadioButton rbStereo,
        RadioGroup rgChannel,
        SeekBar seekBarAudition,
        TextView tvAuditionCurrent,
        TextView tvAuditionDuration,
        TextView tvAuditionTitle,
        TextView tvChannelTitle,
        TextView tvConfirm,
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
        this.rbLeft = rbLeft;
        this.rbMono = rbMono;
        this.rbRight = rbRight;
        this.rbStereo = rbStereo;
        this.rgChannel = rgChannel;
        this.seekBarAudition = seekBarAudition;
        this.tvAuditionCurrent = tvAuditionCurrent;
        this.tvAuditionDuration = tvAuditionDuration;
        this.tvAuditionTitle = tvAuditionTitle;
        this.tvChannelTitle = tvChannelTitle;
        this.tvConfirm = tvConfirm;
        this.tvImportLabel = tvImportLabel;
        this.tvImportPlus = tvImportPlus;
    }

    /**
     * The subclass stores the listener, marks it changed and requests a rebind, so the views pick
     * it up only when bindings next execute.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static VbaActivityChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.vba_activity_channel, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VbaActivityChannelBinding bind(@NonNull View view) {
        // The view must come from the channel layout, because the binding is built for that layout
        // id and then cast to this type.
        return (VbaActivityChannelBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_activity_channel);
    }
}
