/*
 * Maps an eighteen-slot view array from the noise screen layout into typed fields and keeps one
 * click listener on the import card, the audition play icon and the confirm text. Pending work
 * lives in mDirtyFlags, whose updates are made while locked on this. The setter and the
 * include-change callbacks set bits, and executeBindings takes and clears them in one step, pushes
 * the listener, then flushes both includes. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each act on this binding and also pass through to the toolbar and player
 * bindings, so the included layouts follow the parent's state.
 */
package com.sollevik.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollevik.edit.BindingVariableIds;
import com.sollevik.edit.R;

/**
 * Binds the noise-reduction screen. It forwards invalidation, lifecycle and rebinding to the
 * toolbar and audio player includes.
 */
public class VbaActivityAudioNoiseBindingImpl extends VbaActivityAudioNoiseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots: the root and four tagged views take slots 0 to 4, the two includes take
        // 5 and 6, and the views reached by id take 7 to 17. The same 18 is passed to mapBindings
        // below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The root in slot 0 holds the toolbar include, which lands in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {5},
            new int[] {com.viterbi.common.R.layout.view_toolbar});
        // The view in slot 1, the top container frame, holds the player include, which lands in
        // slot 6.
        sIncludes.setIncludes(1, 
            new String[] {"vba_layout_audio_player3"},
            new int[] {6},
            new int[] {R.layout.vba_layout_audio_player3});
        // Maps the layout ids of views reached only by id to their slots, so mapBindings can place
        // them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_import_plus, 7);
        sViewsWithIds.put(R.id.tv_import_label, 8);
        sViewsWithIds.put(R.id.tv_noise_title, 9);
        sViewsWithIds.put(R.id.tv_noise_current, 10);
        sViewsWithIds.put(R.id.seek_noise, 11);
        sViewsWithIds.put(R.id.cl_audition_section, 12);
        sViewsWithIds.put(R.id.tv_audition_title, 13);
        sViewsWithIds.put(R.id.tv_audition_current, 14);
        sViewsWithIds.put(R.id.seekBar_audition, 15);
        sViewsWithIds.put(R.id.tv_audition_duration, 16);
        sViewsWithIds.put(R.id.cl_bottom, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VbaActivityAudioNoiseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the slot array that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private VbaActivityAudioNoiseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, one per include. Each slot is cast to the
        // type of the matching parent parameter, so the slot order here has to follow the parent
        // constructor's parameter order.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[1]
            , (com.viterbi.common.databinding.ViewToolbarBinding) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) bindings[6]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that mapBindings used to find these views; the root instead gets this
        // binding through setRootTag.
        this.cardImport.setTag(null);
        this.flTopContainer.setTag(null);
        // Registers this binding as the include's container, so the include's rebind requests are
        // routed through this one.
        setContainedBinding(this.includeToolbar);
        this.ivAuditionPlay.setTag(null);
        setContainedBinding(this.layoutPlayer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConfirm.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass applies the listener, even
        // while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending bits are replaced by the
                // full-invalidation bit 0x8, which executeBindings treats like a listener change
                // through its 0xc mask.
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
        // Pending work in either include counts as pending here, because executeBindings also
        // flushes both of them.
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
        boolean variableSet = true;
        // Only the listener variable is known, and any other id returns false without changing
        // anything. A value of another type fails at the cast.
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
        // A null listener is stored as-is, and the next pass hands that null to all three views,
        // removing their click handler.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Observers of the bindable property are told before the rebind is scheduled.
        // requestRebind defers executeBindings rather than running it here.
        notifyPropertyChanged(BindingVariableIds.onClickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner, so anything observed inside them follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
        layoutPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the toolbar and 1 is the player, matching the local field count of 2.
        // Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.viterbi.common.databinding.ViewToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLayoutPlayer((com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.viterbi.common.databinding.ViewToolbarBinding IncludeToolbar, int fieldId) {
        // Only a change to the whole include (_all) counts; it sets bit 0x1, and the true result
        // tells the base class to request a rebind. Other field ids are ignored.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPlayer(com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding LayoutPlayer, int fieldId) {
        // Works like the toolbar case, with bit 0x2; that bit keeps hasPendingBindings true until
        // the next pass clears it.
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
        synchronized(this) {
            // Reading and clearing under one lock means a change that lands mid-pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // 0xc is bit 0x4 (listener set) plus 0x8 (full invalidation). Example: after
        // setOnClickListener alone the flags are 0x4, and 0x4 & 0xc is nonzero, so the listener is
        // applied. After only a toolbar change the flags are 0x1, the test gives 0, and only the
        // includes are flushed.
        if ((dirtyFlags & 0xcL) != 0) {
            this.cardImport.setOnClickListener(onClickListener);
            this.ivAuditionPlay.setOnClickListener(onClickListener);
            this.tvConfirm.setOnClickListener(onClickListener);
        }
        // The includes are flushed after this binding's own views on every pass, whatever the
        // flags hold.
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
