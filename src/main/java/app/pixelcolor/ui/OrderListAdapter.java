/*
 * Binds OrderData items into grid rows of a single layout, showing a cover image, status badges
 * and, for items in an animation group, a Lottie animation. convert loads the cover from a local
 * thumbnail file or a remote URL while a GIF placeholder shows, then sets badge visibility in an
 * order where later checks override earlier ones, and finally resets and reloads the Lottie view.
 * onItemViewHolderCreated attaches the data binding that convert and onViewRecycled read back, and
 * onViewRecycled repeats the Lottie reset so a reused row keeps none of another item's animation
 * or listeners.
 */
package app.pixelcolor.ui;

import app.binding.AnimationBinding;

import app.pixelcolor.ui3.ViewShadowHelper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import app.util.ScreenUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenritro.pixelcolor.bean.OrderData;

import app.text.FileNameUtils;

import app.storage.FileUtils;
import dates.DateUtils;
import app.bundle.DrawableUtils;
import util.StringUtils;

import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.DownloadCache;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;


public final class OrderListAdapter extends BaseQuickAdapter<OrderData, BaseViewHolder> {
    /**
     * Only itemMode 0 evaluates the new-today frame in convert. The default -1 skips that check.
     */
    public int itemMode = -1;


    public OrderListAdapter() {
        // One layout resource for every row and no initial list.
        super(2131492959, null);
    }


    @Override
    public final void convert(BaseViewHolder baseViewHolder, OrderData item) {
        OrderData orderData = (OrderData) item;
        // A null item, or a row without an attached binding, is left untouched and keeps whatever
        // it showed before.
        if (orderData != null) {
            AnimationBinding animationBinding = (AnimationBinding) baseViewHolder.getBinding();
            if (animationBinding != null) {
                // Foreground and shadows are applied only on API 21 and above; older devices keep
                // the rows' default look.
                if (Build.VERSION.SDK_INT >= 21) {
                    animationBinding.frameB.setForeground(DrawableUtils.createForeground(getContext()));
                    ViewShadowHelper.applyShadow(animationBinding.frameB, 8, 4, 0, "#0f302560", "#00000000");
                    ViewShadowHelper.applyShadow(animationBinding.frameA, 4, 10, 0, "#0f302560", "#00000000");
                    ViewShadowHelper.applyShadow(animationBinding.frameC, 4, 10, 0, "#0f302560", "#00000000");
                }
                // Looks for a locally saved thumbnail named <name>_<version>.png in pc_thumbnail;
                // for name "rose" and version 3 that is rose_3.png.
                boolean hasThumbnail = FileUtils.exists(orderData.name + "_" + orderData.version + ".png", "pc_thumbnail");
                AppCompatImageView appCompatImageView = animationBinding.bottomIcon;
                AppCompatImageView appCompatImageView2 = animationBinding.midRight;

                if (hasThumbnail) {
                    // Clearing midRight first cancels any load still running for the item this
                    // reused row showed before, so a late result cannot overwrite the new cover.
                    Glide.with(getContext()).clear(appCompatImageView2);
                    Glide.with(getContext()).asGif().load(2131165483).into(appCompatImageView);
                    appCompatImageView.setVisibility(0);
                    StringBuilder sb = new StringBuilder();
                    StringUtils.appendPath(sb, "/pc_thumbnail/");
                    sb.append(orderData.name).append("_");
                    // Builds the same <name>_<version>.png file name that the exists check tested,
                    // under /pc_thumbnail/.
                    String thumbPath = FileNameUtils.concatNumber(sb, orderData.version, ".png");
                    RequestBuilder<Drawable> thumbRequest = Glide.with(getContext()).load(thumbPath);
                    thumbRequest.transition(DrawableTransitionOptions.withCrossFade());
                    RequestBuilder<Drawable> roundedRequest = thumbRequest.apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(4.0f))));
                    roundedRequest.listener(new ImageLoadCallback(animationBinding, 2));
                    roundedRequest.into(appCompatImageView2);
                    // In this branch the placeholder is hidden straight away, while the remote
                    // branch below leaves it visible until ImageLoadCallback hides it.
                    appCompatImageView.setVisibility(8);
                } else {
                    Glide.with(getContext()).clear(appCompatImageView2);
                    Glide.with(getContext()).asGif().load(2131165483).into(appCompatImageView);
                    appCompatImageView.setVisibility(0);
                    StringBuilder sb2 = new StringBuilder(DownloadCache.baseUrl);
                    ArrayList entries = DownloadCache.entries;
                    // Remote cover URL is DownloadCache.baseUrl followed by <name>_cover.png, for
                    // example rose_cover.png for name rose.
                    String coverUrl = FileNameUtils.concatText(sb2, orderData.name, "_cover.png");
                    RequestBuilder<Drawable> coverRequest = Glide.with(getContext()).load(coverUrl);
                    coverRequest.transition(DrawableTransitionOptions.withCrossFade());
                    RequestBuilder<Drawable> roundedCoverRequest = coverRequest.apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(4.0f))));
                    roundedCoverRequest.listener(new ImageLoadCallback(animationBinding, 3));
                    roundedCoverRequest.into(appCompatImageView2);
                }
                // topRight appears only for showState 1; every other value hides it.
                if (orderData.showState == 1) {
                    animationBinding.topRight.setVisibility(0);
                } else {
                    animationBinding.topRight.setVisibility(8);
                }
                if (AppUtils.hasFeaturedGroup(orderData)) {
                    Glide.with(getContext()).load(2131165534).dontAnimate().into(animationBinding.topLeft);
                    animationBinding.topLeft.setVisibility(0);
                } else {
                    animationBinding.topLeft.setVisibility(8);
                }
                // New-today badge: frameA shows only when internetTime is positive and dayOf gives
                // the same value for it and for the stored keyInternetImageTime (default 0); when
                // itemMode is not 0, frameA keeps its previous visibility going into the two
                // checks below.
                if (this.itemMode == 0) {
                    int internetTime = orderData.internetTime;
                    if (internetTime <= 0 || DateUtils.dayOf(internetTime) != DateUtils.dayOf(AppPrefs.prefs.getInt("keyInternetImageTime", 0))) {
                        animationBinding.frameA.setVisibility(8);
                    } else {
                        animationBinding.frameA.setVisibility(0);
                    }
                }
                // These two checks run after the new-today one and can only hide frameA, so a
                // finished item shows midLeft with neither frame, and an unfinished special-group
                // item shows frameC instead of frameA.
                if (AppUtils.containsSpecialGroup(orderData.groupList)) {
                    animationBinding.frameC.setVisibility(0);
                    animationBinding.frameA.setVisibility(8);
                } else {
                    animationBinding.frameC.setVisibility(8);
                }
                if (orderData.isFinish) {
                    animationBinding.midLeft.setVisibility(0);
                    animationBinding.frameA.setVisibility(8);
                    animationBinding.frameC.setVisibility(8);
                } else {
                    animationBinding.midLeft.setVisibility(8);
                }
                // Full reset of the reused Lottie view: stops playback, drops the previous item's
                // animator listeners, asset delegate, failure listener and pending load listeners,
                // and clears its composition so no old frame stays drawn.
                LottieAnimationView lottieAnimationView = animationBinding.lottieView;
                lottieAnimationView.cancelAnimation();
                lottieAnimationView.removeAllAnimatorListeners();
                lottieAnimationView.setImageAssetDelegate(null);
                lottieAnimationView.setFailureListener(null);
                lottieAnimationView.removeAllLottieOnCompositionLoadedListener();
                Drawable drawable = lottieAnimationView.getDrawable();
                if (drawable instanceof LottieDrawable) {
                    ((LottieDrawable) drawable).clearComposition();
                }
                // midRight may have been hidden by AnimationVisibilityListener for a previous
                // item, so it is shown again before any new animation is set up.
                animationBinding.midRight.setVisibility(0);
                boolean showAnimation = AppUtils.hasAnimGroup(orderData);
                if (showAnimation) {
                    // Any exception here, for example opening a file that vanished after exists(),
                    // skips the rest of the block, so the view gets neither visibility change nor
                    // listeners.
                    try {
                        // Finished items play <name>_animcolor, unfinished ones with workTime 0 or
                        // less play <name>_animcover, and unfinished ones with positive workTime
                        // get no new animation.
                        if (orderData.isFinish) {
                            String path = FileUtils.getRootDir() + "/pc_dl/" + orderData.name + "_animcolor/data.json";
                            File file2 = new File(path);
                            File file3 = new File(FileUtils.getRootDir() + "/pc_dl/" + orderData.name + "_animcolor/images");
                            // Only a locally present data.json is loaded; a finished item without
                            // one gets no animation.
                            if (file2.exists()) {
                                // data.json is opened twice: one stream goes to the composition
                                // factory together with CompositionLoadListener, which also
                                // receives that stream, and a second goes to setAnimation under
                                // the cache key <name>_animcolor; FileBitmapDecoder, set as the
                                // image asset delegate, is given the images folder path.
                                FileInputStream dataStream = new FileInputStream(file2);
                                lottieAnimationView.setImageAssetDelegate(new FileBitmapDecoder(file3.getAbsolutePath(), 2));
                                LottieComposition.Factory.fromInputStream(dataStream, new CompositionLoadListener(animationBinding, dataStream, 2));
                                FileInputStream animStream = new FileInputStream(path);
                                lottieAnimationView.setAnimation(animStream, orderData.name + "_animcolor");
                            }
                        } else if (orderData.workTime <= 0) {
                            String path2 = FileUtils.getRootDir() + "/pc_dl/" + orderData.name + "_animcover/data.json";
                            File file2 = new File(path2);
                            File file4 = new File(FileUtils.getRootDir() + "/pc_dl/" + orderData.name + "_animcover/images");
                            if (file2.exists()) {
                                FileInputStream dataStream2 = new FileInputStream(file2);
                                lottieAnimationView.setImageAssetDelegate(new FileBitmapDecoder(file4.getAbsolutePath(), 3));
                                LottieComposition.Factory.fromInputStream(dataStream2, new CompositionLoadListener(animationBinding, dataStream2, 3));
                                FileInputStream animStream2 = new FileInputStream(path2);
                                lottieAnimationView.setAnimation(animStream2, orderData.name + "_animcover");
                            } else {
                                ArrayList entries = DownloadCache.entries;
                                lottieAnimationView.setAnimationFromUrl(DownloadCache.baseUrl + orderData.name + "_animcover.zip", orderData.name + "_animcover");
                                AnimationStarter animationStarter = new AnimationStarter(animationBinding, 1);
                                // A composition that is already set gets handled at once
                                lottieAnimationView.addLottieOnCompositionLoadedListener(animationStarter);
                            }
                        }
                        // Same condition as the two branches above, so the view is shown and the
                        // listeners attached whenever an animation was requested, whether or not a
                        // local data.json was found; an unfinished item with positive workTime
                        // keeps its earlier visibility.
                        if (orderData.isFinish || orderData.workTime <= 0) {
                            lottieAnimationView.setVisibility(0);
                            lottieAnimationView.addAnimatorListener(new AnimationVisibilityListener(animationBinding, 1));
                            lottieAnimationView.setFailureListener(new HideOnResultListener(animationBinding, 1));
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    // Items outside animation groups hide the Lottie view, leaving only the cover
                    // image.
                    lottieAnimationView.setVisibility(8);
                }
            }
        }
    }

    @Override
    public final void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Attaches the data binding to the row view; convert and onViewRecycled read it back
        // through getBinding and do nothing when it is null.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        super.onViewRecycled(baseViewHolder);
        // All rows share one layout, so every recycled holder gets the Lottie reset that convert
        // also performs.
        AnimationBinding animationBinding = (AnimationBinding) baseViewHolder.getBinding();
        if (animationBinding != null) {
            LottieAnimationView lottieAnimationView = animationBinding.lottieView;
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.removeAllAnimatorListeners();
            lottieAnimationView.setImageAssetDelegate(null);
            lottieAnimationView.setFailureListener(null);
            lottieAnimationView.removeAllLottieOnCompositionLoadedListener();
            Drawable drawable = lottieAnimationView.getDrawable();
            if (drawable instanceof LottieDrawable) {
                ((LottieDrawable) drawable).clearComposition();
            }
        }
    }
}
