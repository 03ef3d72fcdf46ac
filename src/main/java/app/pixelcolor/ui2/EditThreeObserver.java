/*
 * Applies changes from the fragment's badge view model to the fragment's views, its 3D manager and
 * its surface view. Each instance handles one kind of value, fixed at construction, and onChanged
 * switches on that kind, so the incoming value must have the type that branch casts to: Boolean,
 * Integer, List, String or BeanLongCircle. The boom and bucket branches read each other's mode and
 * count from the view model. They do this to size the shared counter badge adCtn and to decide
 * whether the tool panel and the render effect stay on. The completion branch disables buttons and
 * posts delayed fragment tasks, and the play-state branch makes the play button clickable again.
 */
package app.pixelcolor.ui2;

import com.fenritro.pixelcolor.R;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import androidx.core.content.res.ResourcesCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bumptech.glide.Glide;
import app.glide.GlideRequestBuilder;
import app.glide.GlideRequestManager;
import app.log.LogUtils;
import app.pixelcolor.ui.ColorPagerAdapter;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.DownloadCache;
import app.render.AnimEndListener;
import app.render.CameraParams;
import app.render.SpinUpdateListener;
import scene.EffectType;
import scene.Rotation;
import app.storage.FileUtils;

import com.elremex.pixel3d.ThreeDSurfaceView;
import com.bumptech.glide.RequestBuilder;
import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.bean.BaseIcon;
import com.fenritro.pixelcolor.bean.BeanLongCircle;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.fragment.EditThreeFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import app.util.ScreenUtils;

// Observer for EditThreeFragment's view model values; kind selects which value is handled.
public final class EditThreeObserver implements Observer {
    /**
     * Selects the branch in onChanged. Values 0 to 11 have their own cases, and any other value
     * falls to the default branch, which treats the value as the Boolean that switches the boom
     * effect.
     */
    public final int kind;
    /**
     * Fragment whose binding, badge view model, handlers, loader and 3D manager every branch reads
     * and writes; the observer keeps a reference to it for its own lifetime.
     */
    public final EditThreeFragment fragment;

    public EditThreeObserver(EditThreeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        EditThreeFragment f = fragment;
        switch (kind) {
            // Bucket mode flag. On true, the bucket icons are set on the button and the tool icon,
            // and the shared badge is sized from boomCount. If boomCount has no value yet, the
            // panel visibility and the effect are left untouched.
            case 0:
                if (((Boolean) value).booleanValue()) {
                    f.binding.bucketButton.setImageResource(2131165419);
                    f.binding.toolIcon.setBackgroundResource(2131165302);
                    f.binding.toolIcon.setImageResource(2131165419);
                    if (f.badgeViewModel.boomCount.getValue() != null) {
                        ViewGroup.MarginLayoutParams adCountParams = (ConstraintLayout.LayoutParams) f.binding.adCtn.getLayoutParams();
                        // The badge width follows the number of digits. Above 9 it is 40dp wide, 1
                        // to 9 fit a 26dp square, and 0 or less shows AD at 35dp. For example,
                        // boomCount 12 gives a 26 by 40 dp badge reading 12.
                        if (((Integer) f.badgeViewModel.boomCount.getValue()).intValue() > 0) {
                            if (((Integer) f.badgeViewModel.boomCount.getValue()).intValue() > 9) {
                                adCountParams.height = ScreenUtils.dpToPx(26.0f);
                                adCountParams.width = ScreenUtils.dpToPx(40.0f);
                                f.binding.adCtn.setLayoutParams(adCountParams);
                            } else {
                                adCountParams.height = ScreenUtils.dpToPx(26.0f);
                                adCountParams.width = ScreenUtils.dpToPx(26.0f);
                                f.binding.adCtn.setLayoutParams(adCountParams);
                            }
                            f.binding.adCtn.setText(String.valueOf(f.badgeViewModel.boomCount.getValue()));
                        } else {
                            adCountParams.height = ScreenUtils.dpToPx(26.0f);
                            adCountParams.width = ScreenUtils.dpToPx(35.0f);
                            f.binding.adCtn.setLayoutParams(adCountParams);
                            f.binding.adCtn.setText("AD");
                        }
                        // Visibility 0 is View.VISIBLE. The effect is switched to BUCKET only
                        // after the badge is updated.
                        if (f.binding.toolPanel.getVisibility() != 0) {
                            f.binding.toolPanel.setVisibility(0);
                        }
                        f.threeDManager.setEffect(EffectType.BUCKET);
                    }
                } else {
                    f.binding.bucketButton.setImageResource(2131165418);
                    // Only an explicit false boom mode hides the panel (8 is View.GONE). A null
                    // mode leaves the panel as it is, but the next check still resets the effect
                    // to NORMAL. A true mode leaves both alone, so the boom tool stays active.
                    if (f.badgeViewModel.boomMode.getValue() != null && !((Boolean) f.badgeViewModel.boomMode.getValue()).booleanValue()) {
                        f.binding.toolPanel.setVisibility(8);
                    }
                    if (f.badgeViewModel.boomMode.getValue() == null || !((Boolean) f.badgeViewModel.boomMode.getValue()).booleanValue()) {
                        f.threeDManager.setEffect(EffectType.NORMAL);
                    }
                }
                return;
            // Boom count changed. The value is unboxed at once, so a null value throws.
            case 1:
                Integer bCount = (Integer) value;
                FrameLayout.LayoutParams bParams = (FrameLayout.LayoutParams) f.binding.boomCountText.getLayoutParams();
                // Zero shows AD in a 22dp-wide badge with its own font at 11sp (unit 1 is dip), 1
                // to 9 use a 16dp square at 12sp, and 10 and up widen to 22dp. A negative count
                // passes the under-10 test and prints as is, for example -1.
                if (bCount.intValue() == 0) {
                    bParams.height = ScreenUtils.dpToPx(16.0f);
                    bParams.width = ScreenUtils.dpToPx(22.0f);
                    f.binding.boomCountText.setLayoutParams(bParams);
                    f.binding.boomCountText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230723));
                    f.binding.boomCountText.setTextSize(1, 11.0f);
                    f.binding.boomCountText.setText("AD");
                } else if (bCount.intValue() < 10) {
                    bParams.height = ScreenUtils.dpToPx(16.0f);
                    bParams.width = ScreenUtils.dpToPx(16.0f);
                    f.binding.boomCountText.setLayoutParams(bParams);
                    f.binding.boomCountText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230728));
                    f.binding.boomCountText.setTextSize(1, 12.0f);
                    f.binding.boomCountText.setText(String.valueOf(bCount));
                } else {
                    bParams.height = ScreenUtils.dpToPx(16.0f);
                    bParams.width = ScreenUtils.dpToPx(22.0f);
                    f.binding.boomCountText.setLayoutParams(bParams);
                    f.binding.boomCountText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230728));
                    f.binding.boomCountText.setTextSize(1, 12.0f);
                    f.binding.boomCountText.setText(String.valueOf(bCount));
                }
                // The shared badge is redrawn only while boom mode is true and bucketCount has a
                // value; in that case it is sized from bucketCount, using the same 40, 26 and 35
                // dp widths as in case 0.
                if (f.badgeViewModel.boomMode.getValue() != null && f.badgeViewModel.bucketCount.getValue() != null && ((Boolean) f.badgeViewModel.boomMode.getValue()).booleanValue()) {
                    ViewGroup.MarginLayoutParams adCountParams = (ConstraintLayout.LayoutParams) f.binding.adCtn.getLayoutParams();
                    if (((Integer) f.badgeViewModel.bucketCount.getValue()).intValue() > 0) {
                        if (((Integer) f.badgeViewModel.bucketCount.getValue()).intValue() > 9) {
                            adCountParams.height = ScreenUtils.dpToPx(26.0f);
                            adCountParams.width = ScreenUtils.dpToPx(40.0f);
                            f.binding.adCtn.setLayoutParams(adCountParams);
                        } else {
                            adCountParams.height = ScreenUtils.dpToPx(26.0f);
                            adCountParams.width = ScreenUtils.dpToPx(26.0f);
                            f.binding.adCtn.setLayoutParams(adCountParams);
                        }
                        f.binding.adCtn.setText(String.valueOf(f.badgeViewModel.bucketCount.getValue()));
                    } else {
                        adCountParams.height = ScreenUtils.dpToPx(26.0f);
                        adCountParams.width = ScreenUtils.dpToPx(35.0f);
                        f.binding.adCtn.setLayoutParams(adCountParams);
                        f.binding.adCtn.setText("AD");
                    }
                }
                return;
            // Bucket count changed. It follows the same badge rules as the boom count, applied to
            // bucketCountText.
            case 2:
                Integer ePkgId = (Integer) value;
                FrameLayout.LayoutParams eParams = (FrameLayout.LayoutParams) f.binding.bucketCountText.getLayoutParams();
                if (ePkgId.intValue() == 0) {
                    eParams.height = ScreenUtils.dpToPx(16.0f);
                    eParams.width = ScreenUtils.dpToPx(22.0f);
                    f.binding.bucketCountText.setLayoutParams(eParams);
                    f.binding.bucketCountText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230723));
                    f.binding.bucketCountText.setTextSize(1, 11.0f);
                    f.binding.bucketCountText.setText("AD");
                } else if (ePkgId.intValue() < 10) {
                    eParams.height = ScreenUtils.dpToPx(16.0f);
                    eParams.width = ScreenUtils.dpToPx(16.0f);
                    f.binding.bucketCountText.setLayoutParams(eParams);
                    f.binding.bucketCountText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230728));
                    f.binding.bucketCountText.setTextSize(1, 12.0f);
                    f.binding.bucketCountText.setText(String.valueOf(ePkgId));
                } else {
                    eParams.height = ScreenUtils.dpToPx(16.0f);
                    eParams.width = ScreenUtils.dpToPx(22.0f);
                    f.binding.bucketCountText.setLayoutParams(eParams);
                    f.binding.bucketCountText.setTypeface(ResourcesCompat.getFont(f.getContext(), 2131230728));
                    f.binding.bucketCountText.setTextSize(1, 12.0f);
                    f.binding.bucketCountText.setText(String.valueOf(ePkgId));
                }
                // While bucket mode is true and boomCount is set, the shared badge is resized from
                // boomCount. For a count of 0 or less, this branch uses a 40dp width for the AD
                // label.
                if (f.badgeViewModel.bucketMode.getValue() != null && f.badgeViewModel.boomCount.getValue() != null && ((Boolean) f.badgeViewModel.bucketMode.getValue()).booleanValue()) {
                    ViewGroup.MarginLayoutParams adCountParams = (ConstraintLayout.LayoutParams) f.binding.adCtn.getLayoutParams();
                    if (((Integer) f.badgeViewModel.boomCount.getValue()).intValue() > 0) {
                        if (((Integer) f.badgeViewModel.boomCount.getValue()).intValue() > 9) {
                            adCountParams.height = ScreenUtils.dpToPx(26.0f);
                            adCountParams.width = ScreenUtils.dpToPx(40.0f);
                            f.binding.adCtn.setLayoutParams(adCountParams);
                        } else {
                            adCountParams.height = ScreenUtils.dpToPx(26.0f);
                            adCountParams.width = ScreenUtils.dpToPx(26.0f);
                            f.binding.adCtn.setLayoutParams(adCountParams);
                        }
                        f.binding.adCtn.setText(String.valueOf(f.badgeViewModel.boomCount.getValue()));
                    } else {
                        adCountParams.height = ScreenUtils.dpToPx(26.0f);
                        adCountParams.width = ScreenUtils.dpToPx(40.0f);
                        f.binding.adCtn.setLayoutParams(adCountParams);
                        f.binding.adCtn.setText("AD");
                    }
                }
                return;
            // The step value is unboxed, so a null step throws before anything is logged.
            case 3:
                Integer step = (Integer) value;
                LogUtils.log(step);
                // Negative steps are only logged. Any non-negative step first resets pageIndex to
                // -1. Steps 1 and 3 apply the tool to the picked cube and spend one use, steps 2 and 4 switch
                // the mode to 1 or 2, and other values do nothing more.
                if (step.intValue() >= 0) {
                    f.badgeViewModel.useAppDays.setValue(-1);
                    switch (step.intValue()) {
                        case 1:
                            // The fill runs first, and then one use of the matching tool is taken
                            // off by passing -1 to the view model's add method.
                            f.threeDManager.floodFill();
                            f.badgeViewModel.addBoom(-1);
                            break;
                        case 2:
                            // The mode field is assigned before updateMode is called, so anything
                            // updateMode reads from it sees the new value.
                            f.mode = 1;
                            f.updateMode();
                            break;
                        case 3:
                            f.threeDManager.floodFill();
                            f.badgeViewModel.addBucket(-1);
                            break;
                        case 4:
                            f.mode = 2;
                            f.updateMode();
                            break;
                    }
                }
                return;
            // Completion flag. On true, effectCount is reset to false, exiting is marked, and the
            // back, play, boom and bucket buttons stop taking clicks before the 500 ms snap and
            // the slide-outs begin. Pending timer messages with what 0 are removed.
            case 4:
                if (((Boolean) value).booleanValue()) {
                    f.badgeViewModel.effectCount.setValue(Boolean.FALSE);
                    f.getArguments().getString("name");
                    f.exiting = true;
                    f.binding.backButton.setClickable(false);
                    f.binding.playButton.setClickable(false);
                    f.binding.boomButton.setClickable(false);
                    f.binding.bucketButton.setClickable(false);
                    f.binding.tipView.setVisibility(8);
                    f.timerHandler.removeMessages(0);
                    ThreeDSurfaceView surface1 = (ThreeDSurfaceView) f.threeDManager.viewRef.get();
                    // Animates the finished model into its final position.
                    if (surface1 != null && surface1.snapAnimator == null) {
                        // v1 is the view width minus 60dp in pixels, and v2 turns it into a zoom
                        // fraction. For example, a 1080 px view at density 3 gives v1 = 1080 - 180
                        // = 900 and v2 ≈ 0.833.
                        float v1 = surface1.getWidth() - surface1.density * 60.0f;
                        float v2 = v1 / surface1.getWidth();
                        // v4 is the vertical pan target: 17% of the screen height, less half the
                        // spare height, over halfWidth. For example, a screen height of 2000,
                        // viewHeight 1500 and halfWidth 540 give (340 - 300) / 540 ≈ 0.074.
                        float v3 = surface1.screenHeight * 0.17f;
                        CameraParams camTmp = surface1.renderer;
                        float v4 = (v3 - (camTmp.viewHeight - v1) / 2.0f) / camTmp.halfWidth;
                        Rotation camTmp2 = surface1.camera;
                        // v7 is the angle between the current eye direction and the direction of
                        // the point (-30, 30) from polarAngle; the eye x and z are also kept as
                        // start values for the listener.
                        double v5 = ThreeDSurfaceView.polarAngle(camTmp2.eyeX, camTmp2.eyeZ);
                        double v7 = ThreeDSurfaceView.polarAngle(-30.0f, 30.0f) - v5;
                        float v9 = camTmp2.eyeX;
                        float v10 = camTmp2.eyeZ;
                        // Each delta is target minus current: zoom toward v2, pan x toward 0, pan
                        // y toward v4, and eye height toward 30. The listener receives both the
                        // targets and the deltas.
                        float v13 = v2 - camTmp.zoom;
                        float v14 = 0.0f - camTmp.touchX;
                        float v15 = v4 - camTmp.touchY;
                        float v16 = 30.0f - camTmp2.eyeY;
                        // The animator runs from 1 to 0 over 500 ms, and the listener receives
                        // each fraction in turn.
                        surface1.snapAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(500L);
                        surface1.snapAnimator.addUpdateListener(new SpinUpdateListener(surface1, v2, v13, v14, v4, v15, v7, v9, v10, v16));
                        surface1.snapAnimator.addListener(new AnimEndListener());
                        surface1.snapAnimator.start();
                    }
                    // The bottom bar ends GONE (8). The top bar and the tool panel end INVISIBLE
                    // (4), so they keep their layout space.
                    f.binding.playButton.setVisibility(8);
                    f.binding.bottomLayout.startAnimation(AnimationUtils.loadAnimation(f.getActivity(), R.anim.slide_out_to_top));
                    f.binding.bottomLayout.setVisibility(8);
                    f.binding.topLayout.startAnimation(AnimationUtils.loadAnimation(f.getActivity(), R.anim.slide_out_to_bottom));
                    f.binding.topLayout.setVisibility(4);
                    if (f.binding.toolPanel.getVisibility() == 0) {
                        f.binding.toolPanel.startAnimation(AnimationUtils.loadAnimation(f.getActivity(), R.anim.slide_out_to_bottom));
                        f.binding.toolPanel.setVisibility(4);
                    }
                    // The order is stored under the name and version from the fragment arguments,
                    // with both flags true, before the delayed tasks run.
                    f.loader.updateOrderVersion(f.getArguments().getString("name"), f.getArguments().getInt("version"), true, true);
                    Handler handler = f.handler;
                    // Task 3 runs at 510 ms, just after the 500 ms snap ends, and task 4 runs at
                    // 1500 ms. Both are posted on the fragment's handler, not on timerHandler, so
                    // the removeMessages call above does not cancel them.
                    handler.postDelayed(new EditThreeFragmentTask(f, 3), 510L);
                    handler.postDelayed(new EditThreeFragmentTask(f, 4), 1500L);
                }
                return;
            // Banner views. The container is cleared first, so only the newest list is shown. An
            // empty list leaves it empty, but the banner is still asked to show.
            case 5:
                List<View> views = (List) value;
                views.size();
                f.binding.bannerContainer.removeAllViews();
                for (View view : views) {
                    if (view != null) {
                        new RelativeLayout.LayoutParams(-1, -1);
                        view.getParent();
                        // ViewGroup.addView throws if the child already has a parent, so a
                        // previous parent is emptied before the view is re-added here.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                        f.binding.bannerContainer.addView(view);
                    }
                }
                DoodleAds.showBanner(true);
                return;
            // Chooses the cover in this order: the versioned local thumbnail name_version.png,
            // then name_0.png, then the remote name_cover.png under DownloadCache.baseUrl. For
            // example, name x and version 2 try pc_thumbnail/x_2.png, then x_0.png, then baseUrl +
            // x_cover.png.
            case 6:
                String text = (String) value;
                new File(FileUtils.getRootDir() + "/pc_three/" + text + "/" + text + ".bin").exists();
                f.getArguments().getInt("version");
                String coverPath = FileUtils.getRootDir() + "/pc_thumbnail/" + f.getArguments().getString("name") + "_"
                        + f.getArguments().getInt("version") + ".png";
                String localPath2 = FileUtils.getRootDir() + "/pc_thumbnail/" + f.getArguments().getString("name") + "_0.png";
                ArrayList downloads = DownloadCache.entries;
                String path = DownloadCache.baseUrl + f.getArguments().getString("name") + "_cover.png";
                if (!new File(coverPath).exists()) {
                    if (new File(localPath2).exists()) {
                        coverPath = localPath2;
                    } else {
                        coverPath = path;
                    }
                }
                GlideRequestBuilder request = ((GlideRequestManager) Glide.with(f.getContext())).asBitmap();
                request = request.load(coverPath);
                // Local paths skip Glide's memory cache, so a thumbnail rewritten at the same path
                // is read again; http URLs may be served from memory.
                RequestBuilder builder = request.skipMemoryCache(!coverPath.startsWith("http"));
                // The target receives the fragment and the chosen path, so it knows which source
                // was loaded.
                ThumbnailTarget callback = new ThumbnailTarget(f, coverPath);
                builder.into(callback);
                return;
            // On true, bucketLevel is set back to false before the gif resource is loaded into
            // gifView and shown.
            case 7:
                if (((Boolean) value).booleanValue()) {
                    f.badgeViewModel.bucketLevel.setValue(Boolean.FALSE);
                    ((GlideRequestManager) Glide.with(f.getContext())).asGif().load(Integer.valueOf(2131165483)).into(f.binding.gifView);
                    f.binding.gifView.setVisibility(0);
                }
                return;
            // Hint circle. pixelCount is cleared first, and the ring is drawn only when hintLevel
            // is set and at least 0.
            case 8:
                BeanLongCircle longCircle = (BeanLongCircle) value;
                if (longCircle != null) {
                    f.badgeViewModel.pixelCount.setValue(null);
                    if (f.badgeViewModel.hintLevel.getValue() != null && ((Integer) f.badgeViewModel.hintLevel.getValue()).intValue() >= 0) {
                        ViewGroup.MarginLayoutParams circleParams = (ConstraintLayout.LayoutParams) f.binding.circleView.getLayoutParams();
                        float length = longCircle.length;
                        // The view is a square of side length, centred on the bean's x and y. For
                        // example, length 100 at (300, 500) gives left 250 and top 450, with a
                        // stroke of 10 px.
                        circleParams.height = circleParams.width = (int) length;
                        float x = longCircle.x;
                        float half = length / 2.0f;
                        circleParams.leftMargin = (int) (x - half);
                        circleParams.topMargin = (int) (longCircle.y - half);
                        f.binding.circleView.setLayoutParams(circleParams);
                        // Alpha 179 of 255 is about 70% opacity, with the bean colour's own alpha
                        // dropped. The fill is transparent, so only the outline shows.
                        int argb = Color.argb(179, Color.red(longCircle.color), Color.green(longCircle.color), Color.blue(longCircle.color));
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.OVAL);
                        drawable.setStroke((int) (longCircle.length / 10.0f), argb);
                        drawable.setColor(0);
                        f.binding.circleView.setBackground(drawable);
                        f.binding.circleView.setVisibility(0);
                        f.binding.circleView.startAnimation(f.pulseAnim);
                    }
                }
                return;
            // Colour list. totalCount is every icon, and remainingCount is every icon whose
            // percent is not exactly 1.0. A null list does nothing.
            case 9:
                List<BaseIcon> icons = (List) value;
                if (icons != null) {
                    icons.size();
                    f.totalCount = icons.size();
                    ArrayList remainList = new ArrayList();
                    for (int i2 = 0; i2 < icons.size(); i2++) {
                        if (icons.get(i2).percent != 1.0f) {
                            remainList.add(icons.get(i2));
                        }
                    }
                    f.remainingCount = remainList.size();
                    remainList.clear();
                    int totalSize = icons.size();
                    // The pager is built only on the first non-null list. Later lists update the
                    // counts but do not recompute pageCount or the layout ratio.
                    if (f.pagerAdapter == null) {
                        int colType = 5;
                        // Tablets use 7 columns, with one row (7:1) for up to 7 colours and
                        // otherwise two rows (7:2). Phones use 5 columns and switch to one row
                        // (5:1) only for 5 or fewer colours; otherwise the layout's own ratio is
                        // kept.
                        if (AppUtils.isTablet()) {
                            if (f.totalCount <= 7) {
                                ConstraintLayout.LayoutParams rvParams = (ConstraintLayout.LayoutParams) f.binding.colorPager.getLayoutParams();
                                rvParams.dimensionRatio = "h,7:1";
                                f.binding.colorPager.setLayoutParams(rvParams);
                            } else {
                                ConstraintLayout.LayoutParams rvParams2 = (ConstraintLayout.LayoutParams) f.binding.colorPager.getLayoutParams();
                                rvParams2.dimensionRatio = "h,7:2";
                                f.binding.colorPager.setLayoutParams(rvParams2);
                            }
                            colType = 7;
                        } else if (f.totalCount <= 5) {
                            ConstraintLayout.LayoutParams rvParams3 = (ConstraintLayout.LayoutParams) f.binding.colorPager.getLayoutParams();
                            rvParams3.dimensionRatio = "h,5:1";
                            f.binding.colorPager.setLayoutParams(rvParams3);
                        }
                        f.pagerAdapter = new ColorPagerAdapter(f.getChildFragmentManager(), 1);
                        // Each page holds two rows of colType colours. For example, 23 icons on a
                        // phone give ceil(23 / 10) = 3 pages.
                        f.pagerAdapter.pageCount = (int) Math.ceil(totalSize / (colType * 2.0f));
                        f.binding.colorPager.setAdapter(f.pagerAdapter);
                        if (f.badgeViewModel.hintLevel.getValue() != null) {
                            int perPage = AppUtils.isTablet() ? 14 : 10;
                            // The pager opens on the page that holds hintLevel; for example,
                            // hintLevel 23 on a phone gives page 23 / 10 = 2.
                            f.binding.colorPager.setCurrentItem(((Integer) f.badgeViewModel.hintLevel.getValue()).intValue() / perPage, false);
                        }
                        f.binding.pageIndicator.setViewPager(f.binding.colorPager);
                    }
                    // When no icon remains below 1.0, the 3D manager is told that this name and
                    // version are finished. An empty list also takes this path, because both
                    // counts are 0.
                    if (f.remainingCount == 0) {
                        OrderData orderData = new OrderData();
                        orderData.name = f.getArguments().getString("name");
                        orderData.version = f.getArguments().getInt("version");
                        orderData.isFinish = true;
                        f.threeDManager.onFinish(orderData);
                    }
                }
                return;
            // Selected colour index. The value is unboxed, so a null value throws.
            case 10:
                int targetColorIndex = (Integer) value;
                if (f.pagerAdapter != null) {
                    // The pager moves only once the adapter exists. Java's integer division sends
                    // -1 to page 0, while the surface skips negative indexes below.
                    f.binding.colorPager.setCurrentItem(targetColorIndex / (AppUtils.isTablet() ? 14 : 10), true);
                }
                if (targetColorIndex >= 0) {
                    ThreeDSurfaceView surface2 = (ThreeDSurfaceView) f.threeDManager.viewRef.get();
                    if (surface2 != null) {
                        surface2.setColorIndex(targetColorIndex);
                    }
                }
                return;
            // Play state. The icon follows the flag, and clicks are re-enabled here after the
            // completion branch disabled them.
            case 11:
                Boolean playing = (Boolean) value;
                if (playing.booleanValue()) {
                    f.binding.playButton.setImageResource(2131165411);
                } else {
                    f.binding.playButton.setImageResource(2131165412);
                }
                if (!f.binding.playButton.isClickable()) {
                    f.binding.playButton.setClickable(true);
                }
                return;
            // Boom mode flag, the mirror of case 0 using bucketCount for the shared badge. Unlike
            // case 0, the panel is shown and BOOM is set even when bucketCount has no value.
            default:
                if (((Boolean) value).booleanValue()) {
                    f.binding.boomButton.setImageResource(2131165414);
                    f.binding.toolIcon.setBackgroundResource(2131165301);
                    f.binding.toolIcon.setImageResource(2131165414);
                    if (f.badgeViewModel.bucketCount.getValue() != null) {
                        ViewGroup.MarginLayoutParams boomCountParams = (ConstraintLayout.LayoutParams) f.binding.adCtn.getLayoutParams();
                        if (((Integer) f.badgeViewModel.bucketCount.getValue()).intValue() > 0) {
                            if (((Integer) f.badgeViewModel.bucketCount.getValue()).intValue() > 9) {
                                // Above 9, this branch sizes the badge at 35dp rather than the
                                // 40dp used in case 0; 1 to 9 use the 26dp square, and 0 or less
                                // shows AD.
                                boomCountParams.height = ScreenUtils.dpToPx(26.0f);
                                boomCountParams.width = ScreenUtils.dpToPx(35.0f);
                                f.binding.adCtn.setLayoutParams(boomCountParams);
                            } else {
                                boomCountParams.height = ScreenUtils.dpToPx(26.0f);
                                boomCountParams.width = ScreenUtils.dpToPx(26.0f);
                                f.binding.adCtn.setLayoutParams(boomCountParams);
                            }
                            f.binding.adCtn.setText(String.valueOf(f.badgeViewModel.bucketCount.getValue()));
                        } else {
                            boomCountParams.height = ScreenUtils.dpToPx(26.0f);
                            boomCountParams.width = ScreenUtils.dpToPx(35.0f);
                            f.binding.adCtn.setLayoutParams(boomCountParams);
                            f.binding.adCtn.setText("AD");
                        }
                    }
                    if (f.binding.toolPanel.getVisibility() != 0) {
                        f.binding.toolPanel.setVisibility(0);
                    }
                    f.threeDManager.setEffect(EffectType.BOOM);
                } else {
                    f.binding.boomButton.setImageResource(2131165413);
                    // Same null rules as case 0: only an explicit false bucket mode hides the
                    // panel, and a null or false mode resets the effect to NORMAL.
                    if (f.badgeViewModel.bucketMode.getValue() != null && !((Boolean) f.badgeViewModel.bucketMode.getValue()).booleanValue()) {
                        f.binding.toolPanel.setVisibility(8);
                    }
                    if (f.badgeViewModel.bucketMode.getValue() == null || !((Boolean) f.badgeViewModel.bucketMode.getValue()).booleanValue()) {
                        f.threeDManager.setEffect(EffectType.NORMAL);
                    }
                }
                return;
        }
    }
}
