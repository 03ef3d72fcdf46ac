/*
 * Reacts to changes of the edit screen's observed values, choosing what to do from the type fixed
 * at construction, so each instance serves one value stream of the EditFragment. Each branch casts
 * the incoming value and updates views reached through fragment.binding, reading extra state from
 * fragment.viewModel where a shared view depends on two values. Count badges follow one sizing
 * rule: zero shows "AD", 1 to 9 a square badge, 10 and above a wider one. Case 4 loads the puzzle
 * into the surface view. Case 12 tracks color completion, builds the color pager once, and runs
 * the finish sequence when nothing is pending. The default branch redraws and pages to the
 * selected color.
 */
package app.pixelcolor.ui2;

import com.fenritro.pixelcolor.R;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.BaseIcon;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.EditFragment;
import com.fenritro.pixelcolor.view.EditSurfaceView;

import app.glide.GlideRequestManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.Glide;
import listener.ZoomEndListener;
import app.listener.ScaleAnimListener;
import app.listener.ZoomAnimUpdateListener;
import app.pixel.ActionTask;
import app.pixelcolor.ui.ColorPagerAdapter;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.text.FileNameUtils;
import util.StringUtils;
import app.util.compat.CompatUtils;

import java.util.ArrayList;
import java.util.List;
import app.util.ScreenUtils;

// Observes the edit screen's live values; type selects which value is handled.
public final class EditFragmentObserver2 implements androidx.lifecycle.Observer {
   /**
    * Picks the branch of onChanged. Values 0 to 12 have their own case; any other value falls to
    * the default branch, which expects an Integer color index.
    */
   public final int type;

   /**
    * Fragment whose binding, viewModel, handlers and fields the branches read and write; it is
    * held for the observer's lifetime.
    */
   public final EditFragment fragment;

   public EditFragmentObserver2(EditFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   /**
    * The value is cast to the type the active branch expects, so a wrong type throws
    * ClassCastException, and a null throws NullPointerException in every branch that unboxes it
    * without checking.
    */
   @Override
   public final void onChanged(Object value) {
      EditFragment fragment = this.fragment;
      switch(this.type) {
      // Swaps the close icon by flag, then restores clickability, which the completion sequence in
      // case 12 turns off.
      case 0:
         Boolean closeEnabled = (Boolean)value;
         fragment.getClass();
         if (closeEnabled) {
            fragment.binding.closeImage.setImageResource(2131165411);
         } else {
            fragment.binding.closeImage.setImageResource(2131165412);
         }

         if (!fragment.binding.closeImage.isClickable()) {
            fragment.binding.closeImage.setClickable(true);
         }
         break;
      case 1:
         Boolean firstSelected = (Boolean)value;
         fragment.getClass();
         if (firstSelected) {
            fragment.binding.thumbImage.setImageResource(2131165414);
            fragment.binding.nextImage.setBackgroundResource(2131165301);
            fragment.binding.nextImage.setImageResource(2131165414);
            if (fragment.viewModel.boomNum.getValue() != null) {
               // captionText is sized from boomNum: above 9 gives a 26 by 35 dp box, 1 to 9 a 26
               // dp square, and 0 or less shows "AD" at 35 dp wide. For example, boomNum 12 gives
               // a 35 dp wide box reading "12", and boomNum 0 gives "AD".
               ViewGroup.MarginLayoutParams firstParams = (ConstraintLayout.LayoutParams)fragment.binding.captionText.getLayoutParams();
               if ((Integer)fragment.viewModel.boomNum.getValue() > 0) {
                  if ((Integer)fragment.viewModel.boomNum.getValue() > 9) {
                     firstParams.height = ScreenUtils.dpToPx(26.0F);
                     firstParams.width = ScreenUtils.dpToPx(35.0F);
                     fragment.binding.captionText.setLayoutParams(firstParams);
                  } else {
                     firstParams.height = ScreenUtils.dpToPx(26.0F);
                     firstParams.width = ScreenUtils.dpToPx(26.0F);
                     fragment.binding.captionText.setLayoutParams(firstParams);
                  }

                  fragment.binding.captionText.setText(String.valueOf(fragment.viewModel.boomNum.getValue()));
               } else {
                  firstParams.height = ScreenUtils.dpToPx(26.0F);
                  firstParams.width = ScreenUtils.dpToPx(35.0F);
                  fragment.binding.captionText.setLayoutParams(firstParams);
                  fragment.binding.captionText.setText("AD");
               }
            }

            // Shown whenever the first option is selected, even when firstCount.getValue() is null.
            if (fragment.binding.bottomLayout.getVisibility() != 0) {
               fragment.binding.bottomLayout.setVisibility(0);
            }
         } else {
            // Deselecting changes only the thumb image; captionText keeps whatever the last
            // selection wrote into it.
            fragment.binding.thumbImage.setImageResource(2131165413);
            // Hidden only when secondEnabled.getValue() is explicitly false; a null value leaves the
            // bottom layout as it was.
            if (fragment.viewModel.isBoomEnabled.getValue() != null && (Boolean)fragment.viewModel.isBoomEnabled.getValue() == false) {
               fragment.binding.bottomLayout.setVisibility(8);
            }
         }
         break;
      case 2:
         Boolean secondSelected = (Boolean)value;
         fragment.getClass();
         // Mirrors case 1 for iconImage and bucketNum, but a count above 9 gets a 40 dp wide
         // caption instead of 35 dp.
         if (secondSelected) {
            fragment.binding.iconImage.setImageResource(2131165419);
            fragment.binding.nextImage.setBackgroundResource(2131165302);
            fragment.binding.nextImage.setImageResource(2131165419);
            if (fragment.viewModel.bucketNum.getValue() != null) {
               ViewGroup.MarginLayoutParams secondParams = (ConstraintLayout.LayoutParams)fragment.binding.captionText.getLayoutParams();
               if ((Integer)fragment.viewModel.bucketNum.getValue() > 0) {
                  if ((Integer)fragment.viewModel.bucketNum.getValue() > 9) {
                     secondParams.height = ScreenUtils.dpToPx(26.0F);
                     secondParams.width = ScreenUtils.dpToPx(40.0F);
                     fragment.binding.captionText.setLayoutParams(secondParams);
                  } else {
                     secondParams.height = ScreenUtils.dpToPx(26.0F);
                     secondParams.width = ScreenUtils.dpToPx(26.0F);
                     fragment.binding.captionText.setLayoutParams(secondParams);
                  }

                  fragment.binding.captionText.setText(String.valueOf(fragment.viewModel.bucketNum.getValue()));
               } else {
                  secondParams.height = ScreenUtils.dpToPx(26.0F);
                  secondParams.width = ScreenUtils.dpToPx(35.0F);
                  fragment.binding.captionText.setLayoutParams(secondParams);
                  fragment.binding.captionText.setText("AD");
               }

               // Unlike case 1, the bottom layout is made visible only when secondCount.getValue() is
               // non-null.
               if (fragment.binding.bottomLayout.getVisibility() != 0) {
                  fragment.binding.bottomLayout.setVisibility(0);
               }
            }
         } else {
            fragment.binding.iconImage.setImageResource(2131165418);
            // Hidden only when firstEnabled.getValue() is explicitly false.
            if (fragment.viewModel.isHintEnabled.getValue() != null && (Boolean)fragment.viewModel.isHintEnabled.getValue() == false) {
               fragment.binding.bottomLayout.setVisibility(8);
            }
         }
         break;
      case 3:
         Boolean badgeOn = (Boolean)value;
         fragment.getClass();
         // Only the badge image changes; clickability is left as case 12 or other code set it.
         if (badgeOn) {
            fragment.binding.badgeImage.setImageResource(2131165424);
         } else {
            fragment.binding.badgeImage.setImageResource(2131165423);
         }
         break;
      case 4:
         PixelData data = (PixelData)value;
         // The footer fades out while the status bar slides in from the top and the content slides
         // in from the bottom, both decelerating, before the surface view receives the pixel data.
         fragment.binding.actionImage.setVisibility(8);
         fragment.binding.footerLayout.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.edit_fade_out));
         fragment.binding.footerLayout.setVisibility(8);
         Animation statusAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_in_from_top);
         statusAnimation.setInterpolator(new DecelerateInterpolator());
         fragment.binding.statusLayout.startAnimation(statusAnimation);
         Animation contentAnimation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_in_from_bottom);
         contentAnimation.setInterpolator(new DecelerateInterpolator());
         fragment.binding.contentLayout.startAnimation(contentAnimation);
         fragment.binding.surfaceView.setPixelData(data);
         int columnCount = data.col;
         // For a pro order the background path is "/pc_dl/" appended to the builder, then the data
         // name plus "_bg.png". decodeFile returns null for a missing or unreadable file, and in
         // that case no special bitmap is set.
         if (fragment.isProOrder) {
            StringBuilder pathBuilder = new StringBuilder();
            StringUtils.appendPath(pathBuilder, "/pc_dl/");
            Bitmap background = BitmapFactory.decodeFile(pathBuilder.append(data.name).append("_bg.png").toString());
            if (background != null) {
               fragment.binding.surfaceView.setSpecialBitmap(background);
            }
         }

         // The fragment itself receives the surface view's edit callbacks.
         fragment.binding.surfaceView.setEditViewListener(fragment);
         // Until the "keyIsTipsDialogShow" preference is true, every new pixel data posts
         // EditFragmentTask type 4 on fragment.handler to run 500 ms later.
         if (!AppPrefs.prefs.getBoolean("keyIsTipsDialogShow", false)) {
            fragment.handler.postDelayed(new EditFragmentTask(fragment, 4), 500L);
         }
         break;
      case 5:
         Integer ignoredCount = (Integer)value;
         fragment.getClass();
         break;
      case 6:
         Integer firstBadgeCount = (Integer)value;
         FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams)fragment.binding.titleText.getLayoutParams();
         // The badge is 16 dp tall in every branch. Zero shows "AD" in one font at 11 dip, because
         // unit 1 is TypedValue.COMPLEX_UNIT_DIP, and is 22 dp wide. 1 to 9 use another font at 12
         // dip in a 16 dp square. 10 and up keep that font at 22 dp wide. A negative count lands
         // in the under-10 branch and is shown as a number.
         if (firstBadgeCount == 0) {
            titleParams.height = ScreenUtils.dpToPx(16.0F);
            titleParams.width = ScreenUtils.dpToPx(22.0F);
            fragment.binding.titleText.setLayoutParams(titleParams);
            fragment.binding.titleText.setTypeface(ResourcesCompat.getFont(fragment.getContext(), 2131230723));
            fragment.binding.titleText.setTextSize(1, 11.0F);
            fragment.binding.titleText.setText("AD");
         } else if (firstBadgeCount < 10) {
            titleParams.height = ScreenUtils.dpToPx(16.0F);
            titleParams.width = ScreenUtils.dpToPx(16.0F);
            fragment.binding.titleText.setLayoutParams(titleParams);
            fragment.binding.titleText.setTypeface(ResourcesCompat.getFont(fragment.getContext(), 2131230728));
            fragment.binding.titleText.setTextSize(1, 12.0F);
            fragment.binding.titleText.setText(String.valueOf(firstBadgeCount));
         } else {
            titleParams.height = ScreenUtils.dpToPx(16.0F);
            titleParams.width = ScreenUtils.dpToPx(22.0F);
            fragment.binding.titleText.setLayoutParams(titleParams);
            fragment.binding.titleText.setTypeface(ResourcesCompat.getFont(fragment.getContext(), 2131230728));
            fragment.binding.titleText.setTextSize(1, 12.0F);
            fragment.binding.titleText.setText(String.valueOf(firstBadgeCount));
         }

         // The shared caption is rewritten from boomNum only when isHintEnabled holds true and
         // boomNum is non-null. Sizing follows case 1, except a count above 9 gets 40 dp width
         // here and 35 dp there.
         if (fragment.viewModel.isHintEnabled.getValue() != null && fragment.viewModel.boomNum.getValue() != null && (Boolean)fragment.viewModel.isHintEnabled.getValue()) {
            ViewGroup.MarginLayoutParams firstCaptionParams = (ConstraintLayout.LayoutParams)fragment.binding.captionText.getLayoutParams();
            if ((Integer)fragment.viewModel.boomNum.getValue() > 0) {
               if ((Integer)fragment.viewModel.boomNum.getValue() > 9) {
                  firstCaptionParams.height = ScreenUtils.dpToPx(26.0F);
                  firstCaptionParams.width = ScreenUtils.dpToPx(40.0F);
                  fragment.binding.captionText.setLayoutParams(firstCaptionParams);
               } else {
                  firstCaptionParams.height = ScreenUtils.dpToPx(26.0F);
                  firstCaptionParams.width = ScreenUtils.dpToPx(26.0F);
                  fragment.binding.captionText.setLayoutParams(firstCaptionParams);
               }

               fragment.binding.captionText.setText(String.valueOf(fragment.viewModel.boomNum.getValue()));
            } else {
               firstCaptionParams.height = ScreenUtils.dpToPx(26.0F);
               firstCaptionParams.width = ScreenUtils.dpToPx(35.0F);
               fragment.binding.captionText.setLayoutParams(firstCaptionParams);
               fragment.binding.captionText.setText("AD");
            }
         }
         break;
      case 7:
         List<View> views = (List)value;
         fragment.getClass();
         views.size();
         // The header is emptied first so that repeated emissions replace its views instead of
         // stacking them.
         fragment.binding.headerLayout.removeAllViews();

         for(View view : views) {
            if (view != null) {
               RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(-1, -1);
               view.getParent();
               // addView throws IllegalStateException for a child that already has a parent, so
               // the current parent is cleared entirely. That also removes any of its other
               // children. Null entries in the list are skipped.
               if (view.getParent() != null) {
                  ((ViewGroup)view.getParent()).removeAllViews();
               }

               fragment.binding.headerLayout.addView(view);
            }
         }

         // The banner is requested after the header views are in place, even when the list was
         // empty.
         DoodleAds.showBanner(true);
         break;
      case 8:
         Integer secondBadgeCount = (Integer)value;
         FrameLayout.LayoutParams subtitleParams = (FrameLayout.LayoutParams)fragment.binding.subtitleText.getLayoutParams();
         // Same badge rules as case 6, applied to subtitleText.
         if (secondBadgeCount == 0) {
            subtitleParams.height = ScreenUtils.dpToPx(16.0F);
            subtitleParams.width = ScreenUtils.dpToPx(22.0F);
            fragment.binding.subtitleText.setLayoutParams(subtitleParams);
            fragment.binding.subtitleText.setTypeface(ResourcesCompat.getFont(fragment.getContext(), 2131230723));
            fragment.binding.subtitleText.setTextSize(1, 11.0F);
            fragment.binding.subtitleText.setText("AD");
         } else if (secondBadgeCount < 10) {
            subtitleParams.height = ScreenUtils.dpToPx(16.0F);
            subtitleParams.width = ScreenUtils.dpToPx(16.0F);
            fragment.binding.subtitleText.setLayoutParams(subtitleParams);
            fragment.binding.subtitleText.setTypeface(ResourcesCompat.getFont(fragment.getContext(), 2131230728));
            fragment.binding.subtitleText.setTextSize(1, 12.0F);
            fragment.binding.subtitleText.setText(String.valueOf(secondBadgeCount));
         } else {
            subtitleParams.height = ScreenUtils.dpToPx(16.0F);
            subtitleParams.width = ScreenUtils.dpToPx(22.0F);
            fragment.binding.subtitleText.setLayoutParams(subtitleParams);
            fragment.binding.subtitleText.setTypeface(ResourcesCompat.getFont(fragment.getContext(), 2131230728));
            fragment.binding.subtitleText.setTextSize(1, 12.0F);
            fragment.binding.subtitleText.setText(String.valueOf(secondBadgeCount));
         }

         // The caption is rewritten from bucketNum only when isBoomEnabled holds true. Unlike case
         // 2, a zero count here gets a 40 dp wide "AD" box.
         if (fragment.viewModel.isBoomEnabled.getValue() != null && fragment.viewModel.bucketNum.getValue() != null && (Boolean)fragment.viewModel.isBoomEnabled.getValue()) {
            ViewGroup.MarginLayoutParams secondCaptionParams = (ConstraintLayout.LayoutParams)fragment.binding.captionText.getLayoutParams();
            if ((Integer)fragment.viewModel.bucketNum.getValue() > 0) {
               if ((Integer)fragment.viewModel.bucketNum.getValue() > 9) {
                  secondCaptionParams.height = ScreenUtils.dpToPx(26.0F);
                  secondCaptionParams.width = ScreenUtils.dpToPx(40.0F);
                  fragment.binding.captionText.setLayoutParams(secondCaptionParams);
               } else {
                  secondCaptionParams.height = ScreenUtils.dpToPx(26.0F);
                  secondCaptionParams.width = ScreenUtils.dpToPx(26.0F);
                  fragment.binding.captionText.setLayoutParams(secondCaptionParams);
               }

               fragment.binding.captionText.setText(String.valueOf(fragment.viewModel.bucketNum.getValue()));
            } else {
               secondCaptionParams.height = ScreenUtils.dpToPx(26.0F);
               secondCaptionParams.width = ScreenUtils.dpToPx(40.0F);
               fragment.binding.captionText.setLayoutParams(secondCaptionParams);
               fragment.binding.captionText.setText("AD");
            }
         }
         break;
      case 9:
         Integer thirdCount = (Integer)value;
         FrameLayout.LayoutParams countParams = (FrameLayout.LayoutParams)fragment.binding.countText.getLayoutParams();
         // Same three-way badge rule as cases 6 and 8, applied to countText; no caption is
         // touched.
         if (thirdCount == 0) {
            countParams.height = ScreenUtils.dpToPx(16.0F);
            countParams.width = ScreenUtils.dpToPx(22.0F);
            fragment.binding.countText.setLayoutParams(countParams);
            fragment.binding.countText.setTypeface(ResourcesCompat.getFont(fragment.getContext(), 2131230723));
            fragment.binding.countText.setTextSize(1, 11.0F);
            fragment.binding.countText.setText("AD");
         } else if (thirdCount < 10) {
            countParams.height = ScreenUtils.dpToPx(16.0F);
            countParams.width = ScreenUtils.dpToPx(16.0F);
            fragment.binding.countText.setLayoutParams(countParams);
            fragment.binding.countText.setTypeface(ResourcesCompat.getFont(fragment.getContext(), 2131230728));
            fragment.binding.countText.setTextSize(1, 12.0F);
            fragment.binding.countText.setText(String.valueOf(thirdCount));
         } else {
            countParams.height = ScreenUtils.dpToPx(16.0F);
            countParams.width = ScreenUtils.dpToPx(22.0F);
            fragment.binding.countText.setLayoutParams(countParams);
            fragment.binding.countText.setTypeface(ResourcesCompat.getFont(fragment.getContext(), 2131230728));
            fragment.binding.countText.setTextSize(1, 12.0F);
            fragment.binding.countText.setText(String.valueOf(thirdCount));
         }
         break;
      case 10:
         Boolean ignoredFlag = (Boolean)value;
         fragment.getClass();
         break;
      case 11:
         Boolean showReward = (Boolean)value;
         fragment.getClass();
         // A true value clears isLoaded and plays an animated GIF resource in actionImage through
         // Glide. A false value changes nothing; case 4 is where actionImage is hidden again.
         if (showReward) {
            fragment.viewModel.isLoaded.setValue(false);
            ((GlideRequestManager)Glide.with(fragment.getContext())).asGif().load(Integer.valueOf(2131165483)).into(fragment.binding.actionImage);
            fragment.binding.actionImage.setVisibility(0);
         }
         break;
      case 12:
         List<BaseIcon> icons = (List)value;
         fragment.getClass();
         // A null list is ignored. lastStep becomes the number of colors. Each icon whose percent
         // is exactly 1.0 marks its index in the surface's colorCompleteList, so that list must be
         // at least as long as icons. The rest are counted into pendingStep. For example, 12 icons
         // with 9 complete give lastStep 12 and pendingStep 3.
         if (icons != null) {
            int iconCount = icons.size();
            fragment.lastStep = icons.size();
            ArrayList pending = new ArrayList();

            for(int index = 0; index < icons.size(); ++index) {
               if (((BaseIcon)icons.get(index)).percent == 1.0F) {
                  PixelData pixelData = fragment.binding.surfaceView.pixelData;
                  if (pixelData != null && pixelData.colorCompleteList != null) {
                     pixelData.colorCompleteList.set(index, 1);
                  }
               } else {
                  pending.add((BaseIcon)icons.get(index));
               }
            }

            fragment.pendingStep = pending.size();
            pending.clear();
            int total = icons.size();
            // The pager adapter is built only once per fragment; later emissions only refresh
            // completion. All four branches set surfaceView.ready. One row of colors, up to 7 on a
            // tablet or 5 on a phone, uses aspect ratio "h,7:1" or "h,5:1". A tablet with more
            // colors uses "h,7:2". A phone with more than 5 keeps the layout's ratio and only
            // invalidates the surface.
            if (fragment.pickerView == null) {
               // Colors per row: 7 on tablets, 5 otherwise.
               int columns;
               if (AppUtils.isTablet()) {
                  columns = fragment.lastStep;
                  int tabletColumns = 7;
                  if (columns <= 7) {
                     fragment.binding.surfaceView.ready = true;
                     ConstraintLayout.LayoutParams oneRowParams = (ConstraintLayout.LayoutParams)fragment.binding.viewPager.getLayoutParams();
                     oneRowParams.dimensionRatio = "h,7:1";
                     fragment.binding.viewPager.setLayoutParams(oneRowParams);
                     columns = tabletColumns;
                  } else {
                     fragment.binding.surfaceView.ready = true;
                     ConstraintLayout.LayoutParams twoRowParams = (ConstraintLayout.LayoutParams)fragment.binding.viewPager.getLayoutParams();
                     twoRowParams.dimensionRatio = "h,7:2";
                     fragment.binding.viewPager.setLayoutParams(twoRowParams);
                     columns = tabletColumns;
                  }
               } else {
                  columns = fragment.lastStep;
                  int phoneColumns = 5;
                  if (columns <= 5) {
                     fragment.binding.surfaceView.ready = true;
                     ConstraintLayout.LayoutParams phoneRowParams = (ConstraintLayout.LayoutParams)fragment.binding.viewPager.getLayoutParams();
                     phoneRowParams.dimensionRatio = "h,5:1";
                     fragment.binding.viewPager.setLayoutParams(phoneRowParams);
                     columns = phoneColumns;
                  } else {
                     EditSurfaceView readySurface = fragment.binding.surfaceView;
                     readySurface.ready = true;
                     readySurface.postInvalidate();
                     columns = phoneColumns;
                  }
               }

               fragment.pickerView = new ColorPagerAdapter(fragment.getChildFragmentManager(), 0);
               // Each page holds two rows, so pageCount = ceil(total / (columns * 2)). For
               // example, 23 colors on a phone give ceil(23 / 10) = 3 pages, and 14 on a tablet
               // give exactly 1.
               fragment.pickerView.pageCount = (int)Math.ceil((double)((float)total / ((float)columns * 2.0F)));
               fragment.binding.viewPager.setAdapter(fragment.pickerView);
               // savedPage.getValue() is divided by the same colors-per-page count, 14 or 10; 12 on a
               // phone gives page 1. The false here differs from the true passed in the default
               // branch.
               if (fragment.viewModel.selectedIndex.getValue() != null) {
                  int perPage;
                  if (AppUtils.isTablet()) {
                     perPage = 14;
                  } else {
                     perPage = 10;
                  }

                  fragment.binding.viewPager.setCurrentItem((Integer)fragment.viewModel.selectedIndex.getValue() / perPage, false);
               }

               fragment.binding.pageIndicator.setViewPager(fragment.binding.viewPager);
            }

            // Every color is done: lock the screen, zoom out and save the thumbnail.
            if (fragment.pendingStep == 0) {
               if (fragment.getArguments().getString("album", "").length() > 0) {
                  if (fragment.binding.surfaceView.pixelData.name.endsWith("_8")) {
                     fragment.getArguments().getString("album");
                     fragment.getArguments().getString("album");
                  }

                  fragment.getArguments().getString("album");
                  String albumPixelName = fragment.binding.surfaceView.pixelData.name;
               } else {
                  String pixelName = fragment.binding.surfaceView.pixelData.name;
               }

               // Setting restoring, blocking surface input and making the controls unclickable
               // keep touches out while the finish sequence runs. Messages with what 0 are dropped
               // from timerHandler.
               fragment.restoring = true;
               fragment.binding.surfaceView.interactive = false;
               fragment.binding.infoCard.setClickable(false);
               fragment.binding.closeImage.setClickable(false);
               fragment.binding.badgeImage.setClickable(false);
               fragment.binding.thumbImage.setClickable(false);
               fragment.binding.iconImage.setClickable(false);
               fragment.binding.animationView.setVisibility(8);
               fragment.timerHandler.removeMessages(0);
               EditSurfaceView surface = fragment.binding.surfaceView;
               float maxScale = surface.maxScale;
               surface.interactive = false;
               // The current effective scale, baseScale times pinchScale, is folded into baseScale
               // and the pinch is reset to 1, so ratio = maxScale / scale is what the update
               // listener applies. For example, base 2, pinch 1.5 and max 6 give scale 3 and ratio
               // 2.
               float scale = surface.baseScale * surface.pinchScale;
               float ratio = maxScale / scale;
               surface.baseScale = scale;
               surface.pinchScale = 1.0F;
               surface.savedMatrix.set(surface.fitMatrix);
               RectF src = new RectF();
               RectF dst = new RectF();
               src.set(0.0F, (surface.viewHeight - surface.viewWidth) / 2.0F, (float)surface.viewWidth, (surface.viewHeight - surface.viewWidth) / 2.0F + (float)surface.viewWidth);
               // dst is the centered square of side viewWidth. On a 1080 by 1920 view it spans top
               // 420 to bottom 1500.
               dst.set(0.0F, (surface.viewHeight - surface.viewWidth) / 2.0F, (float)surface.viewWidth, (surface.viewHeight - surface.viewWidth) / 2.0F + (float)surface.viewWidth);
               Matrix matrix = new Matrix();
               // The animated value runs from 0 to 500 over 500 ms; ZoomEndListener receives
               // maxScale for the end of the zoom.
               ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 500.0F);
               animator.setDuration(500L);
               animator.addUpdateListener(new ZoomAnimUpdateListener(surface, ratio, matrix, dst, 2));
               animator.addListener(new ZoomEndListener(surface, maxScale, 0));
               animator.start();
               fragment.binding.closeImage.setVisibility(8);
               fragment.binding.statusLayout.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_out_to_top));
               fragment.binding.statusLayout.setVisibility(8);
               fragment.binding.contentLayout.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_out_to_bottom));
               fragment.binding.contentLayout.setVisibility(4);
               // bottomLayout slides out only when it is visible, so an already hidden bar does
               // not play the exit animation.
               if (fragment.binding.bottomLayout.getVisibility() == 0) {
                  fragment.binding.bottomLayout.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_out_to_bottom));
                  fragment.binding.bottomLayout.setVisibility(4);
               }

               // The finished pixel state is saved before the thumbnail is rendered. Low-memory
               // devices use renderBitmap without a target width; others render at screen width
               // minus 60 dp.
               fragment.pixelViewModel.savePixelData(fragment.binding.surfaceView.getUpdatePixel(), false);
               Bitmap bitmap;
               if (AppUtils.isLowMemoryDevice()) {
                  bitmap = CompatUtils.renderBitmap(fragment.binding.surfaceView.getUpdatePixel(), fragment.isProOrder);
               } else {
                  bitmap = CompatUtils.renderProgressBitmap(fragment.binding.surfaceView.getUpdatePixel(), ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60.0F), fragment.isProOrder);
               }

               // The builder holds the pixel name plus "_", and concatNumber receives the
               // "version" argument plus one with ".png". A missing argument reads as 0 from
               // getInt, so 1 is passed. The bitmap is saved asynchronously under "pc_thumbnail",
               // and ActionTask type 2 gets the fragment and bitmap.
               String name = fragment.binding.surfaceView.pixelData.name;
               String separator = "_";
               Context context = MainApplication.instance;
               StringBuilder builder = new StringBuilder();
               StringBuilder appended = builder.append(name);
               appended.append(separator);
               String folder = "pc_thumbnail";
               CompatUtils.saveBitmapAsync(bitmap, folder, FileNameUtils.concatNumber(builder, fragment.getArguments().getInt("version") + 1, ".png"), new ActionTask(2, fragment, bitmap));
            }
         }
         break;
      default:
         Integer selected = (Integer)value;
         // Only a non-negative index redraws the color and grey layers.
         if (selected >= 0) {
            fragment.binding.surfaceView.redrawColorLayer();
            fragment.binding.surfaceView.redrawGreyLayer();
            fragment.binding.surfaceView.postInvalidate();
         }

         // The pager moves to index / pageSize with a smooth scroll, using 14 colors per page on
         // tablets and 10 on phones. For example, index 23 on a tablet gives page 1. Integer
         // division turns -1 into page 0.
         if (fragment.pickerView != null) {
            int pageSize;
            if (AppUtils.isTablet()) {
               pageSize = 14;
            } else {
               pageSize = 10;
            }

            fragment.binding.viewPager.setCurrentItem(selected.intValue() / pageSize, true);
         }
      }

   }
}
