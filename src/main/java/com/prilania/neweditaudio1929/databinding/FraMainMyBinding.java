/*
 * Gives typed access to the mine layout through inflate and bind, with the permission row, the
 * switch and the ICP label as public fields. The switch and label get nothing from this binding,
 * so their state is left for callers to set. The rows get the click listener passed to
 * setOnClickListener.
 */
package com.prilania.neweditaudio1929.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gysh.qwyyhzji.R;

/**
 * Holds the mine tab's ICP text, the personalised-ads switch and the permission-settings row.
 */
public abstract class FraMainMyBinding extends ViewDataBinding {
    /**
     * The subclass reads it in its binding pass and reports changes to it by id through
     * notifyPropertyChanged.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final LinearLayout llYinsiSetting;
    /**
     * A framework Switch; its checked state is not bound here.
     */
    @NonNull
    public final Switch stGxh;
    @NonNull
    public final TextView txIcp;

    protected FraMainMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout llYinsiSetting,
        Switch stGxh,
        TextView txIcp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llYinsiSetting = llYinsiSetting;
        this.stGxh = stGxh;
        this.txIcp = txIcp;
    }

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);

    @NonNull
    public static FraMainMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fra_main_my, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FraMainMyBinding bind(@NonNull View view) {
        return (FraMainMyBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.fra_main_my);
    }
}
