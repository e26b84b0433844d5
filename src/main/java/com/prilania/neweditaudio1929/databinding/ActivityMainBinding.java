/*
 * Exposes the main screen's page holder and tab buttons as final fields. They are reached by
 * inflating the main layout or by binding a view made from it, with the default binding component.
 */
package com.prilania.neweditaudio1929.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.gysh.qwyyhzji.R;

/**
 * Holds the main screen's page holder and its three tab buttons.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 mainPage;
    @NonNull
    public final RadioButton rbMy;
    @NonNull
    public final RadioButton rbOne;
    @NonNull
    public final RadioButton rbTwo;

    /**
     * The three buttons arrive in the order rbMy, rbOne, rbTwo, which differs from their slots in
     * the mapped array.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewPager2 mainPage,
        RadioButton rbMy,
        RadioButton rbOne,
        RadioButton rbTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainPage = mainPage;
        this.rbMy = rbMy;
        this.rbOne = rbOne;
        this.rbTwo = rbTwo;
    }

    /**
     * Inflates the main layout under root, attaching it only if attachToRoot is true.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view of the main layout.
     */
    public static ActivityMainBinding bind(@NonNull View view) {
        return (ActivityMainBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main);
    }
}
