/*
 * Abstract view holder for the lyrics layout. It keeps final references to the back image and two
 * text views, plus a bindable click listener that a subclass routes to views. Instances come from
 * inflate, which builds the layout through the data binding library's default component, or from
 * bind, which wraps a view already inflated from that layout.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;

/**
 * Holds the lyrics screen's views: back button, title and the lyrics text.
 */
public abstract class VbaActivitySongLrcBinding extends ViewDataBinding {
    /**
     * The subclass reads this field when it rebinds. Set it through setOnClickListener rather than
     * directly, because only the setter marks the change as pending.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvLrc;
    @NonNull
    public final TextView tvTitle;

    protected VbaActivitySongLrcBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack,
        TextView tvLrc,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvLrc = tvLrc;
        this.tvTitle = tvTitle;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static VbaActivitySongLrcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.vba_activity_song_lrc, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view passed in must be the root of vba_activity_song_lrc, since the result is cast to
     * this type.
     */
    public static VbaActivitySongLrcBinding bind(@NonNull View view) {
        return (VbaActivitySongLrcBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_activity_song_lrc);
    }
}
