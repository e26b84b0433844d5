/*
 * Implements the cropping binding. It collects the layout's views into a 37-slot array and passes
 * them to the abstract constructor. Pending work is tracked in the `mDirtyFlags` bit mask, which
 * is only read or written under `synchronized(this)`. `setOnClickListener` sets 0x2, a toolbar
 * change sets 0x1, and `invalidateAll` resets the mask to 0x4. `executeBindings` takes and clears
 * the mask, applies the listener to seven clickable views when 0x2 or 0x4 is set, and always
 * flushes the included toolbar binding.
 */
package com.sollevik.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sollevik.edit.BindingVariableIds;
import com.sollevik.edit.R;

public class VbaActivityCropping2BindingImpl extends VbaActivityCropping2Binding {

    /**
     * Index 0 (the root) contains one include: the toolbar layout, placed into slot 8 of the
     * bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 37 slots, indices 0 to 36, covering every view this class reads from the
        // array.
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {8},
            new int[] {com.viterbi.common.R.layout.view_toolbar});
        // These ids map to indices 9 to 36. Indices 0 to 7 are not in this map; those are the
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_top_container, 9);
        sViewsWithIds.put(R.id.tv_import_plus, 10);
        sViewsWithIds.put(R.id.tv_import_label, 11);
        sViewsWithIds.put(R.id.cl_waveform_container, 12);
        sViewsWithIds.put(R.id.waveform, 13);
        sViewsWithIds.put(R.id.startmarker, 14);
        sViewsWithIds.put(R.id.endmarker, 15);
        sViewsWithIds.put(R.id.iv_play, 16);
        sViewsWithIds.put(R.id.lv_seekBar, 17);
        sViewsWithIds.put(R.id.tv_current, 18);
        sViewsWithIds.put(R.id.seekBar, 19);
        sViewsWithIds.put(R.id.tv_duration, 20);
        sViewsWithIds.put(R.id.tv_time_title, 21);
        sViewsWithIds.put(R.id.cl_start_time, 22);
        sViewsWithIds.put(R.id.tv_start_label, 23);
        sViewsWithIds.put(R.id.tv_start_value, 24);
        sViewsWithIds.put(R.id.cl_end_time, 25);
        sViewsWithIds.put(R.id.tv_end_label, 26);
        sViewsWithIds.put(R.id.tv_end_value, 27);
        sViewsWithIds.put(R.id.cl_extracted_section, 28);
        sViewsWithIds.put(R.id.tv_extracted_title, 29);
        sViewsWithIds.put(R.id.fl_waveform_preview, 30);
        sViewsWithIds.put(R.id.waveform_preview, 31);
        sViewsWithIds.put(R.id.tv_preview_range, 32);
        sViewsWithIds.put(R.id.tv_preview_current, 33);
        sViewsWithIds.put(R.id.seekBar_preview, 34);
        sViewsWithIds.put(R.id.tv_preview_duration, 35);
        sViewsWithIds.put(R.id.cl_bottom, 36);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starting with every bit set means any pending-work check reports pending until the
     * constructor's `invalidateAll` replaces the mask.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VbaActivityCropping2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // `mapBindings` walks `root` and fills the 37-slot array that the private constructor
        // reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private VbaActivityCropping2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 1 is the one observed local field, the toolbar, which is `localFieldId` 0 in
        // `onFieldChange`. Each array index must line up with its matching parameter in the
        // abstract constructor.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.sollevik.edit.widget.view.wave.MarkerCropView) bindings[15]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[30]
            , (com.viterbi.common.databinding.ViewToolbarBinding) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.SeekBar) bindings[19]
            , (android.widget.SeekBar) bindings[34]
            , (com.sollevik.edit.widget.view.wave.MarkerCropView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (com.sollevik.edit.widget.view.wave.WaveformCropView) bindings[13]
            , (com.sollevik.edit.widget.view.wave.WaveformThumbView) bindings[31]
            );
        this.cardImport.setTag(null);
        // Registers the toolbar binding as contained, so its property changes come back through
        // `onFieldChange`.
        setContainedBinding(this.includeToolbar);
        this.ivEndAdd.setTag(null);
        this.ivEndReduce.setTag(null);
        this.ivPreviewPlay.setTag(null);
        this.ivStartAdd.setTag(null);
        this.ivStartReduce.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConfirm.setTag(null);
        // Associates this binding with `root`, so that a later `bind` on the same view can find
        // it.
        setRootTag(root);
        // Schedules the first `executeBindings`, which applies the current listener, still `null`
        // at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This plain assignment drops bits 0x1 and 0x2. That is fine because 0x4 alone
                // satisfies the 0x6 test in `executeBindings`.
                mDirtyFlags = 0x4L;
        }
        // The toolbar must be invalidated too, or its own bindings would not rerun on a full
        // invalidate.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending when either this mask is nonzero or the toolbar has pending bindings of
        // its own.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only `onClickListener` is accepted. Any other id returns false so the caller knows the
        // variable is unknown. A value that is not an `OnClickListener` throws
        // `ClassCastException`.
        if (BindingVariableIds.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        // The field is written outside the lock. The dirty bit set next is what makes
        // `executeBindings` pick up the new value.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariableIds.onClickListener);
        // Only asks for a rebind, so listeners reach the views on the next `executeBindings`, not
        // immediately.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included binding follows the same lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the toolbar, is observed. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.viterbi.common.databinding.ViewToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.viterbi.common.databinding.ViewToolbarBinding includeToolbar, int fieldId) {
        // Only a change to `toolbarBinding` marks this binding dirty. Returning true tells the
        // caller the change was handled.
        if (fieldId == BindingVariableIds.toolbarBinding) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step. A change that arrives while binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // The mask 0x6 covers the listener bit 0x2 and the invalidate-all bit 0x4. For example, a
        // toolbar-only change leaves `dirtyFlags` at 0x1, and 0x1 & 0x6 = 0, so the seven views
        // are not rewired.
        if ((dirtyFlags & 0x6L) != 0) {

            // A `null` listener removes any listener from each of these views.
            this.cardImport.setOnClickListener(onClickListener);
            this.ivEndAdd.setOnClickListener(onClickListener);
            this.ivEndReduce.setOnClickListener(onClickListener);
            this.ivPreviewPlay.setOnClickListener(onClickListener);
            this.ivStartAdd.setOnClickListener(onClickListener);
            this.ivStartReduce.setOnClickListener(onClickListener);
            this.tvConfirm.setOnClickListener(onClickListener);
        }
        // Runs unconditionally, so the toolbar's own pending bindings flush in the same pass.
        executeBindingsOn(includeToolbar);
    }

    /* flag mapping
        flag 0 (0x1L): include_toolbar
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
