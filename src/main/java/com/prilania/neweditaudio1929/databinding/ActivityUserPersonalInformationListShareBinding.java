/*
 * Gives typed access to the third-party sharing layout: inflate creates the view tree from it with
 * the default component, and bind wraps a view already made from it. The RecyclerView is a public
 * field for callers to fill. No variables are declared, so nothing is bound from data.
 */
package com.prilania.neweditaudio1929.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gysh.qwyyhzji.R;

/**
 * Holds the third-party sharing screen's list.
 */
public abstract class ActivityUserPersonalInformationListShareBinding extends ViewDataBinding {
    /**
     * Set once by the subclass constructor from the view with id recycler, and never null.
     */
    @NonNull
    public final RecyclerView recycler;

    protected ActivityUserPersonalInformationListShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }

    @NonNull
    public static ActivityUserPersonalInformationListShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.activity_user_personal_information_list_share, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserPersonalInformationListShareBinding bind(@NonNull View view) {
        return (ActivityUserPersonalInformationListShareBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.activity_user_personal_information_list_share);
    }
}
