/*
 * Wraps the collected-information layout: inflate builds it with the default binding component,
 * and bind attaches to a view already built from it. A caller passes one click listener to
 * setOnClickListener, and the subclass keeps it in mOnClickListener until its binding pass reads
 * it.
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
 * Binding of the collected-information screen; it holds only the click variable.
 */
public abstract class ActivityUserPersonalInformationListBinding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected ActivityUserPersonalInformationListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);

    @NonNull
    public static ActivityUserPersonalInformationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.activity_user_personal_information_list, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserPersonalInformationListBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from activity_user_personal_information_list.
        return (ActivityUserPersonalInformationListBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.activity_user_personal_information_list);
    }
}
