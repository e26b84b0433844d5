/*
 * Data binding base for the view_toolbar layout. Its static methods inflate or bind the layout
 * with the default binding component, and a subclass passes the back button and title it finds
 * into the constructor.
 */
package com.viterbi.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.viterbi.common.R;

/**
 * Holds the toolbar's back button and title.
 */
public abstract class ViewToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;

    protected ViewToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot works as in LayoutInflater: when true, the toolbar is added to root.
        return inflateInternal(inflater, R.layout.view_toolbar, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewToolbarBinding bind(@NonNull View view) {
        // The view must be the root of a view_toolbar layout, because the cast assumes the binding
        // made for that layout.
        return (ViewToolbarBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.view_toolbar);
    }
}
