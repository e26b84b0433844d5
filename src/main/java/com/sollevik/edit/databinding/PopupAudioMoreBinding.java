/*
 * Exposes the eight TextViews of the popup_audio_more layout as final fields, which a subclass
 * constructor fills from the inflated view tree. The short inflate and bind overloads pass
 * DataBindingUtil's default component to the deprecated overloads. Those hand the layout id to
 * ViewDataBinding, which builds the concrete binding. The class declares no binding variables, so
 * callers use it only to reach views and attach listeners to them.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.R;

public abstract class PopupAudioMoreBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCropping;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvFadein;
    @NonNull
    public final TextView tvInverted;
    @NonNull
    public final TextView tvRename;
    @NonNull
    public final TextView tvSpeed;
    @NonNull
    public final TextView tvTransform;
    @NonNull
    public final TextView tvVolume;

    /**
     * The views are assigned once here and, being final, stay fixed for the life of the binding;
     * _localFieldCount is passed up so the base class can size its observer slots.
     */
    protected PopupAudioMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCropping,
            TextView tvDelete, TextView tvFadein, TextView tvInverted, TextView tvRename, TextView tvSpeed,
            TextView tvTransform, TextView tvVolume) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCropping = tvCropping;
        this.tvDelete = tvDelete;
        this.tvFadein = tvFadein;
        this.tvInverted = tvInverted;
        this.tvRename = tvRename;
        this.tvSpeed = tvSpeed;
        this.tvTransform = tvTransform;
        this.tvVolume = tvVolume;
    }

    @NonNull
    public static PopupAudioMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, so the result matches the one from the
        // four-argument overload called with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupAudioMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
        // window or container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must already be the root of an inflated popup_audio_more layout; the lookup is
     * keyed on that layout id.
     */
    public static PopupAudioMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupAudioMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PopupAudioMoreBinding>inflateInternal(inflater, R.layout.popup_audio_more, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PopupAudioMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PopupAudioMoreBinding>inflateInternal(inflater, R.layout.popup_audio_more, null, false, component);
    }

    @Deprecated
    public static PopupAudioMoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind resolves the binding class from the layout id, so the cast holds only
        // while popup_audio_more maps to a subclass of this type.
        return (PopupAudioMoreBinding)bind(component, view, R.layout.popup_audio_more);
    }
}
