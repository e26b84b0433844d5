/*
 * Binds the cropping screen's layout to typed view fields and to a single click-listener variable.
 * A static id table and mapBindings fill a 72-slot array from the inflated root, and the private
 * constructor hands those slots to the superclass fields. setOnClickListener and invalidateAll
 * only mark dirty bits and request a rebind. The later executeBindings pass reads and clears those
 * bits under the object lock, then attaches the one listener to the fifteen tagged views other
 * than the root. Because the constructor ends with invalidateAll, the first binding pass always
 * runs, even if no listener was ever set.
 */
package com.sollevik.edit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollevik.edit.BindingVariableIds;
import com.sollevik.edit.R;

/**
 * The view fields this class assigns belong to VbaActivityCroppingBinding; this subclass supplies
 * the slot mapping and the dirty-flag logic for the listener.
 */
public class VbaActivityCroppingBindingImpl extends VbaActivityCroppingBinding  {

    /**
     * Stays null because the layout has no include tags, so mapBindings creates no nested bindings
     * for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view resource id to its slot in the bindings array, for views that are found only by
     * id. Slots 0 to 14 are not listed here: mapBindings finds those views by their binding tags,
     * which is why the constructor later clears the tags on exactly those views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id statusBarView2 lands in slot 15, and the constructor casts
        // bindings[15] to StatusBarView for the superclass.
        sViewsWithIds.put(R.id.statusBarView2, 15);
        sViewsWithIds.put(R.id.tv_save_name, 16);
        sViewsWithIds.put(R.id.tv_se_type, 17);
        sViewsWithIds.put(R.id.tv_name_02, 18);
        sViewsWithIds.put(R.id.relativeLayout, 19);
        sViewsWithIds.put(R.id.waveform, 20);
        sViewsWithIds.put(R.id.startmarker, 21);
        sViewsWithIds.put(R.id.endmarker, 22);
        sViewsWithIds.put(R.id.iv_play, 23);
        sViewsWithIds.put(R.id.lv_seekBar, 24);
        sViewsWithIds.put(R.id.tv_current, 25);
        sViewsWithIds.put(R.id.seekBar, 26);
        sViewsWithIds.put(R.id.tv_duration, 27);
        sViewsWithIds.put(R.id.guideline4, 28);
        sViewsWithIds.put(R.id.v_line, 29);
        sViewsWithIds.put(R.id.iv_audition, 30);
        sViewsWithIds.put(R.id.linearLayout2, 31);
        sViewsWithIds.put(R.id.tv_start_time, 32);
        sViewsWithIds.put(R.id.starttext, 33);
        sViewsWithIds.put(R.id.linearLayout3, 34);
        sViewsWithIds.put(R.id.endtext, 35);
        sViewsWithIds.put(R.id.linearLayout4, 36);
        sViewsWithIds.put(R.id.tv_fade_in, 37);
        sViewsWithIds.put(R.id.linearLayout5, 38);
        sViewsWithIds.put(R.id.tv_fade_out, 39);
        sViewsWithIds.put(R.id.view, 40);
        sViewsWithIds.put(R.id.guideline5, 41);
        sViewsWithIds.put(R.id.textView21, 42);
        sViewsWithIds.put(R.id.tv_set_start, 43);
        sViewsWithIds.put(R.id.tv_set_end, 44);
        sViewsWithIds.put(R.id.tv_volume, 45);
        sViewsWithIds.put(R.id.seek_volume, 46);
        sViewsWithIds.put(R.id.tv_volume_value, 47);
        sViewsWithIds.put(R.id.tv_speed, 48);
        sViewsWithIds.put(R.id.seek_speed, 49);
        sViewsWithIds.put(R.id.tv_speed_value, 50);
        sViewsWithIds.put(R.id.textView22, 51);
        sViewsWithIds.put(R.id.switch01, 52);
        sViewsWithIds.put(R.id.rg_end, 53);
        sViewsWithIds.put(R.id.rb_end_01, 54);
        sViewsWithIds.put(R.id.rb_end_02, 55);
        sViewsWithIds.put(R.id.rb_end_03, 56);
        sViewsWithIds.put(R.id.rb_end_04, 57);
        sViewsWithIds.put(R.id.rb_end_05, 58);
        sViewsWithIds.put(R.id.rb_end_06, 59);
        sViewsWithIds.put(R.id.textView23, 60);
        sViewsWithIds.put(R.id.switch02, 61);
        sViewsWithIds.put(R.id.rg_start, 62);
        sViewsWithIds.put(R.id.rb_start_01, 63);
        sViewsWithIds.put(R.id.rb_start_02, 64);
        sViewsWithIds.put(R.id.rb_start_03, 65);
        sViewsWithIds.put(R.id.rb_start_04, 66);
        sViewsWithIds.put(R.id.rb_start_05, 67);
        sViewsWithIds.put(R.id.rb_start_06, 68);
        sViewsWithIds.put(R.id.recycler, 69);
        sViewsWithIds.put(R.id.constraintLayout, 70);
        sViewsWithIds.put(R.id.guideline3, 71);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 72 is the array length: slots 0 to 71, one past the highest index in sViewsWithIds.
     */
    public VbaActivityCroppingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }
    /**
     * The casts are positional, so their order must match the superclass constructor's parameter
     * order exactly. A mismatch shows up as a ClassCastException or a view stored in the wrong
     * field. The 0 passed as the local field count means no observable fields are watched, which
     * is why onFieldChange has nothing to handle.
     */
    private VbaActivityCroppingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[70]
            , (com.sollevik.edit.widget.view.wave.MarkerCropView) bindings[22]
            , (android.widget.EditText) bindings[35]
            , (androidx.constraintlayout.widget.Guideline) bindings[71]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[41]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RadioButton) bindings[54]
            , (android.widget.RadioButton) bindings[55]
            , (android.widget.RadioButton) bindings[56]
            , (android.widget.RadioButton) bindings[57]
            , (android.widget.RadioButton) bindings[58]
            , (android.widget.RadioButton) bindings[59]
            , (android.widget.RadioButton) bindings[63]
            , (android.widget.RadioButton) bindings[64]
            , (android.widget.RadioButton) bindings[65]
            , (android.widget.RadioButton) bindings[66]
            , (android.widget.RadioButton) bindings[67]
            , (android.widget.RadioButton) bindings[68]
            , (androidx.recyclerview.widget.RecyclerView) bindings[69]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RadioGroup) bindings[53]
            , (android.widget.RadioGroup) bindings[62]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.SeekBar) bindings[49]
            , (android.widget.SeekBar) bindings[46]
            , (com.sollevik.edit.widget.view.wave.MarkerCropView) bindings[21]
            , (android.widget.EditText) bindings[33]
            , (com.viterbi.common.widget.view.StatusBarView) bindings[15]
            , (android.widget.Switch) bindings[52]
            , (android.widget.Switch) bindings[61]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[40]
            , (com.sollevik.edit.widget.view.wave.WaveformCropView) bindings[20]
            );
        // Clears the binding tags on the fifteen tagged views after mapping, so the tag slot no
        // longer holds the layout marker.
        this.conAddTo.setTag(null);
        this.conSeType.setTag(null);
        this.ivBack.setTag(null);
        this.ivEndAdd.setTag(null);
        this.ivEndReduce.setTag(null);
        this.ivFadeInAdd.setTag(null);
        this.ivFadeInReduce.setTag(null);
        this.ivFadeOutAdd.setTag(null);
        this.ivFadeOutReduce.setTag(null);
        this.ivStartAdd.setTag(null);
        this.ivStartReduce.setTag(null);
        // The root ConstraintLayout at slot 0 is kept only here, not in the superclass, and only
        // needs its tag cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBt01.setTag(null);
        this.tvBt02.setTag(null);
        this.tvSave.setTag(null);
        // Associates this binding with the root view, so the binding can be found again from that
        // view.
        setRootTag(root);
        // Forces the first binding pass, so the listener state (possibly null) is written to the
        // views once at construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: it replaces the all-ones start value with just
                // the full-invalidation bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any dirty bit is still set, meaning executeBindings has
        // not consumed it yet.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than onClickListener, telling the caller this
        // layout does not accept that variable.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.onClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under one lock means a listener set while the views are
        // being updated re-marks its bit. That change is then picked up by the next pass instead
        // of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        // Mask 0x3 covers both a listener change (0x1) and a full invalidation (0x2). For example,
        // after only setOnClickListener, dirty is 0x1 and 0x1 & 0x3 = 1, so all fourteen views get
        // the new listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.conAddTo.setOnClickListener(onClickListener);
            this.conSeType.setOnClickListener(onClickListener);
            this.ivBack.setOnClickListener(onClickListener);
            this.ivEndAdd.setOnClickListener(onClickListener);
            this.ivEndReduce.setOnClickListener(onClickListener);
            this.ivFadeInAdd.setOnClickListener(onClickListener);
            this.ivFadeInReduce.setOnClickListener(onClickListener);
            this.ivFadeOutAdd.setOnClickListener(onClickListener);
            this.ivFadeOutReduce.setOnClickListener(onClickListener);
            this.ivStartAdd.setOnClickListener(onClickListener);
            this.ivStartReduce.setOnClickListener(onClickListener);
            this.tvBt01.setOnClickListener(onClickListener);
            this.tvBt02.setOnClickListener(onClickListener);
            this.tvSave.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
