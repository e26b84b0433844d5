/*
 * Fills the fields of VbaActivityVariableSpeedBinding from a 20-slot layout tree and keeps one
 * click listener on cardImport, ivAuditionPlay and tvConfirm. mapBindings fills the slots and the
 * private constructor casts them in superclass order, with slots 10 and 12 as BubbleSeekBar and 16
 * as a plain SeekBar, then invalidates everything. Setters and child callbacks OR bits into a
 * lock-guarded long. executeBindings takes and clears those bits, updates the three views only for
 * bit 2 or 3, then always runs the two include bindings.
 */
package com.sollevik.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.BindingVariableIds;
import com.sollevik.edit.R;
import com.viterbi.common.databinding.ViewToolbarBinding;

public class VbaActivityVariableSpeedBindingImpl extends VbaActivityVariableSpeedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: 0 to 4 are tagged views, 5 and 6 the two includes, and 7 to 19 the id-only
        // views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The first argument is the slot of the view that contains the include: the root at 0
        // holds the toolbar, and slot 1 holds the player.
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {5},
            new int[] {com.viterbi.common.R.layout.view_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"vba_layout_audio_player3"},
            new int[] {6},
            new int[] {com.sollevik.edit.R.layout.vba_layout_audio_player3});
        // Each value is the array index the constructor casts, and every index must stay below the
        // 20 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_import_plus, 7);
        sViewsWithIds.put(R.id.tv_import_label, 8);
        sViewsWithIds.put(R.id.tv_volume_title, 9);
        sViewsWithIds.put(R.id.seek_volume, 10);
        sViewsWithIds.put(R.id.tv_speed_title, 11);
        sViewsWithIds.put(R.id.seek_speed, 12);
        sViewsWithIds.put(R.id.cl_audition_section, 13);
        sViewsWithIds.put(R.id.tv_audition_title, 14);
        sViewsWithIds.put(R.id.tv_audition_current, 15);
        sViewsWithIds.put(R.id.seekBar_audition, 16);
        sViewsWithIds.put(R.id.tv_audition_duration, 17);
        sViewsWithIds.put(R.id.tv_hint_save, 18);
        sViewsWithIds.put(R.id.cl_bottom, 19);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public VbaActivityVariableSpeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private VbaActivityVariableSpeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers the toolbar at id 0 and the player at id 1; the casts must
        // follow the superclass constructor's parameter order exactly.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[1]
            , (com.viterbi.common.databinding.ViewToolbarBinding) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) bindings[6]
            , (android.widget.SeekBar) bindings[16]
            , (com.xw.repo.BubbleSeekBar) bindings[12]
            , (com.xw.repo.BubbleSeekBar) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        this.cardImport.setTag(null);
        this.flTopContainer.setTag(null);
        setContainedBinding(this.includeToolbar);
        this.ivAuditionPlay.setTag(null);
        setContainedBinding(this.layoutPlayer);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvConfirm.setTag(null);
        setRootTag(root);
        // Sets bit 3 and requests a pass, so the three views get the current listener, which is
        // null until a setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with bit 3: 0x8 & 0xc = 0x8, so the next pass
                // reapplies the listener. The children get their own invalidateAll instead of bits
                // 0 and 1.
                mDirtyFlags = 0x8L;
        }
        includeToolbar.invalidateAll();
        layoutPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        if (layoutPlayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // A false result tells the caller this binding has no variable with that id; a matching id
        // with a null value is accepted and clears the listener.
        boolean variableSet = true;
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
        // Storing, marking bit 2 and requesting a pass are all needed: without the bit the pass
        // would skip the three views.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariableIds.onClickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
        layoutPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches child change callbacks by local field id; unknown ids return false, meaning
        // nothing was marked.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.viterbi.common.databinding.ViewToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLayoutPlayer((com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(ViewToolbarBinding IncludeToolbar, int fieldId) {
        // Only the _all id counts as a change of the toolbar child and sets bit 0; any other id
        // returns false.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPlayer(VbaLayoutAudioPlayer3Binding LayoutPlayer, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so bits set by another thread after
        // this point survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Checks bits 2 and 3 only. Flags of 0x8 after invalidateAll give 0x8 & 0xc = 0x8, so the
        // views update. Flags of 0x3 after both children changed give 0, so the listener is left
        // as is.
        if ((dirtyFlags & 0xcL) != 0) {

            this.cardImport.setOnClickListener(onClickListener);
            this.ivAuditionPlay.setOnClickListener(onClickListener);
            this.tvConfirm.setOnClickListener(onClickListener);
        }
        executeBindingsOn(includeToolbar);
        executeBindingsOn(layoutPlayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): layoutPlayer
        flag 2 (0x4L): onClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
