/*
 * Concrete binding that maps the layout's view tree into a 30-slot array, passes typed entries to
 * the abstract constructor, and keeps a dirty bit mask that decides what executeBindings
 * reapplies. Setting the click listener marks bit 0x4 and requests a rebind. The next
 * executeBindings copies and clears the mask under the lock, then, if the listener bit or the
 * full-rebind bit is set, installs the listener on six views. Included toolbar and player bindings
 * are invalidated, executed and given the lifecycle owner alongside this one. Their change reports
 * only set bits 0x1 or 0x2.
 */
package com.sollevik.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.BindingVariableIds;

public class VbaActivityTransformationBindingImpl extends VbaActivityTransformationBinding {

    /**
     * Slot 0 (the root) includes view_toolbar, whose binding goes into slot 8. Slot 1 (the
     * FrameLayout) includes vba_layout_audio_player3, whose binding goes into slot 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {8},
            new int[] {com.viterbi.common.R.layout.view_toolbar});
        sIncludes.setIncludes(1, 
            new String[] {"vba_layout_audio_player3"},
            new int[] {9},
            new int[] {com.sollevik.edit.R.layout.vba_layout_audio_player3});
        // Views located by id get slots 10 to 29. Slots 0 to 7 hold views found by binding tags
        // instead: the root, the FrameLayout that hosts an include, and the six views that receive
        // the listener.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_import_plus, 10);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_import_label, 11);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_import_path, 12);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_sample_rate_title, 13);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_bitrate_title, 14);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_format_title, 15);
        sViewsWithIds.put(com.sollevik.edit.R.id.layout_format, 16);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_mp3, 17);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_aac, 18);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_wav, 19);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_flac, 20);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_m4a, 21);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_mov, 22);
        sViewsWithIds.put(com.sollevik.edit.R.id.tv_channel_title, 23);
        sViewsWithIds.put(com.sollevik.edit.R.id.layout_channel, 24);
        sViewsWithIds.put(com.sollevik.edit.R.id.rb_channel_unchanged, 25);
        sViewsWithIds.put(com.sollevik.edit.R.id.rb_channel_mono, 26);
        sViewsWithIds.put(com.sollevik.edit.R.id.rb_channel_stereo, 27);
        sViewsWithIds.put(com.sollevik.edit.R.id.flow_channel, 28);
        sViewsWithIds.put(com.sollevik.edit.R.id.cl_bottom, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout clRoot;

    public VbaActivityTransformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 30-entry array, the size used for sIncludes, so every slot index
        // below must be under 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private VbaActivityTransformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 local fields are the two included bindings, which onFieldChange later reports as 0
        // (toolbar) and 1 (player). The casts must follow the base constructor's parameter order;
        // for example, bindings[2] becomes cardImport and bindings[29] becomes clBottom.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[28]
            , (android.widget.FrameLayout) bindings[1]
            , (com.viterbi.common.databinding.ViewToolbarBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[16]
            , (com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[26]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[27]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            );
        // Removes the tags that mapBindings used to find these views, which leaves getTag free for
        // other use. Only the views located by tag (slots 0 to 7) are cleared.
        this.cardImport.setTag(null);
        this.clBitrate.setTag(null);
        this.clSampleRate.setTag(null);
        this.frameLayout.setTag(null);
        // Registers the included bindings with this one as their container.
        setContainedBinding(this.includeToolbar);
        setContainedBinding(this.layoutPlayer);
        this.clRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.tvBitrateValue.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvSampleRateValue.setTag(null);
        // Associates this binding with its root view.
        setRootTag(root);
        // Forces the first bind, so the listener (null at this point) and the child bindings are
        // applied once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the full-rebind bit 0x8 subsumes any other
                // pending bits. mDirtyFlags starts as all ones, so before this call any test
                // against it would pass.
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so their own bindings rerun in the same pass.
        includeToolbar.invalidateAll();
        layoutPlayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's mask under the lock first, then asks each child; pending work
        // anywhere returns true.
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
        // Returns false for any id other than onClickListener, so callers can tell that this
        // layout lacks that variable.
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
        // The field is written before the dirty bit, so the scheduled executeBindings reads the
        // new listener.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariableIds.onClickListener);
        // Requesting a rebind schedules executeBindings rather than applying the listener
        // immediately.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only ids 0 and 1 exist, matching the count of 2 passed to the base constructor; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.viterbi.common.databinding.ViewToolbarBinding) object, fieldId);
            case 1 :
                return onChangeLayoutPlayer((com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.viterbi.common.databinding.ViewToolbarBinding IncludeToolbar, int fieldId) {
        // Only the all-properties id marks the mask; any other field id is ignored and returns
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the included bindings observe with the same lifecycle as this
        // one.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
        layoutPlayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so a setter running during this pass sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // 0xc is 0x4 (listener) or 0x8 (full rebind). After setOnClickListener the mask is 0x4,
        // and 0x4 & 0xc = 4, so the listener is applied. A mask of only 0x2 from a player change
        // gives 0, so it is skipped.
        if ((dirtyFlags & 0xcL) != 0) {

            this.cardImport.setOnClickListener(onClickListener);
            this.clBitrate.setOnClickListener(onClickListener);
            this.clSampleRate.setOnClickListener(onClickListener);
            this.tvBitrateValue.setOnClickListener(onClickListener);
            this.tvConfirm.setOnClickListener(onClickListener);
            this.tvSampleRateValue.setOnClickListener(onClickListener);
        }
        // Children bind after this binding's own views, on every pass whether or not any bit was
        // set.
        executeBindingsOn(includeToolbar);
        executeBindingsOn(layoutPlayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): layoutPlayer
        flag 2 (0x4L): onClickListener
        flag 3 (0x8L): full rebind after invalidateAll
    */
}
