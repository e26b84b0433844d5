/*
 * Gives typed access to the works layout: inflate builds it with the default component and bind
 * wraps an existing view from it. The tab strip, container, works list and empty label are public
 * fields that callers configure directly. The click listener is held for the subclass through
 * setOnClickListener.
 */
package com.prilania.neweditaudio1929.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.gysh.qwyyhzji.R;

/**
 * Holds the works tab's function tabs, the container, the works list and its empty label.
 */
public abstract class FraMain02Binding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final FrameLayout container5;
    @NonNull
    public final RecyclerView rvWork;
    /**
     * A Material TabLayout; this binding adds no tabs and sets no selection handling.
     */
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvEmpty;

    protected FraMain02Binding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container5,
        RecyclerView rvWork,
        TabLayout tabLayout,
        TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container5 = container5;
        this.rvWork = rvWork;
        this.tabLayout = tabLayout;
        this.tvEmpty = tvEmpty;
    }

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);

    @NonNull
    public static FraMain02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The boolean decides whether the inflated tree is attached to root at once.
        return inflateInternal(inflater, R.layout.fra_main_02, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FraMain02Binding bind(@NonNull View view) {
        return (FraMain02Binding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.fra_main_02);
    }
}
