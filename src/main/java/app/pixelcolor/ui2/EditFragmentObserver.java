/*
 * Binds the edit screen's views to LiveData updates. One class serves many observed values, and
 * the branch passed to the constructor picks which case of onChanged handles each payload. Most
 * cases resize badge TextViews, swap tool icons or show and hide panels. They read current values
 * from editViewModel to keep shareText in step with other counters. Branch 4 builds the color
 * pager once. When no color is left unfinished, branch 4 also locks the editor, zooms the surface
 * out, saves progress and writes a thumbnail asynchronously.
 */
package app.pixelcolor.ui2;

import com.fenritro.pixelcolor.R;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import app.util.ScreenUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import app.text.FileNameUtils;
import app.glide.GlideRequestManager;
import com.bumptech.glide.Glide;
import app.listener.SurfaceClearListener;
import app.listener.ZoomAnimListener;
import app.pixel.ActionTask;
import app.pixelcolor.ui.ColorPagerAdapter;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import util.StringUtils;
import app.util.compat.CompatUtils;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.BaseIcon;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.EditFragment2;
import com.fenritro.pixelcolor.view.EditReallySurfaceView;

import java.util.ArrayList;
import java.util.List;

public final class EditFragmentObserver implements Observer {

    /**
     * Fixed at construction and never changed. The payload type must match the case, or the cast
     * at the top of that case throws ClassCastException: Integer for 0, 1, 5, 11 and 12; Boolean
     * for 2, 3, 6, 7, 8 and 9; List<BaseIcon> for 4; PixelData for 10; List<View> for any other
     * value.
     */
    public final int branch;
    /**
     * Every case reads and writes this fragment's binding, view-models and fields directly, so its
     * views must already be inflated when updates arrive.
     */
    public final EditFragment2 fragment;

	public EditFragmentObserver(EditFragment2 fragment, int index) {
        branch = index;
        this.fragment = fragment;
    }

    /**
     * The switch arms return on their own, and case 12 ends with break, so there is no
     * fall-through between arms.
     */
    @Override
    public final void onChanged(Object paramObject) {
        final EditFragment2 f = fragment;
        switch (branch) {
        case 0: {
            // The hint badge has three layouts. A count of 0 shows "AD" at 22x16 dp in an 11 dip
            // font. A count of 1 to 9 gets a 16x16 square. A count of 10 or more is widened to 22
            // dp so two digits fit. A negative count takes the square layout.
            Integer paramInt = (Integer)paramObject;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) f.binding.hintText.getLayoutParams();
            if (paramInt.intValue() == 0) {
                params.height = ScreenUtils.dpToPx(16.0f);
                params.width = ScreenUtils.dpToPx(22.0f);
                f.binding.hintText.setLayoutParams(params);
                f.binding.hintText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230723));
                f.binding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11.0f);
                f.binding.hintText.setText("AD");
            } else {
                if (paramInt.intValue() < 10) {
                    params.height = ScreenUtils.dpToPx(16.0f);
                    params.width = ScreenUtils.dpToPx(16.0f);
                    f.binding.hintText.setLayoutParams(params);
                    f.binding.hintText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230728));
                    f.binding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
                    f.binding.hintText.setText(String.valueOf(paramInt));
                } else {
                    params.height = ScreenUtils.dpToPx(16.0f);
                    params.width = ScreenUtils.dpToPx(22.0f);
                    f.binding.hintText.setLayoutParams(params);
                    f.binding.hintText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230728));
                    f.binding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
                    f.binding.hintText.setText(String.valueOf(paramInt));
                }
            }
            // Each getValue() is checked for null before it is unboxed below, because a LiveData
            // with no value set yet returns null. Any missing value ends the update after the hint
            // badge.
            if (f.editViewModel.isBoomEnabled.getValue() == null) {
                return;
            }
            if (f.editViewModel.bucketNum.getValue() == null) {
                return;
            }
            if (!(Boolean)f.editViewModel.isBoomEnabled.getValue()) {
                return;
            }
            // shareText must carry ConstraintLayout params or this cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) f.binding.shareText.getLayoutParams();
            // With isBoomEnabled true, the bucket count also drives shareText. For example, 12
            // gives 40x26 dp showing "12", 3 gives 26x26 dp, and 0 or less gives 40x26 dp showing
            // "AD".
            if (((Integer)f.editViewModel.bucketNum.getValue()).intValue() > 0) {
                if (((Integer)f.editViewModel.bucketNum.getValue()).intValue() > 9) {
                    layoutParams.height = ScreenUtils.dpToPx(26.0f);
                    layoutParams.width = ScreenUtils.dpToPx(40.0f);
                    f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                } else {
                    layoutParams.height = ScreenUtils.dpToPx(26.0f);
                    layoutParams.width = ScreenUtils.dpToPx(26.0f);
                    f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                }
                f.binding.shareText.setText(String.valueOf(f.editViewModel.bucketNum.getValue()));
            } else {
                layoutParams.height = ScreenUtils.dpToPx(26.0f);
                layoutParams.width = ScreenUtils.dpToPx(40.0f);
                f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                f.binding.shareText.setText("AD");
                return;
            }
            return;
        }
        case 1: {
            Integer paramInt = (Integer)paramObject;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) f.binding.countText.getLayoutParams();
            // Same three badge layouts as branch 0, applied to countText. Unlike branch 0, it does
            // not touch shareText.
            if (paramInt.intValue() == 0) {
                params.height = ScreenUtils.dpToPx(16.0f);
                params.width = ScreenUtils.dpToPx(22.0f);
                f.binding.countText.setLayoutParams((ViewGroup.LayoutParams)params);
                f.binding.countText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230723));
                f.binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11.0f);
                f.binding.countText.setText("AD");
                return;
            } else {
                if (paramInt.intValue() < 10) {
                    params.height = ScreenUtils.dpToPx(16.0f);
                    params.width = ScreenUtils.dpToPx(16.0f);
                    f.binding.countText.setLayoutParams((ViewGroup.LayoutParams)params);
                    f.binding.countText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230728));
                    f.binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
                    f.binding.countText.setText(String.valueOf(paramInt));
                    return;
                } else {
                    params.height = ScreenUtils.dpToPx(16.0f);
                    params.width = ScreenUtils.dpToPx(22.0f);
                    f.binding.countText.setLayoutParams((ViewGroup.LayoutParams)params);
                    f.binding.countText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230728));
                    f.binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
                    f.binding.countText.setText(String.valueOf(paramInt));
                }
            }
            return;
        }
        case 2: {
            Boolean bool1 = (Boolean)paramObject;
            return;
        }
        case 3: {
            Boolean bool1 = (Boolean)paramObject;
            // Only a true value acts. It resets isLoaded to false and loads a drawable resource
            // into toolIcon through Glide before making it visible. A false value changes nothing.
            if (bool1.booleanValue()) {
                f.editViewModel.isLoaded.setValue(Boolean.FALSE);
                ((GlideRequestManager) Glide.with(f.getContext()))
                    .asDrawable()
                    .load(Integer.valueOf(2131165483))
                    .into(f.binding.toolIcon);
                f.binding.toolIcon.setVisibility(View.VISIBLE);
            }
            return;
        }
        case 4: {
            List<BaseIcon> paramList = (List<BaseIcon>)paramObject;
            // A null list is ignored, so nothing below runs until the icon list has a value.
            if (paramList == null) {
                return;
            }
            paramList.size();
            // lastIndex keeps the total number of colors, which picks the pager aspect ratio
            // below.
            f.lastIndex = paramList.size();
            ArrayList<BaseIcon> localArrayList = new ArrayList<BaseIcon>();
            // The loop has no exit condition of its own. It walks every icon, and when i reaches
            // the size the first branch does the follow-up work and returns.
            for (int i = 0; ; i++) {
                if (i >= paramList.size()) {
                    // pageIndex ends up as the count of colors not yet at percent 1.0. It is
                    // reused as a flag below, where 0 means the picture is finished.
                    f.pageIndex = localArrayList.size();
                    localArrayList.clear();
                    int pageCount = paramList.size();
                    // The adapter is created only on the first non-null list. Later updates skip
                    // this block and keep the existing pager.
                    if (f.pixelPalette == null) {
                        int columnCount;
                        if (AppUtils.isTablet()) {
                            // On tablets the pager ratio is set from the color count. More than 7
                            // colors gives "h,7:2", otherwise "h,7:1". The column count is 7
                            // either way.
                            if (f.lastIndex > 7) {
                                f.binding.editSurface.dataReady = true;
                                ConstraintLayout.LayoutParams setter = (ConstraintLayout.LayoutParams) f.binding.pager.getLayoutParams();
                                setter.dimensionRatio = "h," + 7 + ":" + 2;
                                f.binding.pager.setLayoutParams(setter);
                            } else {
                                f.binding.editSurface.dataReady = true;
                                ConstraintLayout.LayoutParams setter = (ConstraintLayout.LayoutParams) f.binding.pager.getLayoutParams();
                                setter.dimensionRatio = "h," + 7 + ":" + 1;
                                f.binding.pager.setLayoutParams(setter);
                            }
                            columnCount = 7;
                        } else {
                            // On phones, more than 5 colors leaves the pager ratio as it is and
                            // renders a surface frame instead. Five or fewer sets "h,5:1". The
                            // column count is 5.
                            if (f.lastIndex > 5) {
                                f.binding.editSurface.dataReady = true;
                                f.binding.editSurface.renderFrame();
                            } else {
                                f.binding.editSurface.dataReady = true;
                                ConstraintLayout.LayoutParams setter = (ConstraintLayout.LayoutParams) f.binding.pager.getLayoutParams();
                                setter.dimensionRatio = "h," + 5 + ":" + 1;
                                f.binding.pager.setLayoutParams(setter);
                            }
                            columnCount = 5;
                        }
                        f.pixelPalette = new ColorPagerAdapter(f.getChildFragmentManager(), 0);
                        // The page count is the color total divided by two rows of columns,
                        // rounded up. For example, 23 colors on a phone gives ceil(23 / 10.0) = 3
                        // pages, and 23 on a tablet gives ceil(23 / 14.0) = 2.
                        f.pixelPalette.pageCount = (int)Math.ceil(pageCount / (2 * (float)columnCount));
                        f.binding.pager.setAdapter(f.pixelPalette);
                        // Unboxing a null selectedIndex.getValue() would throw, so the pager call is
                        // skipped.
                        if (f.editViewModel.selectedIndex.getValue() != null) {
                            f.binding.pager.setCurrentItem(((Integer)f.editViewModel.selectedIndex.getValue()).intValue() / 10, false);
                        }
                        f.binding.indicator.setViewPager(f.binding.pager);
                    }
                    // Every color is complete: lock the editor, zoom out and save the thumbnail
                    if (f.pageIndex == 0) {
                        if (f.getArguments().getString("album", "").length() > 0) {
                            if (f.binding.editSurface.pixelData.name.endsWith("_8")) {
                                f.getArguments().getString("album");
                                f.getArguments().getString("album");
                            }
                            f.getArguments().getString("album");
                            String str = f.binding.editSurface.pixelData.name;
                        } else {
                            String str = f.binding.editSurface.pixelData.name;
                        }
                        // Completion locks the back action, surface touch and every tool and close
                        // button, so the zoom-out and save below cannot be interrupted. Branch 6
                        // is what makes closeIcon clickable again.
                        f.backDisabled = true;
                        f.binding.editSurface.touchEnabled = false;
                        f.binding.cardView.setClickable(false);
                        f.binding.closeIcon.setClickable(false);
                        f.binding.imageThree.setClickable(false);
                        f.binding.imageOne.setClickable(false);
                        f.binding.imageTwo.setClickable(false);
                        f.binding.animationView.setVisibility(View.GONE);
                        // Drops any pending message 0 on autoHideHandler so it cannot run during
                        // the completion sequence.
                        f.autoHideHandler.removeMessages(0);
                        EditReallySurfaceView p = f.binding.editSurface;
                        float initScale = p.fitToScreenScale;
                        p.touchEnabled = false;
                        // The live gesture scale is folded into baseScale and gestureScale is
                        // reset to 1. After that, baseScale alone is the current zoom that the
                        // animation starts from.
                        p.baseScale = p.baseScale * p.gestureScale;
                        // This is the factor that brings the current zoom back to the
                        // fit-to-screen scale. For example, with fitToScreenScale 1.0, baseScale
                        // 2.0 and gestureScale 1.5, baseScale becomes 3.0 and zoomRatio becomes
                        // 0.333.
                        float zoomRatio = initScale / p.baseScale;
                        p.gestureScale = 1f;
                        // Snapshots the current matrix as the animation's starting point before
                        // the animator begins to update the surface.
                        p.startMatrix.set(p.currentMatrix);
                        RectF localRectF2 = new RectF();
                        RectF localRectF3 = new RectF();
                        // Both rects are the square of side surfaceWidth centred vertically. For
                        // example, a 1080x1920 surface gives left 0, top 420, right 1080 and
                        // bottom 1500.
                        localRectF2.set(0.0F, (p.surfaceHeight - p.surfaceWidth) / 2.0F, p.surfaceWidth, (p.surfaceHeight - p.surfaceWidth) / 2.0F + p.surfaceWidth);
                        localRectF3.set(0.0F, (p.surfaceHeight - p.surfaceWidth) / 2.0F, p.surfaceWidth, (p.surfaceHeight - p.surfaceWidth) / 2.0F + p.surfaceWidth);
                        Matrix localMatrix = new Matrix();
                        // The animated value runs from 0 to 500 over 500 ms. Each frame goes to
                        // ZoomAnimListener with the ratio, a scratch matrix and the target rect,
                        // and SurfaceClearListener receives the initial scale for the animator's
                        // lifecycle events.
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 500f);
                        valueAnimator.setDuration(500L);
                        valueAnimator.addUpdateListener(
                            new ZoomAnimListener(p, zoomRatio, localMatrix, localRectF3, 2)
                        );
                        valueAnimator.addListener(new SurfaceClearListener(p,initScale,0));
                        valueAnimator.start();
                        f.binding.closeIcon.setVisibility(View.GONE);
                        // The top footer slides up and the card layout slides down as they are
                        // hidden. footerLayout is animated only if it is currently visible, so it
                        // is not animated again when already hidden.
                        f.binding.panelFooter.startAnimation(AnimationUtils.loadAnimation(
                            f.getContext(), R.anim.slide_out_to_top
                        ));
                        f.binding.panelFooter.setVisibility(View.GONE);
                        f.binding.cardLayout.startAnimation(AnimationUtils.loadAnimation(
                            f.getContext(), R.anim.slide_out_to_bottom
                        ));
                        f.binding.cardLayout.setVisibility(View.INVISIBLE);
                        if (f.binding.footerLayout.getVisibility() == View.VISIBLE) {
                            f.binding.footerLayout.startAnimation(AnimationUtils.loadAnimation(
                                f.getContext(), R.anim.slide_out_to_bottom
                            ));
                            f.binding.footerLayout.setVisibility(View.INVISIBLE);
                        }
                        // Progress is saved through orderViewModel before the thumbnail is
                        // rendered from the same getUpdatePixel() data.
                        f.orderViewModel.savePixelData(f.binding.editSurface.getUpdatePixel(),false);
                        Bitmap bitmap = null;
                        // Low-memory devices use renderBitmap. Others use renderProgressBitmap
                        // sized to the screen width minus 60 dp. Both pass isPurchased.
                        if (AppUtils.isLowMemoryDevice()) {
                            bitmap = CompatUtils.renderBitmap(
                                f.binding.editSurface.getUpdatePixel(), f.isPurchased
                            );
                        } else {
                            bitmap = CompatUtils.renderProgressBitmap(
                                f.binding.editSurface.getUpdatePixel(),
                                ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(60.0f),
                                f.isPurchased
                            );
                        }
                        Context appContext = MainApplication.instance;
                        // The thumbnail goes to "pc_thumbnail". Its name is formed by concatNumber
                        // from the picture name plus "_", the "version" argument plus one, and
                        // ".png", so version 2 leads to number 3. ActionTask(3, ...) receives the
                        // bitmap when the save completes.
                        CompatUtils.saveBitmapAsync(bitmap, "pc_thumbnail",
                            FileNameUtils.concatNumber(new StringBuilder().append(f.binding.editSurface.pixelData.name).append("_"),
                                f.getArguments().getInt("version") + 1, ".png"),
                            new ActionTask(3, f, bitmap));
                    }
                    return;
                } else if (
                    (paramList.get(i)).percent == 1.0F
                ) {
                    // A finished color is marked 1 at the same index in colorCompleteList. This
                    // only happens when the surface already holds pixel data and that list exists,
                    // so an early update cannot throw here.
                    if (f.binding.editSurface.pixelData != null) {
                        PixelData ps = f.binding.editSurface.pixelData;
                        if (ps.colorCompleteList != null) {
                            ps.colorCompleteList.set(i,1);
                        }
                    }
                } else {
                    // Unfinished colors are collected only so their count can be taken for
                    // pageIndex.
                    localArrayList.add(paramList.get(i));
                }
            }
        }
        case 5:
            // A non-negative selection refreshes the draw colors, the shade layer and the frame,
            // in that order, before the pager moves.
            int currentItem = ((Integer)paramObject).intValue();
            if (currentItem >= 0) {
                f.binding.editSurface.updateDrawColors();
                f.binding.editSurface.updateShadeLayer();
                f.binding.editSurface.renderFrame();
            }
            // Before branch 4 has built the adapter the pager has no pages, so the scroll is
            // skipped.
            if (f.pixelPalette == null) {
                return;
            }
            // The pager item is the selected index divided by 10, scrolled smoothly. For example,
            // index 14 moves to item 1 and index 9 stays on item 0.
            f.binding.pager.setCurrentItem(currentItem / 10, true);
            return;
        case 6:
            // Picks the closeIcon image from the flag. It then makes the button clickable again if
            // branch 4's completion sequence had disabled it.
            if ((Boolean)paramObject) {
                f.binding.closeIcon.setImageResource(2131165411);
            } else {
                f.binding.closeIcon.setImageResource(2131165412);
            }
            if (!f.binding.closeIcon.isClickable()) {
                f.binding.closeIcon.setClickable(true);
                return;
            }
            return;
        case 7: {
            Boolean param1 = (Boolean)paramObject;
            // True shows the hint tool and sizes shareText from boomNum: above 9 it is 35 wide,
            // from 1 to 9 a 26 square, and 0 or less shows "AD". False hides the footer only when
            // isBoomEnabled.getValue() is non-null and false.
            if (param1) {
                // The three resource writes make imageOne and shareIcon show the same tool icon
                // before shareText is sized.
                f.binding.imageOne.setImageResource(2131165414);
                f.binding.shareIcon.setBackgroundResource(2131165301);
                f.binding.shareIcon.setImageResource(2131165414);
                if (f.editViewModel.boomNum.getValue() != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) f.binding.shareText.getLayoutParams();
                    if (((Integer)f.editViewModel.boomNum.getValue()).intValue() > 0) {
                        if (((Integer)f.editViewModel.boomNum.getValue()).intValue() > 9) {
                            layoutParams.height = ScreenUtils.dpToPx(26.0f);
                            layoutParams.width = ScreenUtils.dpToPx(35.0f);
                            f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                        } else {
                            layoutParams.height = ScreenUtils.dpToPx(26.0f);
                            layoutParams.width = ScreenUtils.dpToPx(26.0f);
                            f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                        }
                        f.binding.shareText.setText(String.valueOf(f.editViewModel.boomNum.getValue()));
                    } else {
                        layoutParams.height = ScreenUtils.dpToPx(26.0f);
                        layoutParams.width = ScreenUtils.dpToPx(35.0f);
                        f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                        f.binding.shareText.setText("AD");
                    }
                }
                // The footer is made visible even when boomNum has no value yet. In that case
                // shareText keeps its previous size and text.
                if (f.binding.footerLayout.getVisibility() != View.VISIBLE) {
                    f.binding.footerLayout.setVisibility(View.VISIBLE);
                }
                return;
            } else {
                // The deselected icon is always set. The footer is hidden only when the other
                // tool's flag is known to be off, so switching between tools keeps it shown.
                f.binding.imageOne.setImageResource(2131165413);
                if ((f.editViewModel.isBoomEnabled.getValue() != null) &&
                    (!(Boolean)f.editViewModel.isBoomEnabled.getValue())) {
                    f.binding.footerLayout.setVisibility(View.GONE);
                    return;
                }
            }
            return;
        }
        case 8: {
            Boolean param1 = (Boolean)paramObject;
            // Like branch 7 but driven by bucketNum, with 40 wide above 9. Here the footer is shown
            // only when bucketNum.getValue() is non-null. False hides it only when isHintEnabled.getValue() is non-null
            // and false.
            if (param1) {
                f.binding.imageTwo.setImageResource(2131165419);
                f.binding.shareIcon.setBackgroundResource(2131165302);
                f.binding.shareIcon.setImageResource(2131165419);
                if (f.editViewModel.bucketNum.getValue() != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) f.binding.shareText.getLayoutParams();
                    if (((Integer)f.editViewModel.bucketNum.getValue()).intValue() > 0) {
                        if (((Integer)f.editViewModel.bucketNum.getValue()).intValue() > 9) {
                            layoutParams.height = ScreenUtils.dpToPx(26.0f);
                            layoutParams.width = ScreenUtils.dpToPx(40.0f);
                            f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                        } else {
                            layoutParams.height = ScreenUtils.dpToPx(26.0f);
                            layoutParams.width = ScreenUtils.dpToPx(26.0f);
                            f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                        }
                        f.binding.shareText.setText(String.valueOf(f.editViewModel.bucketNum.getValue()));
                    } else {
                        layoutParams.height = ScreenUtils.dpToPx(26.0f);
                        layoutParams.width = ScreenUtils.dpToPx(35.0f);
                        f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                        f.binding.shareText.setText("AD");
                    }
                    // Only when bucketNum holds a value does the footer become visible. In that
                    // branch a count of 0 or less uses 35 dp wide, not the 40 used for counts
                    // above 9.
                    if (f.binding.footerLayout.getVisibility() != View.VISIBLE) {
                        f.binding.footerLayout.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            // Deselected image for imageTwo. The footer is left as it is unless the flag checked
            // below is known to be false.
            f.binding.imageTwo.setImageResource(2131165418);
            if ((f.editViewModel.isHintEnabled.getValue() != null) &&
                !(Boolean)f.editViewModel.isHintEnabled.getValue()) {
                f.binding.footerLayout.setVisibility(View.GONE);
            }
            return;
        }

        case 9:
            // Only swaps the imageThree icon between its selected and unselected drawables.
            if ((Boolean)paramObject) {
                f.binding.imageThree.setImageResource(2131165424);
            } else {
                f.binding.imageThree.setImageResource(2131165423);
            }
            return;
        case 10:
            // Runs when picture data arrives. It hides the tool icon and tool layout, slides the
            // top footer and the card layout in with a decelerating curve, and then hands the data
            // to the surface.
            PixelData pixelData = (PixelData)paramObject;
            f.binding.toolIcon.setVisibility(View.GONE);
            f.binding.toolLayout.startAnimation(AnimationUtils.loadAnimation(f.getContext(), R.anim.edit_fade_out));
            f.binding.toolLayout.setVisibility(View.GONE);
            Animation localAnimation = AnimationUtils.loadAnimation(f.getContext(), R.anim.slide_in_from_top);
            localAnimation.setInterpolator(new DecelerateInterpolator());
            f.binding.panelFooter.startAnimation(localAnimation);
            localAnimation = AnimationUtils.loadAnimation(f.getContext(), R.anim.slide_in_from_bottom);
            localAnimation.setInterpolator(new DecelerateInterpolator());
            f.binding.cardLayout.startAnimation(localAnimation);
            // The surface needs its pixel data before the optional background bitmap and listener
            // are attached below.
            f.binding.editSurface.setPixelData(pixelData);
            int col = pixelData.col;
            // Purchased pictures try to decode a "<name>_bg.png" file under the "/pc_dl/" path. If
            // the decode returns null, no special bitmap is set and the surface runs without it.
            if (f.isPurchased) {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendPath(builder, "/pc_dl/");
                Bitmap bitmap = BitmapFactory.decodeFile(
                    builder.append(pixelData.name).append("_bg.png").toString()
                );
                if (bitmap != null) {
                    f.binding.editSurface.setSpecialBitmap(bitmap);
                }
            }
            f.binding.editSurface.setEditViewListener(f);
            // Until the preference key is true, EditFragment2Task(3) is posted to run after 500 ms
            // on the fragment's handler.
            if (!AppPrefs.prefs.getBoolean("keyIsTipsDialogShow", false)) {
                f.handler.postDelayed(
                    new EditFragment2Task(f, 3), 500L
                );
            }
            return;

        case 11: {
            Integer paramInt = (Integer)paramObject;
            return;
        }

        // Badge rules from branch 0 applied to titleText. shareText follows boomNum only when
        // isHintEnabled.getValue() and boomNum.getValue() are both non-null and isHintEnabled is true.
        case 12: {
            Integer paramInt = (Integer)paramObject;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) f.binding.titleText.getLayoutParams();
            if (paramInt.intValue() == 0) {
                params.height = ScreenUtils.dpToPx(16.0f);
                params.width = ScreenUtils.dpToPx(22.0f);
                f.binding.titleText.setLayoutParams((ViewGroup.LayoutParams)params);
                f.binding.titleText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230723));
                f.binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11.0f);
                f.binding.titleText.setText("AD");
            } else if (paramInt.intValue() < 10) {
                params.height = ScreenUtils.dpToPx(16.0f);
                params.width = ScreenUtils.dpToPx(16.0f);
                f.binding.titleText.setLayoutParams((ViewGroup.LayoutParams)params);
                f.binding.titleText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230728));
                f.binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
                f.binding.titleText.setText(String.valueOf(paramInt));
            } else {
                params.height = ScreenUtils.dpToPx(16.0f);
                params.width = ScreenUtils.dpToPx(22.0f);
                f.binding.titleText.setLayoutParams((ViewGroup.LayoutParams)params);
                f.binding.titleText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230728));
                f.binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
                f.binding.titleText.setText(String.valueOf(paramInt));
            }
            // All three checks must pass before shareText changes. If isHintEnabled is false or
            // either value is null, only titleText is updated.
            if (f.editViewModel.isHintEnabled.getValue() != null) {
                if (f.editViewModel.boomNum.getValue() != null) {
                    if ((Boolean)f.editViewModel.isHintEnabled.getValue()) {
                        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) f.binding.shareText.getLayoutParams();
                        if (((Integer)f.editViewModel.boomNum.getValue()).intValue() > 0) {
                            if (((Integer)f.editViewModel.boomNum.getValue()).intValue() > 9) {
                                layoutParams.height = ScreenUtils.dpToPx(26.0f);
                                layoutParams.width = ScreenUtils.dpToPx(40.0f);
                                f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                            } else {
                                layoutParams.height = ScreenUtils.dpToPx(26.0f);
                                layoutParams.width = ScreenUtils.dpToPx(26.0f);
                                f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                            }
                            f.binding.shareText.setText(String.valueOf(f.editViewModel.boomNum.getValue()));
                            return;
                        }
                        // This is reached only with boomNum at 0 or less, and it shows "AD" at
                        // 35x26 dp.
                        layoutParams.height = ScreenUtils.dpToPx(26.0f);
                        layoutParams.width = ScreenUtils.dpToPx(35.0f);
                        f.binding.shareText.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
                        f.binding.shareText.setText("AD");
                        return;
                    }
                }
            }
            // Leaves the switch after titleText was updated and shareText was left unchanged.
            break;
        }

        default: {
            // For any branch above 12, the list of views replaces the whole content of
            // headerLayout, keeping the list's order and skipping null entries.
            List<View> views = (List<View>)paramObject;
            views.size();
            f.binding.headerLayout.removeAllViews();
            for (View view : views) {
                if (view != null) {
                    new RelativeLayout.LayoutParams(-1, -1);
                    view.getParent();
                    // addView throws if the view still has a parent. So a view's current parent is
                    // emptied completely with removeAllViews before the view is added here.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeAllViews();
                    }
                    f.binding.headerLayout.addView(view);
                }
            }
            // The banner is shown after the header views are in place, including when the list is
            // empty.
            DoodleAds.showBanner(true);
            return;
        }
        }

    }

}
