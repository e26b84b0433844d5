/*
 * Concrete binding for the fade-in screen, combining id-mapped views with two nested bindings: the
 * toolbar and an audio player. Static tables describe where those includes sit and which views are
 * found only by id, all within a 20-slot array. Dirty bits cover the two nested bindings (0x1,
 * 0x2), the click listener (0x4) and full invalidation (0x8). invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to both nested bindings, keeping them in step
 * with this one.
 */
package com.sollevik.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollevik.edit.BindingVariableIds;
import com.sollevik.edit.R;

public class VbaActivityFadeInBindingImpl extends VbaActivityFadeInBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // setIncludes(0, ...) says the toolbar include sits in the view at slot 0, the root, and
        // its binding goes to slot 5. setIncludes(1, ...) places the audio player include inside
        // slot 1, flTopContainer, with its binding in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {5},
            new int[] {com.viterbi.common.R.layout.view_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"vba_layout_audio_player3"},
            new int[] {6},
            new int[] {R.layout.vba_layout_audio_player3});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7 to 19 hold views found only by id; slots 0 to 4 are tagged views, and 5 and 6
        // are the includes.
        sViewsWithIds.put(R.id.tv_import_plus, 7);
        sViewsWithIds.put(R.id.tv_import_label, 8);
        sViewsWithIds.put(R.id.tv_fade_title, 9);
        sViewsWithIds.put(R.id.tv_fade_in_current, 10);
        sViewsWithIds.put(R.id.seek_fade_in, 11);
        sViewsWithIds.put(R.id.tv_fade_out_current, 12);
        sViewsWithIds.put(R.id.seek_fade_out, 13);
        sViewsWithIds.put(R.id.cl_audition_section, 14);
        sViewsWithIds.put(R.id.tv_audition_title, 15);
        sViewsWithIds.put(R.id.tv_audition_current, 16);
        sViewsWithIds.put(R.id.seekBar_audition, 17);
        sViewsWithIds.put(R.id.tv_audition_duration, 18);
        sViewsWithIds.put(R.id.cl_bottom, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VbaActivityFadeInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots, matching the IncludedLayouts size and the highest index, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private VbaActivityFadeInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves local field ids 0 and 1 for the two nested bindings,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[1]
            , (com.viterbi.common.databinding.ViewToolbarBinding) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) bindings[6]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.cardImport.setTag(null);
        this.flTopContainer.setTag(null);
        // Makes this binding the container of the toolbar binding, so that binding's rebinds are
        // driven from this one.
        setContainedBinding(this.includeToolbar);
        this.ivAuditionPlay.setTag(null);
        setContainedBinding(this.layoutPlayer);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConfirm.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit, then invalidates both children. Otherwise a
                // full refresh would leave the toolbar and player views stale.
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
        // Pending work in either nested binding counts as pending here too, even when this
        // binding's own flags are clear.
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
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariableIds.onClickListener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to both nested bindings so any lifecycle-aware bindings inside
        // them follow this screen.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
        layoutPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding and 1 is the player. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.viterbi.common.databinding.ViewToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLayoutPlayer((com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.viterbi.common.databinding.ViewToolbarBinding IncludeToolbar, int fieldId) {
        // Only a whole-object change (_all) marks bit 0x1 and counts as a change. Any specific
        // field id is ignored and returns false.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Mask 0xc is 0x4 | 0x8, so only a listener change or full invalidation reapplies
        // listeners. For example, a toolbar-only change gives dirty 0x1, and 0x1 & 0xc = 0, so the
        // three views are left alone.
        if ((dirtyFlags & 0xcL) != 0) {
            this.cardImport.setOnClickListener(onClickListener);
            this.ivAuditionPlay.setOnClickListener(onClickListener);
            this.tvConfirm.setOnClickListener(onClickListener);
        }
        // Runs on every pass regardless of this binding's flags, after its own views. Each child
        // decides from its own dirty state whether there is work to do.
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
