/*
 * Exposes the launch screen's four views as final fields. The binding comes either from inflating
 * the launcher layout or from binding an existing view, in both cases with the default binding
 * component.
 */
package com.prilania.neweditaudio1929.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.gysh.qwyyhzji.R;

/**
 * Holds the launch screen's views: its background, the splash container, the skip button and the
 * touch masker.
 */
public abstract class ActivityLauncherBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout conBg;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final View masker;
    @NonNull
    public final TextView skipBtn;

    /**
     * masker is typed as a plain View, so code using it gets no widget-specific methods without a
     * cast.
     */
    protected ActivityLauncherBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout conBg,
        FrameLayout container,
        View masker,
        TextView skipBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conBg = conBg;
        this.container = container;
        this.masker = masker;
        this.skipBtn = skipBtn;
    }

    /**
     * Inflates the launcher layout, and when attachToRoot is true the result is added to root.
     */
    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.activity_launcher, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from the launcher layout, and the cast assumes that layout.
     */
    public static ActivityLauncherBinding bind(@NonNull View view) {
        return (ActivityLauncherBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.activity_launcher);
    }
}
