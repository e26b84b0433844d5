/*
 * Wires an inflated layout into typed view fields and keeps one click-listener variable applied to
 * five of them. The constructor maps the view tree into 22 slots using the static include and id
 * tables. It hands those slots to the parent constructor, then calls invalidateAll so the first
 * pass applies everything. Setters and changes in the three included bindings raise bits in
 * mDirtyFlags under the instance lock and request a rebind. executeBindings later takes and clears
 * those bits, reapplies the listener when its bits are up and runs each include's own pass.
 */
package com.sollevik.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollevik.edit.BindingVariableIds;

public class VbaActivityAddBgmBindingImpl extends VbaActivityAddBgmBinding  {

    /**
     * Include table, keyed by the slot of the parent view: the root (slot 0) holds the toolbar in
     * slot 6, the view in slot 1 holds the origin player in slot 7, and the view in slot 3 holds
     * the bgm player in slot 8. The 22 is the total slot count and must match the count given to
     * mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views reached only by resource id, each given a fixed slot from 9 to 21; slots 2, 4 and 5
     * are left for the two import cards and the confirm text, which carry binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {6},
            new int[] {com.viterbi.common.R.layout.view_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"vba_layout_audio_player3"},
            new int[] {7},
            new int[] {com.sollevik.edit.R.layout.vba_layout_audio_player3});
        sIncludes.setIncludes(3, 
            new String[] {"vba_layout_audio_player3"},
            new int[] {8},
            new int[] {com.sollevik.edit.R.layout.vba_layout_audio_player3});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_label_origin, 9);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_import_plus_origin, 10);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_import_label_origin, 11);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_label_bgm, 12);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_import_plus_bgm, 13);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_import_label_bgm, 14);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_label_volume_origin, 15);
        sViewsWithIds.put(com.sollevik.edit.R.id.ll_volume_origin, 16);
        sViewsWithIds.put(com.sollevik.edit.R.id.seek_volume_origin, 17);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_label_volume_bgm, 18);
        sViewsWithIds.put(com.sollevik.edit.R.id.ll_volume_bgm, 19);
        sViewsWithIds.put(com.sollevik.edit.R.id.seek_volume_bgm, 20);
        sViewsWithIds.put(com.sollevik.edit.R.id.cl_bottom, 21);
    }
    // bit set of pending rebinds; all bits set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root once and fills a 22-slot array; include slots hold binding
     * objects rather than views. The private constructor casts each slot by position, so a slot
     * out of step with the tables makes a cast fail.
     */
    public VbaActivityAddBgmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private VbaActivityAddBgmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, ids 0 to 2, one per included binding,
        // matching the cases in onFieldChange; the slot order follows the parent constructor's
        // parameter list.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (com.viterbi.common.databinding.ViewToolbarBinding) bindings[6]
            , (com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) bindings[8]
            , (com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) bindings[7]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (com.xw.repo.BubbleSeekBar) bindings[20]
            , (com.xw.repo.BubbleSeekBar) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            );
        // The cards, containers, root and confirm text carried mapping tags that mapBindings read;
        // they are set to null once the slots are built.
        this.cardImportBgm.setTag(null);
        this.cardImportOrigin.setTag(null);
        this.flBgmContainer.setTag(null);
        this.flOriginContainer.setTag(null);
        // Links each included binding to this one as its container.
        setContainedBinding(this.includeToolbar);
        setContainedBinding(this.layoutPlayerBgm);
        setContainedBinding(this.layoutPlayerOrigin);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConfirm.setTag(null);
        // Stores this binding on the root view so a later lookup from the root finds it.
        setRootTag(root);
        // Replaces the all-ones initial flags with the single invalidate bit before any pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x10 alone stands for a full refresh, and executeBindings tests
        // it together with listener bit 0x8, so a full invalidation reapplies the listener even if
        // it never changed.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Includes keep their own flags and must be invalidated separately; their passes run from
        // executeBindings.
        includeToolbar.invalidateAll();
        layoutPlayerOrigin.invalidateAll();
        layoutPlayerBgm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock, then each include in turn, returning true at
        // the first one with work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        if (layoutPlayerOrigin.hasPendingBindings()) {
            return true;
        }
        if (layoutPlayerBgm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the onClickListener id is known; any other id leaves state untouched and returns
        // false, and a value of the wrong type fails the cast.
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
        // Stores the listener before raising bit 0x8 so the next pass reads the new value; null is
        // accepted and is applied as-is to all five targets.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariableIds.onClickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner down to each include.
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
        layoutPlayerOrigin.setLifecycleOwner(lifecycleOwner);
        layoutPlayerBgm.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are toolbar 0, bgm player 1, origin player 2, the reverse of the include
        // slot order for the players, and map to flag bits 0x1, 0x2 and 0x4; any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.viterbi.common.databinding.ViewToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLayoutPlayerBgm((com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) object, fieldId);
            case 2 :
                return onChangeLayoutPlayerOrigin((com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.viterbi.common.databinding.ViewToolbarBinding IncludeToolbar, int fieldId) {
        // Only a change to the whole include (_all) marks it dirty and returns true; narrower
        // field ids set nothing and return false.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPlayerBgm(com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding LayoutPlayerBgm, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPlayerOrigin(com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding LayoutPlayerOrigin, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter that runs during the pass
        // raises fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // 0x18 is listener bit 0x8 plus invalidate bit 0x10. For example, after setOnClickListener
        // alone the flags hold 0x8; 0x8 & 0x18 is nonzero, so all five targets get the listener. A
        // toolbar-only change (0x1) skips this block.
        if ((dirtyFlags & 0x18L) != 0) {
            this.cardImportBgm.setOnClickListener(onClickListener);
            this.cardImportOrigin.setOnClickListener(onClickListener);
            this.layoutPlayerBgm.setOnClickListener(onClickListener);
            this.layoutPlayerOrigin.setOnClickListener(onClickListener);
            this.tvConfirm.setOnClickListener(onClickListener);
        }
        // Include passes run on every pass, whatever the bits tested above.
        executeBindingsOn(includeToolbar);
        executeBindingsOn(layoutPlayerOrigin);
        executeBindingsOn(layoutPlayerBgm);
    }
}
