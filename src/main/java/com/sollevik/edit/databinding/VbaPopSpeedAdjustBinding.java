/*
 * Exposes the four views of the vba_pop_speed_adjust layout as final fields: cancel, confirm, the
 * speed text and a BubbleSeekBar. There is no bindable variable, so callers use these fields
 * directly after inflate or bind. Both static methods hand the layout id and the default binding
 * component to the ViewDataBinding base, which creates the concrete subclass.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;
import com.xw.repo.BubbleSeekBar;

/**
 * Holds the speed sheet's views: cancel, the speed value, confirm and the speed bar.
 */
public abstract class VbaPopSpeedAdjustBinding extends ViewDataBinding {
    /**
     * Seek bar from the com.xw.repo library, cast by the subclass from slot 4.
     */
    @NonNull
    public final BubbleSeekBar seekSpeed;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvSpeedValue;

    /**
     * Fields are set once here from views the subclass found by id.
     */
    protected VbaPopSpeedAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BubbleSeekBar seekSpeed,
        TextView tvCancel,
        TextView tvConfirm,
        TextView tvSpeedValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekSpeed = seekSpeed;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvSpeedValue = tvSpeedValue;
    }

    @NonNull
    public static VbaPopSpeedAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater; the default binding component is used.
        return inflateInternal(inflater, R.layout.vba_pop_speed_adjust, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VbaPopSpeedAdjustBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from this layout.
        return (VbaPopSpeedAdjustBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_pop_speed_adjust);
    }
}
