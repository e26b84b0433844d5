/*
 * Exposes the detail screen's list and placeholder text as final fields. They are obtained by
 * inflating the detail layout or by binding a view made from it, through the default binding
 * component.
 */
package com.prilania.neweditaudio1929.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gysh.qwyyhzji.R;

/**
 * Holds the collected-information detail screen's list and its placeholder.
 */
public abstract class ActivityUserPersonalInformationDetailBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView tvPlaceholder;

    /**
     * Only two views are held here; the root layout is kept by the implementing subclass.
     */
    protected ActivityUserPersonalInformationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recycler,
        TextView tvPlaceholder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
        this.tvPlaceholder = tvPlaceholder;
    }

    /**
     * Inflates the detail layout, attaching it to root only when attachToRoot is true.
     */
    @NonNull
    public static ActivityUserPersonalInformationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.activity_user_personal_information_detail, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from the detail layout, and the cast expects this binding
     * type.
     */
    public static ActivityUserPersonalInformationDetailBinding bind(@NonNull View view) {
        return (ActivityUserPersonalInformationDetailBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.activity_user_personal_information_detail);
    }
}
