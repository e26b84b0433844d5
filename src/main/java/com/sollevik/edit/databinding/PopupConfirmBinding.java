/*
 * Exposes the popup_confirm layout's views as final fields: the title, content, cancel and confirm
 * TextViews, plus two plain View fields, view and view02. The short inflate and bind overloads
 * pass the default DataBindingUtil component to the deprecated ones. Those give
 * R.layout.popup_confirm to ViewDataBinding's inflateInternal or bind. No binding variables are
 * declared.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;

public abstract class PopupConfirmBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View view;
    @NonNull
    public final View view02;

    /**
     * view and view02 are typed as plain View, so only View methods are available on them without
     * a cast.
     */
    protected PopupConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCancel,
            TextView tvConfirm, TextView tvContent, TextView tvTitle, View view, View view02) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.view = view;
        this.view02 = view02;
    }

    @NonNull
    public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and forwards root and attachToRoot unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned detached; the caller decides where to place it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view inflated from popup_confirm; other layouts make the id-based lookup fail.
     */
    public static PopupConfirmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PopupConfirmBinding>inflateInternal(inflater, R.layout.popup_confirm, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PopupConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PopupConfirmBinding>inflateInternal(inflater, R.layout.popup_confirm, null, false, component);
    }

    @Deprecated
    public static PopupConfirmBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on popup_confirm resolving to a PopupConfirmBinding subclass.
        return (PopupConfirmBinding)bind(component, view, R.layout.popup_confirm);
    }
}
