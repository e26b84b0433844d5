/*
 * Abstract binding for the title-bar layout. It holds the two bindable strings and is built either
 * by inflating the layout or by wrapping a view already inflated from it, while
 * LayoutTitleBarBindingImpl supplies the setters and the view updates.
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
 * Binding of the title bar: its title and right-hand text are variables.
 */
public abstract class LayoutTitleBarBinding extends ViewDataBinding {
    /**
     * Last title passed to setTitleStr, which the subclass copies into its view when bindings run;
     * null is allowed.
     */
    @Bindable
    protected String mTitleStr;

    @Bindable
    protected String mTitleRight;

    protected LayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTitleStr(@Nullable java.lang.String titleStr);

    public abstract void setTitleRight(@Nullable java.lang.String titleRight);

    @NonNull
    public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component; with attachToRoot true and a non-null root,
        // the new view is added to root.
        return inflateInternal(inflater, R.layout.layout_title_bar, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutTitleBarBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (LayoutTitleBarBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.layout_title_bar);
    }
}
