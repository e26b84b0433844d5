/*
 * Exposes a record row's five views as final fields. It offers two ways to get the binding:
 * inflating the row layout afresh, or attaching to a view that already holds it. Both go through
 * the default binding component.
 */
package com.prilania.neweditaudio1929.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.gysh.qwyyhzji.R;

/**
 * Holds a record row's name, sub line and its arrow, share and more icons.
 */
public abstract class AaItemRecordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSub;

    /**
     * Subclasses pass in the views they looked up, and the local field count tells the base class
     * how many observable fields to track.
     */
    protected AaItemRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivArrow,
        ImageView ivMore,
        ImageView ivShare,
        TextView tvName,
        TextView tvSub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.ivMore = ivMore;
        this.ivShare = ivShare;
        this.tvName = tvName;
        this.tvSub = tvSub;
    }

    /**
     * Inflates the row layout with the given parent and attach flag and returns its binding.
     */
    @NonNull
    public static AaItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.aa_item_record, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a row view that is already inflated, and the cast assumes the view came from this
     * layout.
     */
    public static AaItemRecordBinding bind(@NonNull View view) {
        return (AaItemRecordBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.aa_item_record);
    }
}
