/*
 * Links the accompaniment screen's views to its click listener and nests the toolbar's binding.
 * setOnClickListener stores the listener, sets bit 0x2 and asks for a rebind. executeBindings
 * takes and clears the bits under the lock, gives the listener to both buttons when bit 0x2 or the
 * invalidate-all bit 0x4 is set, then runs the toolbar's bindings on every pass. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each pass through to the toolbar binding as well.
 */
package com.sollevik.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollevik.edit.BindingVariableIds;
import com.sollevik.edit.R;

/**
 * Binds the accompaniment preview; the click listener goes to the play and save buttons.
 */
public class VbaActivityAccompanimentBindingImpl extends VbaActivityAccompanimentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots: slot 0 is the root, and its include puts the toolbar binding in
        // slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {3},
            new int[] {com.viterbi.common.R.layout.view_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views are found by id and go into slots 4 to 6; the tagged views ivPlay and
        // tvSave take slots 1 and 2.
        sViewsWithIds.put(R.id.tv_current, 4);
        sViewsWithIds.put(R.id.seekBar, 5);
        sViewsWithIds.put(R.id.tv_duration, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VbaActivityAccompanimentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VbaActivityAccompanimentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the toolbar binding, watched as field 0 once setContainedBinding
        // registers it.
        super(bindingComponent, root, 1
            , (com.viterbi.common.databinding.ViewToolbarBinding) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        setContainedBinding(this.includeToolbar);
        this.ivPlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSave.setTag(null);
        setRootTag(root);
        // Must come after the field assignments, because invalidateAll calls into includeToolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too, so a full rebind also refreshes it.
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
        // Pending work in the toolbar binding also counts as pending here.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the onClickListener id is accepted; any other id, OnClickListener included, returns
        // false.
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
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariableIds.onClickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the toolbar binding; any other field id reports no change.
                return onChangeIncludeToolbar((com.viterbi.common.databinding.ViewToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.viterbi.common.databinding.ViewToolbarBinding IncludeToolbar, int fieldId) {
        // Only a change of all the toolbar's properties (_all) sets bit 0x1. executeBindings has
        // no separate check for that bit, since it runs the toolbar bindings on every pass.
        if (fieldId == BindingVariableIds._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // 0x6 is the listener bit 0x2 plus 0x4. Example: after construction dirtyFlags is 0x4, so
        // both views get the listener, or null if none was set; a later pass with only 0x1 from
        // the toolbar skips them.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivPlay.setOnClickListener(onClickListener);
            this.tvSave.setOnClickListener(onClickListener);
        }
        // Runs on every pass, whatever bits were set.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
