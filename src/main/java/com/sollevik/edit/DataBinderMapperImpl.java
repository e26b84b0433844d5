/*
 * Maps Android layout resource ids and root-view tags to the generated binding classes for this
 * module's layouts, and names three further mappers that handle other modules' layouts.
 * getDataBinder turns a layout resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP and requires the root view to carry a tag. It then divides that number
 * into groups of fifty to choose one of two switch methods, and each switch builds its binding
 * class only when the tag text matches exactly. getLayoutId works the other way, from a tag string
 * to a layout resource id, and convertBrIdToString gives names for binding variable ids. All
 * tables are static and filled once by static initializers, so instances hold no state of their
 * own.
 */
package com.sollevik.edit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollevik.edit.databinding.PopupAudioMoreBindingImpl;
import com.sollevik.edit.databinding.PopupConfirmBindingImpl;
import com.sollevik.edit.databinding.PopupInputBindingImpl;
import com.sollevik.edit.databinding.VbaActivityAccompanimentBindingImpl;
import com.sollevik.edit.databinding.VbaActivityAddBgmBindingImpl;
import com.sollevik.edit.databinding.VbaActivityAudioCompressBindingImpl;
import com.sollevik.edit.databinding.VbaActivityAudioListBindingImpl;
import com.sollevik.edit.databinding.VbaActivityAudioNoiseBindingImpl;
import com.sollevik.edit.databinding.VbaActivityAudioShowBindingImpl;
import com.sollevik.edit.databinding.VbaActivityBlankBindingImpl;
import com.sollevik.edit.databinding.VbaActivityBlend2BindingImpl;
import com.sollevik.edit.databinding.VbaActivityChannelBindingImpl;
import com.sollevik.edit.databinding.VbaActivityCropping2BindingImpl;
import com.sollevik.edit.databinding.VbaActivityCroppingBindingImpl;
import com.sollevik.edit.databinding.VbaActivityFadeInBindingImpl;
import com.sollevik.edit.databinding.VbaActivityInvertedBindingImpl;
import com.sollevik.edit.databinding.VbaActivitySongLrcBindingImpl;
import com.sollevik.edit.databinding.VbaActivitySplicing2BindingImpl;
import com.sollevik.edit.databinding.VbaActivityTransformationBindingImpl;
import com.sollevik.edit.databinding.VbaActivityVariableSpeed2BindingImpl;
import com.sollevik.edit.databinding.VbaActivityVariableSpeedBindingImpl;
import com.sollevik.edit.databinding.VbaActivityVolumeAdjustBindingImpl;
import com.sollevik.edit.databinding.VbaItemAudioBlendBindingImpl;
import com.sollevik.edit.databinding.VbaItemAudioSplicingBindingImpl;
import com.sollevik.edit.databinding.VbaLayoutAudioPlayer2BindingImpl;
import com.sollevik.edit.databinding.VbaLayoutAudioPlayer3BindingImpl;
import com.sollevik.edit.databinding.VbaLayoutAudioPlayerBindingImpl;
import com.sollevik.edit.databinding.VbaPopSpeedAdjustBindingImpl;
import com.sollevik.edit.databinding.VbvActivityMediaListBindingImpl;
import com.sollevik.edit.databinding.VbvActivityToAudio2BindingImpl;
import com.sollevik.edit.databinding.VbvActivityVideoShowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The LAYOUT_ constants are local numbers that exist only inside this class; they need not be
 * contiguous, but each must be unique and greater than zero, because getDataBinder treats 0 as
 * "not a layout of this module".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers 1 to 50 fall into the first group, since (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0,
   * so this layout is built by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_POPUPAUDIOMORE = 1;

  private static final int LAYOUT_POPUPCONFIRM = 2;

  private static final int LAYOUT_POPUPINPUT = 3;

  private static final int LAYOUT_VBAACTIVITYACCOMPANIMENT = 4;

  private static final int LAYOUT_VBAACTIVITYADDBGM = 5;

  private static final int LAYOUT_VBAACTIVITYAUDIOCOMPRESS = 6;

  /**
   * The numbering jumps from 6 to 10 here; gaps like this change nothing, because lookups go
   * through the table and switch cases, never through arithmetic on neighbouring values.
   */
  private static final int LAYOUT_VBAACTIVITYAUDIOLIST = 10;

  private static final int LAYOUT_VBAACTIVITYAUDIONOISE = 11;

  private static final int LAYOUT_VBAACTIVITYAUDIOSHOW = 12;

  private static final int LAYOUT_VBAACTIVITYBLANK = 14;

  private static final int LAYOUT_VBAACTIVITYBLEND2 = 16;

  private static final int LAYOUT_VBAACTIVITYCHANNEL = 17;

  private static final int LAYOUT_VBAACTIVITYCROPPING = 19;

  private static final int LAYOUT_VBAACTIVITYCROPPING2 = 20;

  private static final int LAYOUT_VBAACTIVITYFADEIN = 22;

  private static final int LAYOUT_VBAACTIVITYINVERTED = 23;

  private static final int LAYOUT_VBAACTIVITYSONGLRC = 28;

  private static final int LAYOUT_VBAACTIVITYSPLICING2 = 30;

  private static final int LAYOUT_VBAACTIVITYTRANSFORMATION = 33;

  private static final int LAYOUT_VBAACTIVITYVARIABLESPEED = 34;

  private static final int LAYOUT_VBAACTIVITYVARIABLESPEED2 = 35;

  /**
   * 36 is the last number in the first group: (36 - 1) / 50 = 0.
   */
  private static final int LAYOUT_VBAACTIVITYVOLUMEADJUST = 36;

  /**
   * 52 opens the second group: (52 - 1) / 50 = 1, so this constant and every later one up to 67
   * are handled by internalGetViewDataBinding1 rather than the first switch.
   */
  private static final int LAYOUT_VBAITEMAUDIOBLEND = 52;

  private static final int LAYOUT_VBAITEMAUDIOSPLICING = 53;

  private static final int LAYOUT_VBALAYOUTAUDIOPLAYER = 55;

  private static final int LAYOUT_VBALAYOUTAUDIOPLAYER2 = 56;

  private static final int LAYOUT_VBALAYOUTAUDIOPLAYER3 = 57;

  private static final int LAYOUT_VBAPOPSPEEDADJUST = 63;

  private static final int LAYOUT_VBVACTIVITYMEDIALIST = 64;

  private static final int LAYOUT_VBVACTIVITYTOAUDIO2 = 66;

  private static final int LAYOUT_VBVACTIVITYVIDEOSHOW = 67;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; 31 pairs are stored,
   * and the 69 is only an initial capacity. SparseIntArray.get returns 0 for a missing key, which
   * is why 0 must never be used as a local number.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(69);

  static {
    // Each layout needs three matching pieces: a put here, a case in one of the switch methods,
    // and a tag entry in InnerLayoutIdLookup. A put without a matching case makes getDataBinder
    // return null for that layout instead of building a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_audio_more, LAYOUT_POPUPAUDIOMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_confirm, LAYOUT_POPUPCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_input, LAYOUT_POPUPINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_accompaniment, LAYOUT_VBAACTIVITYACCOMPANIMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_add_bgm, LAYOUT_VBAACTIVITYADDBGM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_audio_compress, LAYOUT_VBAACTIVITYAUDIOCOMPRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_audio_list, LAYOUT_VBAACTIVITYAUDIOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_audio_noise, LAYOUT_VBAACTIVITYAUDIONOISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_audio_show, LAYOUT_VBAACTIVITYAUDIOSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_blank, LAYOUT_VBAACTIVITYBLANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_blend2, LAYOUT_VBAACTIVITYBLEND2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_channel, LAYOUT_VBAACTIVITYCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_cropping, LAYOUT_VBAACTIVITYCROPPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_cropping2, LAYOUT_VBAACTIVITYCROPPING2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_fade_in, LAYOUT_VBAACTIVITYFADEIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_inverted, LAYOUT_VBAACTIVITYINVERTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_song_lrc, LAYOUT_VBAACTIVITYSONGLRC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_splicing2, LAYOUT_VBAACTIVITYSPLICING2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_transformation, LAYOUT_VBAACTIVITYTRANSFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_variable_speed, LAYOUT_VBAACTIVITYVARIABLESPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_variable_speed2, LAYOUT_VBAACTIVITYVARIABLESPEED2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_activity_volume_adjust, LAYOUT_VBAACTIVITYVOLUMEADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_item_audio_blend, LAYOUT_VBAITEMAUDIOBLEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_item_audio_splicing, LAYOUT_VBAITEMAUDIOSPLICING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_layout_audio_player, LAYOUT_VBALAYOUTAUDIOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_layout_audio_player2, LAYOUT_VBALAYOUTAUDIOPLAYER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_layout_audio_player3, LAYOUT_VBALAYOUTAUDIOPLAYER3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vba_pop_speed_adjust, LAYOUT_VBAPOPSPEEDADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vbv_activity_media_list, LAYOUT_VBVACTIVITYMEDIALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vbv_activity_to_audio2, LAYOUT_VBVACTIVITYTOAUDIO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vbv_activity_video_show, LAYOUT_VBVACTIVITYVIDEOSHOW);
  }

  /**
   * Handles local numbers in the first group (1 to 50). For a known number, the root view's tag
   * must be exactly "layout/<layout name>_0". The literal's equals returns false for any other
   * string or for a non-String tag, so both cases reach the exception rather than a wrong binding
   * class.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // For example, a view whose tag is "layout/popup_confirm_0", passed with local number 1,
      // fails this check and throws; it does not fall through to case 2.
      case  LAYOUT_POPUPAUDIOMORE: {
        if ("layout/popup_audio_more_0".equals(tag)) {
          return new PopupAudioMoreBindingImpl(component, view);
        }
        // Reached when the root view came from another layout or was re-tagged; the received tag
        // is put into the message so the mismatch can be seen.
        throw new IllegalArgumentException("The tag for popup_audio_more is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPCONFIRM: {
        if ("layout/popup_confirm_0".equals(tag)) {
          return new PopupConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPINPUT: {
        if ("layout/popup_input_0".equals(tag)) {
          return new PopupInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_input is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYACCOMPANIMENT: {
        if ("layout/vba_activity_accompaniment_0".equals(tag)) {
          return new VbaActivityAccompanimentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_accompaniment is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYADDBGM: {
        if ("layout/vba_activity_add_bgm_0".equals(tag)) {
          return new VbaActivityAddBgmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_add_bgm is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYAUDIOCOMPRESS: {
        if ("layout/vba_activity_audio_compress_0".equals(tag)) {
          return new VbaActivityAudioCompressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_audio_compress is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYAUDIOLIST: {
        if ("layout/vba_activity_audio_list_0".equals(tag)) {
          return new VbaActivityAudioListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_audio_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYAUDIONOISE: {
        if ("layout/vba_activity_audio_noise_0".equals(tag)) {
          return new VbaActivityAudioNoiseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_audio_noise is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYAUDIOSHOW: {
        if ("layout/vba_activity_audio_show_0".equals(tag)) {
          return new VbaActivityAudioShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_audio_show is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYBLANK: {
        if ("layout/vba_activity_blank_0".equals(tag)) {
          return new VbaActivityBlankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_blank is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYBLEND2: {
        if ("layout/vba_activity_blend2_0".equals(tag)) {
          return new VbaActivityBlend2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_blend2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYCHANNEL: {
        if ("layout/vba_activity_channel_0".equals(tag)) {
          return new VbaActivityChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYCROPPING: {
        if ("layout/vba_activity_cropping_0".equals(tag)) {
          return new VbaActivityCroppingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_cropping is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYCROPPING2: {
        if ("layout/vba_activity_cropping2_0".equals(tag)) {
          return new VbaActivityCropping2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_cropping2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYFADEIN: {
        if ("layout/vba_activity_fade_in_0".equals(tag)) {
          return new VbaActivityFadeInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_fade_in is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYINVERTED: {
        if ("layout/vba_activity_inverted_0".equals(tag)) {
          return new VbaActivityInvertedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_inverted is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYSONGLRC: {
        if ("layout/vba_activity_song_lrc_0".equals(tag)) {
          return new VbaActivitySongLrcBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_song_lrc is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYSPLICING2: {
        if ("layout/vba_activity_splicing2_0".equals(tag)) {
          return new VbaActivitySplicing2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_splicing2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYTRANSFORMATION: {
        if ("layout/vba_activity_transformation_0".equals(tag)) {
          return new VbaActivityTransformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_transformation is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYVARIABLESPEED: {
        if ("layout/vba_activity_variable_speed_0".equals(tag)) {
          return new VbaActivityVariableSpeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_variable_speed is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYVARIABLESPEED2: {
        if ("layout/vba_activity_variable_speed2_0".equals(tag)) {
          return new VbaActivityVariableSpeed2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_variable_speed2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAACTIVITYVOLUMEADJUST: {
        if ("layout/vba_activity_volume_adjust_0".equals(tag)) {
          return new VbaActivityVolumeAdjustBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_activity_volume_adjust is invalid. Received: " + tag);
      }
    }
    // Reached only for a number in the first group with no case here, such as 7, 13 or 15; the
    // caller passes this null straight back to its own caller.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, but for local numbers 51 to 100. Only the nine
   * values from 52 to 67 have cases; any other number in this range returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_VBAITEMAUDIOBLEND: {
        if ("layout/vba_item_audio_blend_0".equals(tag)) {
          return new VbaItemAudioBlendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_item_audio_blend is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAITEMAUDIOSPLICING: {
        if ("layout/vba_item_audio_splicing_0".equals(tag)) {
          return new VbaItemAudioSplicingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_item_audio_splicing is invalid. Received: " + tag);
      }
      case  LAYOUT_VBALAYOUTAUDIOPLAYER: {
        if ("layout/vba_layout_audio_player_0".equals(tag)) {
          return new VbaLayoutAudioPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_layout_audio_player is invalid. Received: " + tag);
      }
      case  LAYOUT_VBALAYOUTAUDIOPLAYER2: {
        if ("layout/vba_layout_audio_player2_0".equals(tag)) {
          return new VbaLayoutAudioPlayer2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_layout_audio_player2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VBALAYOUTAUDIOPLAYER3: {
        if ("layout/vba_layout_audio_player3_0".equals(tag)) {
          return new VbaLayoutAudioPlayer3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_layout_audio_player3 is invalid. Received: " + tag);
      }
      case  LAYOUT_VBAPOPSPEEDADJUST: {
        if ("layout/vba_pop_speed_adjust_0".equals(tag)) {
          return new VbaPopSpeedAdjustBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vba_pop_speed_adjust is invalid. Received: " + tag);
      }
      case  LAYOUT_VBVACTIVITYMEDIALIST: {
        if ("layout/vbv_activity_media_list_0".equals(tag)) {
          return new VbvActivityMediaListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vbv_activity_media_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VBVACTIVITYTOAUDIO2: {
        if ("layout/vbv_activity_to_audio2_0".equals(tag)) {
          return new VbvActivityToAudio2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vbv_activity_to_audio2 is invalid. Received: " + tag);
      }
      // 67 is the highest local number; it still lands in this method, because (67 - 1) / 50 = 1.
      case  LAYOUT_VBVACTIVITYVIDEOSHOW: {
        if ("layout/vbv_activity_video_show_0".equals(tag)) {
          return new VbvActivityVideoShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vbv_activity_video_show is invalid. Received: " + tag);
      }
    }
    return null;
  }

  /**
   * Builds a new list on every call. The three mappers resolve layouts and variable ids that
   * belong to the base adapters library and to the com.library.middle and com.viterbi.common
   * modules; this class returns null or 0 for those.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below; adding a dependency only grows the list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.library.middle.DataBinderMapperImpl());
    result.add(new com.viterbi.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Worked example: R.layout.vba_item_audio_blend maps to 52, and (52 - 1) / 50 = 1, so
   * internalGetViewDataBinding1 builds VbaItemAudioBlendBindingImpl. A layout id from another
   * module maps to 0 and returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The check is done before the tag is read, so a foreign layout's view without a tag does not
    // throw here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here, before any switch runs, with a
      // generic message that names no layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division sorts local numbers into groups of fifty: 1 to 50 give 0, 51 to 100 give
      // 1. A number above 100 would give 2, which has no case, so the method would return null.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // null means this mapper has no binding for the layout, either because the id is unknown or
    // because the chosen switch had no case for the number.
    return null;
  }

  /**
   * Turns a root-view tag string back into its R.layout id, using the same tag texts that the
   * switch methods compare against.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 instead of reaching HashMap.get.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags, including tags of layouts from the dependency modules, return 0; a found
    // Integer is unboxed into the int result.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Array form of getDataBinder. A null or empty array returns null before any lookup. For a known
   * layout only views[0] is read, and a missing tag there throws. No layout of this module is
   * built through this form, so every path that does not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; tags on the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * SparseArray.get returns null for an id that has no entry, so any id other than 0, 1 or 2
   * returns null here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * The holder class is initialized by the JVM the first time sKeys is read, so the names are
   * filled in on the first convertBrIdToString call and never when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is named "_all"; ids 1 and 2 are two spellings that differ only in the case of the
      // first letter, so each id keeps its own entry.
      sKeys.put(0, "_all");
      sKeys.put(1, "OnClickListener");
      sKeys.put(2, "onClickListener");
    }
  }

  /**
   * Also filled lazily, on the first getLayoutId call with a non-null tag. Its keys are the same
   * "layout/<name>_0" strings as in the switch methods, and every value is a resource id that
   * INTERNAL_LAYOUT_ID_LOOKUP also holds as a key, so a tag resolved here can be passed back into
   * getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The table holds 31 entries, one per layout; 69 is only the initial capacity passed to
     * HashMap, not a limit on size.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(69);

    static {
      // The keys must match the switch tag literals character for character. If one differs,
      // getLayoutId returns 0 for it and getDataBinder throws for views carrying the switch's tag.
      sKeys.put("layout/popup_audio_more_0", R.layout.popup_audio_more);
      sKeys.put("layout/popup_confirm_0", R.layout.popup_confirm);
      sKeys.put("layout/popup_input_0", R.layout.popup_input);
      sKeys.put("layout/vba_activity_accompaniment_0", R.layout.vba_activity_accompaniment);
      sKeys.put("layout/vba_activity_add_bgm_0", R.layout.vba_activity_add_bgm);
      sKeys.put("layout/vba_activity_audio_compress_0", R.layout.vba_activity_audio_compress);
      sKeys.put("layout/vba_activity_audio_list_0", R.layout.vba_activity_audio_list);
      sKeys.put("layout/vba_activity_audio_noise_0", R.layout.vba_activity_audio_noise);
      sKeys.put("layout/vba_activity_audio_show_0", R.layout.vba_activity_audio_show);
      sKeys.put("layout/vba_activity_blank_0", R.layout.vba_activity_blank);
      sKeys.put("layout/vba_activity_blend2_0", R.layout.vba_activity_blend2);
      sKeys.put("layout/vba_activity_channel_0", R.layout.vba_activity_channel);
      sKeys.put("layout/vba_activity_cropping_0", R.layout.vba_activity_cropping);
      sKeys.put("layout/vba_activity_cropping2_0", R.layout.vba_activity_cropping2);
      sKeys.put("layout/vba_activity_fade_in_0", R.layout.vba_activity_fade_in);
      sKeys.put("layout/vba_activity_inverted_0", R.layout.vba_activity_inverted);
      sKeys.put("layout/vba_activity_song_lrc_0", R.layout.vba_activity_song_lrc);
      sKeys.put("layout/vba_activity_splicing2_0", R.layout.vba_activity_splicing2);
      sKeys.put("layout/vba_activity_transformation_0", R.layout.vba_activity_transformation);
      sKeys.put("layout/vba_activity_variable_speed_0", R.layout.vba_activity_variable_speed);
      sKeys.put("layout/vba_activity_variable_speed2_0", R.layout.vba_activity_variable_speed2);
      sKeys.put("layout/vba_activity_volume_adjust_0", R.layout.vba_activity_volume_adjust);
      sKeys.put("layout/vba_item_audio_blend_0", R.layout.vba_item_audio_blend);
      sKeys.put("layout/vba_item_audio_splicing_0", R.layout.vba_item_audio_splicing);
      sKeys.put("layout/vba_layout_audio_player_0", R.layout.vba_layout_audio_player);
      sKeys.put("layout/vba_layout_audio_player2_0", R.layout.vba_layout_audio_player2);
      sKeys.put("layout/vba_layout_audio_player3_0", R.layout.vba_layout_audio_player3);
      sKeys.put("layout/vba_pop_speed_adjust_0", R.layout.vba_pop_speed_adjust);
      sKeys.put("layout/vbv_activity_media_list_0", R.layout.vbv_activity_media_list);
      sKeys.put("layout/vbv_activity_to_audio2_0", R.layout.vbv_activity_to_audio2);
      sKeys.put("layout/vbv_activity_video_show_0", R.layout.vbv_activity_video_show);
    }
  }
}
