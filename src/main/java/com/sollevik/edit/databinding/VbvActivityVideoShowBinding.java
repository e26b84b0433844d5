/*
 * Gives typed access to the vbv_activity_video_show layout's toolbar include, image view and
 * player view, plus a bindable click listener. inflate builds the layout and bind wraps a view
 * already built from it, both with DataBindingUtil's default component. A subclass supplies
 * setOnClickListener.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.sollevik.edit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

/**
 * Holds the video player screen's views: the player and the image shown instead of it.
 */
public abstract class VbvActivityVideoShowBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setOnClickListener; nothing in this class reads it.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final ViewToolbarBinding includeToolbar;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final PlayerView playerView;

    /**
     * Only stores the views passed in; _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected VbvActivityVideoShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewToolbarBinding includeToolbar,
        ImageView iv,
        PlayerView playerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        this.iv = iv;
        this.playerView = playerView;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static VbvActivityVideoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.vbv_activity_video_show, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from vbv_activity_video_show for the cast to hold.
     */
    public static VbvActivityVideoShowBinding bind(@NonNull View view) {
        return (VbvActivityVideoShowBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vbv_activity_video_show);
    }
}
