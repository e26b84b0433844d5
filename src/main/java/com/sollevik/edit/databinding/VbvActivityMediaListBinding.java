/*
 * Exposes the media list layout's views: an included toolbar binding, a RecyclerView and a confirm
 * text, plus one click-listener variable. The static inflate and bind methods give the layout id
 * and the default binding component to the ViewDataBinding base, which creates the concrete
 * subclass. The subclass constructor fills the fields, and setOnClickListener schedules the
 * listener onto confirm through the rebind cycle.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sollevik.edit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

/**
 * Holds the media picker's views: the media list and confirm.
 */
public abstract class VbvActivityMediaListBinding extends ViewDataBinding {
    /**
     * Holds the listener last set, or null; the subclass reads it when bindings execute.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Binding of the included toolbar layout, with its own variables and rebind cycle.
     */
    @NonNull
    public final ViewToolbarBinding includeToolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvConfirm;

    /**
     * The subclass passes 1 as the local field count, because it observes the toolbar binding as
     * field 0.
     */
    protected VbvActivityMediaListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewToolbarBinding includeToolbar,
        RecyclerView recyclerView,
        TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        this.recyclerView = recyclerView;
        this.tvConfirm = tvConfirm;
    }

    /**
     * Implementations mark the listener dirty; confirm receives it on the next executeBindings.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static VbvActivityMediaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the layout is added to root immediately.
        return inflateInternal(inflater, R.layout.vbv_activity_media_list, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VbvActivityMediaListBinding bind(@NonNull View view) {
        return (VbvActivityMediaListBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vbv_activity_media_list);
    }
}
