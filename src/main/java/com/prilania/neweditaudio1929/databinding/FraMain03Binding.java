/*
 * Gives typed access to the third tab's layout through inflate and bind, and declares the click
 * listener variable for the subclass to store. No views are exposed as fields.
 */
package com.prilania.neweditaudio1929.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gysh.qwyyhzji.R;

/**
 * Binding of the empty third tab; it holds only the click variable.
 */
public abstract class FraMain03Binding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected FraMain03Binding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);

    @NonNull
    public static FraMain03Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fra_main_03, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FraMain03Binding bind(@NonNull View view) {
        // The cast assumes the view was inflated from fra_main_03.
        return (FraMain03Binding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.fra_main_03);
    }
}
