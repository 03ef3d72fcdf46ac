/*
 * Maps layout resource ids and root-view tags to binding objects for the androidx data binding
 * library. A static table turns each known layout id into an index from 1 to 41. getDataBinder
 * looks up that index, checks the root view's tag against the single tag string expected for that
 * layout, and then either builds the matching binding or throws. Layout ids outside the table give
 * null. collectDependencies supplies two further mappers, and convertBrIdToString and getLayoutId
 * translate binding ids to names and tags to layout ids, returning null or 0 when nothing matches.
 */
package com.fenritro.pixelcolor;

import app.binding.EmptyLayoutBinding;
import app.binding.ImageHintBinding;
import app.binding.EditBinding2;
import app.binding.LinearPanelBinding;
import app.binding.TwoImagePanelBinding;
import app.binding.RelativeDualBinding;
import app.binding.ThreeLayoutBinding;
import app.binding.RelativeImageBinding;
import app.binding.RelativeTwinBinding;
import app.binding.ItemRowBinding;
import app.binding.PagerScreenBinding;
import app.binding.ProfileBinding;
import app.binding.BadgesScreenBinding;
import app.binding.RecyclerItemBindingImpl;
import app.binding.ConvertFragmentBindingImpl;
import app.binding.RecyclerFragmentBindingImpl;
import app.binding.MainScreenBindingImpl;
import app.binding.EditorScreenBindingImpl;
import app.binding.MainBinding;
import app.binding.SettingsBinding;
import app.binding.EditBinding;
import app.binding.PixelFinishBinding;
import app.binding.ThreeDPixelBinding;
import app.binding.RelativeRecyclerBinding;
import app.binding.RecyclerListBinding;
import app.binding.ThreeDHintBinding;
import app.binding.MainBinding2;
import app.binding.RecyclerPageBinding;
import app.binding.BottomBinding;
import app.binding.SettingsBinding2;
import app.binding.SingleImageBinding;
import app.binding.TabPagerBinding;
import app.binding.RecyclerBinding;
import app.binding.FrameBinding;
import app.binding.StarRatingBinding;
import app.binding.ImagePairBinding;
import app.binding.ProgressItemBinding;
import app.binding.CardAnimationBinding;
import app.binding.GridScreenBinding;
import app.binding.TextPairBinding;
import app.binding.ImageItemBindingImpl;

import util.StringUtils;
import layout.LayoutTagIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state, since every lookup reads static tables. Any number of instances
 * therefore behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Filled once in the static block below and only read afterwards, by both getDataBinder
   * overloads.
   */
  public static final SparseIntArray layoutIds;
  // layout resource id -> index of the binding in the switch below
  static {
    // An initial capacity of 41 equals the number of put calls, so the array never has to grow
    // while the table is filled.
    final android.util.SparseIntArray tmp = new android.util.SparseIntArray(41);
    // Each value here must match a case label in getDataBinder; changing or inserting an index without the
    // same change in the switch sends that layout to the wrong binding or to none.
    tmp.put(2131492894, 1);
    // The keys are resource ids and the values run from 1 to 41 without gaps. Because get returns
    // 0 for a missing key, 0 is left free to mean "not handled here".
    tmp.put(2131492895, 2);
    tmp.put(2131492901, 3);
    tmp.put(2131492917, 4);
    tmp.put(2131492918, 5);
    tmp.put(2131492919, 6);
    tmp.put(2131492920, 7);
    tmp.put(2131492921, 8);
    tmp.put(2131492922, 9);
    tmp.put(2131492923, 10);
    tmp.put(2131492924, 11);
    tmp.put(2131492925, 12);
    tmp.put(2131492927, 13);
    tmp.put(2131492928, 14);
    tmp.put(2131492929, 15);
    tmp.put(2131492930, 16);
    tmp.put(2131492931, 17);
    tmp.put(2131492932, 18);
    tmp.put(2131492933, 19);
    tmp.put(2131492934, 20);
    tmp.put(2131492935, 21);
    tmp.put(2131492936, 22);
    tmp.put(2131492937, 23);
    tmp.put(2131492938, 24);
    tmp.put(2131492939, 25);
    tmp.put(2131492940, 26);
    tmp.put(2131492941, 27);
    tmp.put(2131492942, 28);
    tmp.put(2131492943, 29);
    tmp.put(2131492944, 30);
    tmp.put(2131492945, 31);
    tmp.put(2131492946, 32);
    tmp.put(2131492947, 33);
    tmp.put(2131492950, 34);
    tmp.put(2131492951, 35);
    tmp.put(2131492952, 36);
    tmp.put(2131492954, 37);
    tmp.put(2131492955, 38);
    tmp.put(2131492956, 39);
    tmp.put(2131492957, 40);
    tmp.put(2131492959, 41);
    // The field is assigned only after every put, so other code reads the table complete once
    // class initialization ends.
    layoutIds = tmp;
  }

  /**
   * Returns a new two-element list on each call: the base adapters mapper from androidx data
   * binding and the mapper from com.chad.library. This mapper's own table holds none of their
   * layouts.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles layouts with a single root view. The component argument is not read, and each binding
   * is built from the view alone.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, layoutId 2131492895 reads back 2. An id absent from the table reads back 0 and
    // skips straight to the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is fetched only for known layouts, so views from unrelated layouts are never
      // required to carry one.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding. This is reported with
      // a RuntimeException rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch, which is sound because every value in the table, 1 through 41,
      // has a case. Each case either returns or throws, so no case falls through into the next.
      switch(localizedLayoutId) {
        case  1: {
          // The match is exact. A root tagged "layout/activity_main_0" gets an EmptyLayoutBinding,
          // while any other value throws below, including the tag of a different layout or one
          // with another numeric suffix. Calling equals on the literal also means a non-String tag
          // never matches and never causes a NullPointerException.
          if ("layout/activity_main_0".equals(tag)) {
            return new EmptyLayoutBinding(view);
          }
          // StringUtils.concat builds the message from the received tag and the fixed text, so the
          // tag that failed appears in the exception.
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for activity_main is invalid. Received: "));
        }
        case  2: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ImageHintBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for activity_splash is invalid. Received: "));
        }
        case  3: {
          if ("layout/dailog_earned_0".equals(tag)) {
            return new EditBinding2(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dailog_earned is invalid. Received: "));
        }
        case  4: {
          if ("layout/dialog_choose_effect_0".equals(tag)) {
            return new LinearPanelBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_choose_effect is invalid. Received: "));
        }
        case  5: {
          if ("layout/dialog_choose_effect_three_0".equals(tag)) {
            // The same pattern repeats for every index. Index 5 accepts only
            // "layout/dialog_choose_effect_three_0" and returns a TwoImagePanelBinding; the
            // binding class names do not follow the layout names, so the pairing comes only from
            // this switch.
            return new TwoImagePanelBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_choose_effect_three is invalid. Received: "));
        }
        case  6: {
          if ("layout/dialog_delete_0".equals(tag)) {
            return new RelativeDualBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_delete is invalid. Received: "));
        }
        case  7: {
          if ("layout/dialog_long_press_0".equals(tag)) {
            return new ThreeLayoutBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_long_press is invalid. Received: "));
        }
        case  8: {
          if ("layout/dialog_rate_0".equals(tag)) {
            return new RelativeImageBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_rate is invalid. Received: "));
        }
        case  9: {
          if ("layout/dialog_restart_0".equals(tag)) {
            return new RelativeTwinBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_restart is invalid. Received: "));
        }
        case  10: {
          if ("layout/dialog_reward_0".equals(tag)) {
            return new ItemRowBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_reward is invalid. Received: "));
        }
        case  11: {
          if ("layout/dialog_tips_0".equals(tag)) {
            return new PagerScreenBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_tips is invalid. Received: "));
        }
        case  12: {
          if ("layout/dialog_watch_0".equals(tag)) {
            return new ProfileBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_watch is invalid. Received: "));
        }
        case  13: {
          if ("layout/fragment_badges_0".equals(tag)) {
            return new BadgesScreenBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_badges is invalid. Received: "));
        }
        case  14: {
          if ("layout/fragment_color_0".equals(tag)) {
            return new RecyclerItemBindingImpl(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_color is invalid. Received: "));
        }
        case  15: {
          if ("layout/fragment_convert_0".equals(tag)) {
            return new ConvertFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_convert is invalid. Received: "));
        }
        case  16: {
          if ("layout/fragment_create_0".equals(tag)) {
            return new RecyclerFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_create is invalid. Received: "));
        }
        case  17: {
          if ("layout/fragment_daily_0".equals(tag)) {
            return new MainScreenBindingImpl(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_daily is invalid. Received: "));
        }
        case  18: {
          if ("layout/fragment_edit_0".equals(tag)) {
            return new MainBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_edit is invalid. Received: "));
        }
        case  19: {
          if ("layout/fragment_edit2_0".equals(tag)) {
            return new EditorScreenBindingImpl(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_edit2 is invalid. Received: "));
        }
        case  20: {
          if ("layout/fragment_edit_test_0".equals(tag)) {
            // Index 20 pairs the fragment_edit_test tag with SettingsBinding, whereas index 30
            // below pairs fragment_setting with SettingsBinding2. Each case must keep its own tag
            // and class together.
            return new SettingsBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_edit_test is invalid. Received: "));
        }
        case  21: {
          if ("layout/fragment_edit_three_0".equals(tag)) {
            return new EditBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_edit_three is invalid. Received: "));
        }
        case  22: {
          if ("layout/fragment_finish_0".equals(tag)) {
            return new PixelFinishBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_finish is invalid. Received: "));
        }
        case  23: {
          if ("layout/fragment_finish_three_0".equals(tag)) {
            return new ThreeDPixelBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_finish_three is invalid. Received: "));
        }
        case  24: {
          if ("layout/fragment_gather_0".equals(tag)) {
            return new RelativeRecyclerBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_gather is invalid. Received: "));
        }
        case  25: {
          if ("layout/fragment_gather_list_0".equals(tag)) {
            return new RecyclerListBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_gather_list is invalid. Received: "));
        }
        case  26: {
          if ("layout/fragment_guide_0".equals(tag)) {
            return new ThreeDHintBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_guide is invalid. Received: "));
        }
        case  27: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new MainBinding2(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_library is invalid. Received: "));
        }
        case  28: {
          if ("layout/fragment_library_list_0".equals(tag)) {
            return new RecyclerPageBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_library_list is invalid. Received: "));
        }
        case  29: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new BottomBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_main is invalid. Received: "));
        }
        case  30: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new SettingsBinding2(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_setting is invalid. Received: "));
        }
        case  31: {
          if ("layout/fragment_test_0".equals(tag)) {
            return new SingleImageBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_test is invalid. Received: "));
        }
        case  32: {
          if ("layout/fragment_work_0".equals(tag)) {
            return new TabPagerBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_work is invalid. Received: "));
        }
        case  33: {
          if ("layout/fragment_work_list_0".equals(tag)) {
            return new RecyclerBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_work_list is invalid. Received: "));
        }
        case  34: {
          if ("layout/item_album_detail_0".equals(tag)) {
            return new FrameBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_album_detail is invalid. Received: "));
        }
        case  35: {
          if ("layout/item_badges_0".equals(tag)) {
            return new StarRatingBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_badges is invalid. Received: "));
        }
        case  36: {
          if ("layout/item_banner_0".equals(tag)) {
            return new ImagePairBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_banner is invalid. Received: "));
        }
        case  37: {
          if ("layout/item_choose_color_0".equals(tag)) {
            return new ProgressItemBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_choose_color is invalid. Received: "));
        }
        case  38: {
          if ("layout/item_daily_thumbnail_0".equals(tag)) {
            return new CardAnimationBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_daily_thumbnail is invalid. Received: "));
        }
        case  39: {
          if ("layout/item_gather_0".equals(tag)) {
            return new GridScreenBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_gather is invalid. Received: "));
        }
        case  40: {
          if ("layout/item_month_0".equals(tag)) {
            return new TextPairBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_month is invalid. Received: "));
        }
        case  41: {
          if ("layout/item_thumbnail_0".equals(tag)) {
            // 41 is the last index and matches the final put in the static block. Adding a layout
            // needs a new put with index 42 and a case 42 here, changed together.
            return new ImageItemBindingImpl(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_thumbnail is invalid. Received: "));
        }
      }
    }
    // Reached only when the layout id is missing from the table. A known id either returns a
    // binding or throws in its case above.
    return null;
  }

  /**
   * The overload for layouts whose content spans several root views. For every layout id, known or
   * not, it ends by returning null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null at once, before any lookup, so the index-0 read below never runs
    // on it.
    if(views.length == 0) {
      return null;
    }
    // This uses the same index table as the single-view overload, but the index serves only to
    // decide whether the tag check runs.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout whose first root lacks a tag still
      // throws, even though no binding is built afterwards.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No multi-view binding is built for any layout in this table, so callers get null whenever no
    // exception was thrown above.
    return null;
  }

  /**
   * Turns a numeric binding id into its property name. An id with no entry returns null, because
   * that is what SparseArray.get returns for a missing key.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // Reading sKeys here is what first initializes InnerBrLookup, so its table is built on the
    // first conversion rather than when this mapper's class loads.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * This holder class keeps the id-to-name table apart from the layout table. The table is filled
   * in its own static block when the class initializes.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 2 matches the two put calls below.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);
    static {
      // Id 0 maps to "_all". The other entry takes its key from BR.activity, so its numeric id
      // follows that constant.
      sKeys.put(0, "_all");
      sKeys.put(BR.activity, "activity");
    }
  }

  /**
   * Maps a tag string back to a layout id, using 0 to mean "unknown", the same marker the index
   * table uses.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag is answered with 0 before the lookup is reached.
    if (tag == null) {
      return 0;
    }
    // The cast throws ClassCastException if byTag holds a value other than an Integer for this
    // tag. A missing tag gives null and is handled on the next line.
    Integer tmpVal = (Integer) LayoutTagIds.byTag.get(tag);
    // Converts a missing entry to 0 rather than unboxing null, which would throw a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }
}
