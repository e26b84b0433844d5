/*
 * Gives screen code typed references to every view of the cropping layout, so nothing is looked up
 * by id at run time. The inflate factory builds that tree and the bind factory wraps an existing
 * one; both return the concrete binding registered for the layout. The constructor only assigns
 * references, so any ranges, listeners or selections on these views are set outside this class.
 * The one bindable value is a click listener, declared here and applied by a subclass.
 */
package com.sollevik.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sollevik.edit.R;
import com.sollevik.edit.widget.view.wave.MarkerCropView;
import com.sollevik.edit.widget.view.wave.WaveformCropView;
import com.viterbi.common.widget.view.StatusBarView;

/**
 * Holds the older cropping screen's views: header, waveform with markers, player, start/end and
 * fade steps, volume and speed, fade switches and the added list.
 */
public abstract class VbaActivityCroppingBinding extends ViewDataBinding {
    /**
     * Declared here but stored and applied only by a subclass's setOnClickListener, so assigning
     * this field directly does not update any view.
     */
    @Bindable
    protected View.OnClickListener mOnClickListener;

    @NonNull
    public final ConstraintLayout conAddTo;
    @NonNull
    public final ConstraintLayout conSeType;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final MarkerCropView endmarker;
    @NonNull
    public final EditText endtext;
    /**
     * Guidelines draw nothing; they only serve as anchors for other views in the constraint
     * layout, yet they are held here like any other view.
     */
    @NonNull
    public final Guideline guideline3;
    @NonNull
    public final Guideline guideline4;
    @NonNull
    public final Guideline guideline5;
    @NonNull
    public final ImageView ivAudition;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivEndAdd;
    @NonNull
    public final ImageView ivEndReduce;
    @NonNull
    public final ImageView ivFadeInAdd;
    @NonNull
    public final ImageView ivFadeInReduce;
    @NonNull
    public final ImageView ivFadeOutAdd;
    @NonNull
    public final ImageView ivFadeOutReduce;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivStartAdd;
    @NonNull
    public final ImageView ivStartReduce;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final LinearLayout linearLayout5;
    @NonNull
    public final LinearLayout lvSeekBar;
    /**
     * The six rbEnd buttons belong with rgEnd and the six rbStart buttons with rgStart. Nothing
     * here reads which one is checked, so code that needs the choice must query these fields or
     * the groups.
     */
    @NonNull
    public final RadioButton rbEnd01;
    @NonNull
    public final RadioButton rbEnd02;
    @NonNull
    public final RadioButton rbEnd03;
    @NonNull
    public final RadioButton rbEnd04;
    @NonNull
    public final RadioButton rbEnd05;
    @NonNull
    public final RadioButton rbEnd06;
    @NonNull
    public final RadioButton rbStart01;
    @NonNull
    public final RadioButton rbStart02;
    @NonNull
    public final RadioButton rbStart03;
    @NonNull
    public final RadioButton rbStart04;
    @NonNull
    public final RadioButton rbStart05;
    @NonNull
    public final RadioButton rbStart06;
    /**
     * This binding sets no adapter or layout manager on the list, so both have to come from the
     * layout or from screen code before items appear.
     */
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final RadioGroup rgEnd;
    @NonNull
    public final RadioGroup rgStart;
    /**
     * seekBar, seekSpeed and seekVolume are three independent SeekBars. This class sets neither
     * their range nor their listeners.
     */
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final SeekBar seekSpeed;
    @NonNull
    public final SeekBar seekVolume;
    @NonNull
    public final MarkerCropView startmarker;
    /**
     * Nothing here observes starttext or endtext, so typed text reaches other code only when that
     * code reads these fields.
     */
    @NonNull
    public final EditText starttext;
    @NonNull
    public final StatusBarView statusBarView2;
    /**
     * The type is the platform android.widget.Switch, so its API and styling are the framework's
     * rather than those of a support-library switch.
     */
    @NonNull
    public final Switch switch01;
    @NonNull
    public final Switch switch02;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView textView22;
    @NonNull
    public final TextView textView23;
    @NonNull
    public final TextView tvBt01;
    @NonNull
    public final TextView tvBt02;
    @NonNull
    public final TextView tvCurrent;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvFadeIn;
    @NonNull
    public final TextView tvFadeOut;
    @NonNull
    public final TextView tvName02;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvSaveName;
    @NonNull
    public final TextView tvSeType;
    @NonNull
    public final TextView tvSetEnd;
    @NonNull
    public final TextView tvSetStart;
    @NonNull
    public final TextView tvSpeed;
    @NonNull
    public final TextView tvSpeedValue;
    @NonNull
    public final TextView tvStartTime;
    @NonNull
    public final TextView tvVolume;
    @NonNull
    public final TextView tvVolumeValue;
    @NonNull
    public final View vLine;
    @NonNull
    public final View view;
    @NonNull
    public final WaveformCropView waveform;

    /**
     * Takes one reference per field, in the same order as the field declarations, and stores each
     * as given without checking for null, so the caller must supply every view.
     */
    protected VbaActivityCroppingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout conAddTo,
        ConstraintLayout conSeType,
        ConstraintLayout constraintLayout,
        MarkerCropView endmarker,
        EditText endtext,
        Guideline guideline3,
        Guideline guideline4,
        Guideline guideline5,
        ImageView ivAudition,
        ImageView ivBack,
        ImageView ivEndAdd,
        ImageView ivEndReduce,
        ImageView ivFadeInAdd,
        ImageView ivFadeInReduce,
        ImageView ivFadeOutAdd,
        ImageView ivFadeOutReduce,
        ImageView ivPlay,
        ImageView ivStartAdd,
        ImageView ivStartReduce,
        LinearLayout linearLayout2,
        LinearLayout linearLayout3,
        LinearLayout linearLayout4,
        LinearLayout linearLayout5,
        LinearLayout lvSeekBar,
        RadioButton rbEnd01,
        RadioButton rbEnd02,
        RadioButton rbEnd03,
        RadioButton rbEnd04,
        RadioButton rbEnd05,
        RadioButton rbEnd06,
        RadioButton rbStart01,
        RadioButton rbStart02,
        RadioButton rbStart03,
        RadioButton rbStart04,
        RadioButton rbStart05,
        RadioButton rbStart06,
        RecyclerView recycler,
        RelativeLayout relativeLayout,
        RadioGroup rgEnd,
        RadioGroup rgStart,
        SeekBar seekBar,
        SeekBar seekSpeed,
        SeekBar seekVolume,
        MarkerCropView startmarker,
        EditText starttext,
        StatusBarView statusBarView2,
        Switch switch01,
        Switch switch02,
        TextView textView21,
        TextView textView22,
        TextView textView23,
        TextView tvBt01,
        TextView tvBt02,
        TextView tvCurrent,
        TextView tvDuration,
        TextView tvFadeIn,
        TextView tvFadeOut,
        TextView tvName02,
        TextView tvSave,
        TextView tvSaveName,
        TextView tvSeType,
        TextView tvSetEnd,
        TextView tvSetStart,
        TextView tvSpeed,
        TextView tvSpeedValue,
        TextView tvStartTime,
        TextView tvVolume,
        TextView tvVolumeValue,
        View vLine,
        View view,
        WaveformCropView waveform) {
        // _root becomes the view returned by getRoot(), and _localFieldCount sizes the base
        // class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.conAddTo = conAddTo;
        this.conSeType = conSeType;
        this.constraintLayout = constraintLayout;
        this.endmarker = endmarker;
        this.endtext = endtext;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.ivAudition = ivAudition;
        this.ivBack = ivBack;
        this.ivEndAdd = ivEndAdd;
        this.ivEndReduce = ivEndReduce;
        this.ivFadeInAdd = ivFadeInAdd;
        this.ivFadeInReduce = ivFadeInReduce;
        this.ivFadeOutAdd = ivFadeOutAdd;
        this.ivFadeOutReduce = ivFadeOutReduce;
        this.ivPlay = ivPlay;
        this.ivStartAdd = ivStartAdd;
        this.ivStartReduce = ivStartReduce;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.lvSeekBar = lvSeekBar;
        this.rbEnd01 = rbEnd01;
        this.rbEnd02 = rbEnd02;
        this.rbEnd03 = rbEnd03;
        this.rbEnd04 = rbEnd04;
        this.rbEnd05 = rbEnd05;
        this.rbEnd06 = rbEnd06;
        this.rbStart01 = rbStart01;
        this.rbStart02 = rbStart02;
        this.rbStart03 = rbStart03;
        this.rbStart04 = rbStart04;
        this.rbStart05 = rbStart05;
        this.rbStart06 = rbStart06;
        this.recycler = recycler;
        this.relativeLayout = relativeLayout;
        this.rgEnd = rgEnd;
        this.rgStart = rgStart;
        this.seekBar = seekBar;
        this.seekSpeed = seekSpeed;
        this.seekVolume = seekVolume;
        this.startmarker = startmarker;
        this.starttext = starttext;
        this.statusBarView2 = statusBarView2;
        this.switch01 = switch01;
        this.switch02 = switch02;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.tvBt01 = tvBt01;
        this.tvBt02 = tvBt02;
        this.tvCurrent = tvCurrent;
        this.tvDuration = tvDuration;
        this.tvFadeIn = tvFadeIn;
        this.tvFadeOut = tvFadeOut;
        this.tvName02 = tvName02;
        this.tvSave = tvSave;
        this.tvSaveName = tvSaveName;
        this.tvSeType = tvSeType;
        this.tvSetEnd = tvSetEnd;
        this.tvSetStart = tvSetStart;
        this.tvSpeed = tvSpeed;
        this.tvSpeedValue = tvSpeedValue;
        this.tvStartTime = tvStartTime;
        this.tvVolume = tvVolume;
        this.tvVolumeValue = tvVolumeValue;
        this.vLine = vLine;
        this.view = view;
        this.waveform = waveform;
    }

    /**
     * A subclass records the listener and schedules a rebind, so the clickable views change only
     * when bindings next execute.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @NonNull
    public static VbaActivityCroppingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.vba_activity_cropping, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static VbaActivityCroppingBinding bind(@NonNull View view) {
        // The view should be the root of a tree inflated from the cropping layout, since the
        // binding is created for that layout id and then cast.
        return (VbaActivityCroppingBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.vba_activity_cropping);
    }
}
