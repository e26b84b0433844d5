/*
 * Gives typed access to the home layout through inflate and bind. The container, history list and
 * empty label are public fields that callers fill or toggle. One click listener comes in through
 * setOnClickListener, and the subclass gives it to the tool views.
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

import com.gysh.qwyyhzji.R;

/**
 * Holds the home tab's history list, its empty label and the container under the tools.
 */
public abstract class FraMain01Binding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final FrameLayout container5;
    @NonNull
    public final RecyclerView rvHistory;
    @NonNull
    public final TextView tvEmpty;

    protected FraMain01Binding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container5,
        RecyclerView rvHistory,
        TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container5 = container5;
        this.rvHistory = rvHistory;
        this.tvEmpty = tvEmpty;
    }

    /**
     * A null listener is allowed; once bound, it removes the click handlers from those views.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);

    @NonNull
    public static FraMain01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fra_main_01, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FraMain01Binding bind(@NonNull View view) {
        return (FraMain01Binding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.fra_main_01);
    }
}
