package com.fenritro.pixelcolor;

import binding.ActivityMainBinding;
import binding.ActivitySplashBinding;
import binding.DailogEarnedBinding;
import binding.DialogChooseEffectBinding;
import binding.DialogChooseEffectThreeBinding;
import binding.DialogDeleteBinding;
import binding.DialogLongPressBinding;
import binding.DialogRateBinding;
import binding.DialogRestartBinding;
import binding.DialogRewardBinding;
import binding.DialogTipsBinding;
import binding.DialogWatchBinding;
import binding.FragmentBadgesBinding;
import binding.FragmentColorBinding;
import binding.FragmentConvertBinding;
import binding.FragmentCreateBinding;
import binding.FragmentDailyBinding;
import binding.FragmentEdit2Binding;
import binding.FragmentEditBinding;
import binding.FragmentEditTestBinding;
import binding.FragmentEditThreeBinding;
import binding.FragmentFinishBinding;
import binding.FragmentFinishThreeBinding;
import binding.FragmentGatherBinding;
import binding.FragmentGatherListBinding;
import binding.FragmentGuideBinding;
import binding.FragmentLibraryBinding;
import binding.FragmentLibraryListBinding;
import binding.FragmentMainBinding;
import binding.FragmentSettingBinding;
import binding.FragmentTestBinding;
import binding.FragmentWorkBinding;
import binding.FragmentWorkListBinding;
import binding.ItemAlbumDetailBinding;
import binding.ItemBadgesBinding;
import binding.ItemBannerBinding;
import binding.ItemChooseColorBinding;
import binding.ItemDailyThumbnailBinding;
import binding.ItemGatherBinding;
import binding.ItemMonthBinding;
import binding.ItemThumbnailBinding;

import util.StringUtils;
import layout.LayoutTagIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout resource ids and root-view tags to its binding classes, with 0 meaning
 * no match throughout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds;
  // layout resource id -> index of the binding in the switch below
  static {
    // The initial capacity of 41 equals the number of entries put below; adding more layouts only
    // makes the array grow.
    final android.util.SparseIntArray tmp = new android.util.SparseIntArray(41);
    // Each value here must match a case label in b; changing or inserting an index without the
    // same change in the switch sends that layout to the wrong binding or to none.
    tmp.put(2131492894, 1);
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
    // The field is assigned only after every entry has been put, inside the static initialiser.
    layoutIds = tmp;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added; a new list is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view, or returns null when layoutId is not listed in
   * layoutIds.
   */
  @Override
  public final ViewDataBinding b(int layoutId, View view) {
    // SparseIntArray.get returns 0 for a key that was never put, so any layout id not listed above
    // yields 0 and falls through to return null; the indices start at 1 so that 0 never names a
    // real case.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is read only for listed layouts, so a null tag throws for those, while an unlisted
      // layout id returns null without the view being touched.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases 1 to 41 cover every value put in layoutIds, so a listed id always reaches a case
      // that either returns a binding or throws.
      switch(localizedLayoutId) {
        case  1: {
          // The root view's tag must equal "layout/<name>_0" exactly; calling equals on the
          // literal returns false for a tag of another type instead of throwing.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(view);
          }
          // A listed layout whose root carries a different tag is treated as an error, not a miss:
          // this throws rather than returning null, so callers can tell a bad tag from an unlisted
          // layout.
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for activity_main is invalid. Received: "));
        }
        case  2: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for activity_splash is invalid. Received: "));
        }
        case  3: {
          if ("layout/dailog_earned_0".equals(tag)) {
            return new DailogEarnedBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dailog_earned is invalid. Received: "));
        }
        case  4: {
          if ("layout/dialog_choose_effect_0".equals(tag)) {
            return new DialogChooseEffectBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_choose_effect is invalid. Received: "));
        }
        case  5: {
          if ("layout/dialog_choose_effect_three_0".equals(tag)) {
            return new DialogChooseEffectThreeBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_choose_effect_three is invalid. Received: "));
        }
        case  6: {
          if ("layout/dialog_delete_0".equals(tag)) {
            return new DialogDeleteBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_delete is invalid. Received: "));
        }
        case  7: {
          if ("layout/dialog_long_press_0".equals(tag)) {
            return new DialogLongPressBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_long_press is invalid. Received: "));
        }
        case  8: {
          if ("layout/dialog_rate_0".equals(tag)) {
            return new DialogRateBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_rate is invalid. Received: "));
        }
        case  9: {
          if ("layout/dialog_restart_0".equals(tag)) {
            return new DialogRestartBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_restart is invalid. Received: "));
        }
        case  10: {
          if ("layout/dialog_reward_0".equals(tag)) {
            return new DialogRewardBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_reward is invalid. Received: "));
        }
        case  11: {
          if ("layout/dialog_tips_0".equals(tag)) {
            return new DialogTipsBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_tips is invalid. Received: "));
        }
        case  12: {
          if ("layout/dialog_watch_0".equals(tag)) {
            return new DialogWatchBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_watch is invalid. Received: "));
        }
        case  13: {
          if ("layout/fragment_badges_0".equals(tag)) {
            return new FragmentBadgesBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_badges is invalid. Received: "));
        }
        case  14: {
          if ("layout/fragment_color_0".equals(tag)) {
            return new FragmentColorBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_color is invalid. Received: "));
        }
        case  15: {
          if ("layout/fragment_convert_0".equals(tag)) {
            return new FragmentConvertBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_convert is invalid. Received: "));
        }
        case  16: {
          if ("layout/fragment_create_0".equals(tag)) {
            return new FragmentCreateBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_create is invalid. Received: "));
        }
        case  17: {
          if ("layout/fragment_daily_0".equals(tag)) {
            return new FragmentDailyBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_daily is invalid. Received: "));
        }
        case  18: {
          if ("layout/fragment_edit_0".equals(tag)) {
            return new FragmentEditBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_edit is invalid. Received: "));
        }
        case  19: {
          if ("layout/fragment_edit2_0".equals(tag)) {
            return new FragmentEdit2Binding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_edit2 is invalid. Received: "));
        }
        case  20: {
          if ("layout/fragment_edit_test_0".equals(tag)) {
            return new FragmentEditTestBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_edit_test is invalid. Received: "));
        }
        case  21: {
          if ("layout/fragment_edit_three_0".equals(tag)) {
            return new FragmentEditThreeBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_edit_three is invalid. Received: "));
        }
        case  22: {
          if ("layout/fragment_finish_0".equals(tag)) {
            return new FragmentFinishBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_finish is invalid. Received: "));
        }
        case  23: {
          if ("layout/fragment_finish_three_0".equals(tag)) {
            return new FragmentFinishThreeBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_finish_three is invalid. Received: "));
        }
        case  24: {
          if ("layout/fragment_gather_0".equals(tag)) {
            return new FragmentGatherBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_gather is invalid. Received: "));
        }
        case  25: {
          if ("layout/fragment_gather_list_0".equals(tag)) {
            return new FragmentGatherListBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_gather_list is invalid. Received: "));
        }
        case  26: {
          if ("layout/fragment_guide_0".equals(tag)) {
            return new FragmentGuideBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_guide is invalid. Received: "));
        }
        case  27: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_library is invalid. Received: "));
        }
        case  28: {
          if ("layout/fragment_library_list_0".equals(tag)) {
            return new FragmentLibraryListBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_library_list is invalid. Received: "));
        }
        case  29: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_main is invalid. Received: "));
        }
        case  30: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_setting is invalid. Received: "));
        }
        case  31: {
          if ("layout/fragment_test_0".equals(tag)) {
            return new FragmentTestBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_test is invalid. Received: "));
        }
        case  32: {
          if ("layout/fragment_work_0".equals(tag)) {
            return new FragmentWorkBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_work is invalid. Received: "));
        }
        case  33: {
          if ("layout/fragment_work_list_0".equals(tag)) {
            return new FragmentWorkListBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_work_list is invalid. Received: "));
        }
        case  34: {
          if ("layout/item_album_detail_0".equals(tag)) {
            return new ItemAlbumDetailBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_album_detail is invalid. Received: "));
        }
        case  35: {
          if ("layout/item_badges_0".equals(tag)) {
            return new ItemBadgesBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_badges is invalid. Received: "));
        }
        case  36: {
          if ("layout/item_banner_0".equals(tag)) {
            return new ItemBannerBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_banner is invalid. Received: "));
        }
        case  37: {
          if ("layout/item_choose_color_0".equals(tag)) {
            return new ItemChooseColorBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_choose_color is invalid. Received: "));
        }
        case  38: {
          if ("layout/item_daily_thumbnail_0".equals(tag)) {
            return new ItemDailyThumbnailBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_daily_thumbnail is invalid. Received: "));
        }
        case  39: {
          if ("layout/item_gather_0".equals(tag)) {
            return new ItemGatherBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_gather is invalid. Received: "));
        }
        case  40: {
          if ("layout/item_month_0".equals(tag)) {
            return new ItemMonthBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_month is invalid. Received: "));
        }
        case  41: {
          if ("layout/item_thumbnail_0".equals(tag)) {
            return new ItemThumbnailBinding(view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for item_thumbnail is invalid. Received: "));
        }
      }
    }
    // Reached only for layout ids absent from layoutIds.
    return null;
  }

  /**
   * Multi-root variant; note the parameter order is the views array first, then the layout id.
   */
  @Override
  public final ViewDataBinding c(View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] below is never read out of range.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for a listed layout a null tag throws, and any other
      // tag still ends in null, since no case here builds a binding from several views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to a layout id, returning 0 when there is none.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 without consulting the tag table.
    if (tag == null) {
      return 0;
    }
    // The cast expects byTag to hold Integer values; a value of another type would throw
    // ClassCastException here.
    Integer tmpVal = (Integer) LayoutTagIds.byTag.get(tag);
    // An unknown tag maps to 0, the same result as a null tag, so callers cannot tell the two
    // apart; the null test guards the unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }
}
