/*
 * Exposes the popup_input layout's views as final fields: an EditText for input, cancel, confirm
 * and content TextViews, and a title of the library type MediumBoldTextView. The short inflate and
 * bind overloads forward with the default component to the deprecated overloads. Those pass
 * R.layout.popup_input to ViewDataBinding. No variables are declared, so the binding only gives
 * access to views.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;
import com.viterbi.common.widget.view.MediumBoldTextView;

public abstract class PopupInputBinding extends ViewDataBinding {
    @NonNull
    public final EditText etInput;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final MediumBoldTextView tvTitle;

    /**
     * The title's field type is MediumBoldTextView, so the layout must use that class for tv_title
     * or the subclass cast fails.
     */
    protected PopupInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etInput,
            TextView tvCancel, TextView tvConfirm, TextView tvContent, MediumBoldTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInput = etInput;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static PopupInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; attachToRoot true adds the root to the given
        // parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupInputBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so layout params from the root element are not applied against a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PopupInputBinding bind(@NonNull View view) {
        // The view must come from popup_input, since the lookup keys on that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PopupInputBinding>inflateInternal(inflater, R.layout.popup_input, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PopupInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PopupInputBinding>inflateInternal(inflater, R.layout.popup_input, null, false, component);
    }

    @Deprecated
    public static PopupInputBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes popup_input maps to a PopupInputBinding subclass.
        return (PopupInputBinding)bind(component, view, R.layout.popup_input);
    }
}
