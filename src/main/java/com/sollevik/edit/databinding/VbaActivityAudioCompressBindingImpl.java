/*
 * Concrete binding for one layout with a toolbar include and one player include. The constructor
 * maps the view tree into 21 slots with the static tables and passes them to the parent in
 * parameter order. It then runs invalidateAll so the first pass applies everything. Setters and
 * include changes raise bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings takes and clears the bits, sets the listener on three views when its bits are up
 * and runs each include's own pass.
 */
package com.sollevik.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollevik.edit.BindingVariableIds;

public class VbaActivityAudioCompressBindingImpl extends VbaActivityAudioCompressBinding  {

    /**
     * Include table, keyed by the slot of the parent view: the root (slot 0) holds the toolbar in
     * slot 5, and the top container (slot 1) holds the player in slot 6. The 21 is the slot count
     * that mapBindings must also be given.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found only by id, in slots 7 to 20; slots 2 to 4 are left for the import card, play
     * icon and confirm text, which carry binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {5},
            new int[] {com.viterbi.common.R.layout.view_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"vba_layout_audio_player3"},
            new int[] {6},
            new int[] {com.sollevik.edit.R.layout.vba_layout_audio_player3});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_import_plus, 7);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_import_label, 8);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_compress_title, 9);
        sViewsWithIds.put(com.sollevik.edit.R.id.rg_compress_level, 10);
        sViewsWithIds.put(com.sollevik.edit.R.id.rb_light, 11);
        sViewsWithIds.put(com.sollevik.edit.R.id.rb_medium, 12);
        sViewsWithIds.put(com.sollevik.edit.R.id.rb_heavy, 13);
        sViewsWithIds.put(com.sollevik.edit.R.id.cl_audition_section, 14);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_audition_title, 15);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_audition_current, 16);
        sViewsWithIds.put(com.sollevik.edit.R.id.seekBar_audition, 17);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_audition_duration, 18);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_hint_save, 19);
        sViewsWithIds.put(com.sollevik.edit.R.id.cl_bottom, 20);
    }
    // bit set of pending rebinds; all bits set until the first binding pass
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills the 21-slot array once; the private constructor casts each slot by
     * position, so changing a slot in either table means changing the cast list in step.
     */
    public VbaActivityAudioCompressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private VbaActivityAudioCompressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: the toolbar as id 0 and the player as id 1, the ids
        // onFieldChange switches on.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[1]
            , (com.viterbi.common.databinding.ViewToolbarBinding) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) bindings[6]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // The views with expressions, the container holding the include and the root carried
        // mapping tags; they are set to null once the slots exist.
        this.cardImport.setTag(null);
        this.flTopContainer.setTag(null);
        setContainedBinding(this.includeToolbar);
        this.ivAuditionPlay.setTag(null);
        setContainedBinding(this.layoutPlayer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConfirm.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x8 set in place of all ones, before any pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 toolbar changed, 0x2 player changed, 0x4 listener set, 0x8 full
                // invalidation. Setting 0x8 alone is enough because executeBindings tests 0x4 and
                // 0x8 together.
                mDirtyFlags = 0x8L;
        }
        includeToolbar.invalidateAll();
        layoutPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock, then each include; any pending work returns
        // true.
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
        // Only the onClickListener id is accepted; any other id leaves state unchanged and returns
        // false, so the caller can tell the variable was not applied.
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
        // Stores the listener first, then raises bit 0x4; null is allowed and is set on the three
        // views at the next pass.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariableIds.onClickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Keeps both includes on the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
        layoutPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local field ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.viterbi.common.databinding.ViewToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLayoutPlayer((com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.viterbi.common.databinding.ViewToolbarBinding IncludeToolbar, int fieldId) {
        // Only an _all change of the include dirties it; other field ids set nothing and return
        // false.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPlayer(com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding LayoutPlayer, int fieldId) {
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
        // Flags are read and zeroed in one locked step, so a setter racing the pass raises bits
        // for the next pass rather than losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // 0xc is 0x4 plus 0x8. After invalidateAll alone the flags are 0x8, and 0x8 & 0xc is
        // nonzero, so the listener is applied; after a player-only change the flags are 0x2 and
        // the block is skipped. Only the import card, play icon and confirm text get the listener.
        if ((dirtyFlags & 0xcL) != 0) {
            this.cardImport.setOnClickListener(onClickListener);
            this.ivAuditionPlay.setOnClickListener(onClickListener);
            this.tvConfirm.setOnClickListener(onClickListener);
        }
        // Include passes run every time, whatever the bits tested above.
        executeBindingsOn(includeToolbar);
        executeBindingsOn(layoutPlayer);
    }
}
