/*
 * Binds WorkIcon items into a grid with two row layouts: type 0 is an artwork tile with a cover
 * image, badges and an optional Lottie animation, and type 1 is an album tile with labels, a cover
 * and badges. The type 0 path follows the same steps as OrderListAdapter, with the new-today badge
 * always evaluated, while type 1 loads its cover into bottomIcon with the GIF placeholder in
 * centerIcon. onItemViewHolderCreated attaches the data binding both paths read, and
 * onViewRecycled resets the Lottie view only for type 0 rows, the only ones that have one.
 */
package app.pixelcolor.ui;

import app.binding.AnimationBinding;
import app.binding.GridContentBinding;

import app.pixelcolor.ui3.ViewShadowHelper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import app.util.ScreenUtils;
import android.view.View;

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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenritro.pixelcolor.bean.WorkIcon;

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

public final class WorkListAdapter extends BaseMultiItemQuickAdapter<WorkIcon, BaseViewHolder> {
    public WorkListAdapter() {
        // No initial list; each of the two view types maps to its own layout resource, and convert
        // handles only these two types.
        super(null);
        addItemType(0, 2131492959);
        addItemType(1, 2131492956);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, WorkIcon item) {
        WorkIcon workIcon = (WorkIcon) item;
        // The view type decides which binding class the row holds, so it is checked before any
        // cast; casting to the wrong binding would throw ClassCastException.
        int itemViewType = baseViewHolder.getItemViewType();
        // GIF placeholder resource shared by both tile types.
        Integer placeholderRes = 2131165483;
        if (itemViewType == 0) {
            AnimationBinding animationBinding = (AnimationBinding) baseViewHolder.getBinding();
            if (animationBinding != null) {
                if (Build.VERSION.SDK_INT >= 21) {
                    animationBinding.frameB.setForeground(DrawableUtils.createForeground(getContext()));
                    ViewShadowHelper.applyShadow(animationBinding.frameB, 8, 4, 0, "#0f302560", "#00000000");
                    ViewShadowHelper.applyShadow(animationBinding.frameA, 4, 10, 0, "#0f302560", "#00000000");
                    ViewShadowHelper.applyShadow(animationBinding.frameC, 4, 10, 0, "#0f302560", "#00000000");
                }
                // Local thumbnail check for <name>_<version>.png in pc_thumbnail, for example
                // tulip_2.png for name tulip and version 2.
                boolean hasThumbnail = FileUtils.exists(workIcon.name + "_" + workIcon.version + ".png", "pc_thumbnail");
                AppCompatImageView appCompatImageView = animationBinding.bottomIcon;
                AppCompatImageView appCompatImageView2 = animationBinding.midRight;

                if (hasThumbnail) {
                    // Cancels any load still running for the item this row showed before, so a
                    // late result cannot replace the new cover.
                    Glide.with(getContext()).clear(appCompatImageView2);
                    Glide.with(getContext()).asGif().load(placeholderRes).into(appCompatImageView);
                    appCompatImageView.setVisibility(View.VISIBLE);

                    StringBuilder sbThumbPath = new StringBuilder();
                    StringUtils.appendPath(sbThumbPath, "/pc_thumbnail/");
                    sbThumbPath.append(workIcon.name).append("_");
                    String thumbPath = FileNameUtils.concatNumber(sbThumbPath, workIcon.version, ".png");

                    RequestBuilder<Drawable> thumbRequest = Glide.with(getContext()).load(thumbPath);
                    thumbRequest.transition(DrawableTransitionOptions.withCrossFade());
                    RequestBuilder<Drawable> roundedRequest = thumbRequest.apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(4.0f))));
                    // ImageLoadCallback hides the placeholder once the image arrives; indexes 0
                    // and 1 here and 2 and 3 in OrderListAdapter all act the same.
                    roundedRequest.listener(new ImageLoadCallback(animationBinding, 0));
                    roundedRequest.into(appCompatImageView2);

                    // The placeholder is hidden at once for a local thumbnail; the remote branch
                    // keeps it visible until the callback fires.
                    appCompatImageView.setVisibility(View.GONE);
                } else {
                    Glide.with(getContext()).clear(appCompatImageView2);
                    Glide.with(getContext()).asGif().load(placeholderRes).into(appCompatImageView);
                    appCompatImageView.setVisibility(View.VISIBLE);

                    StringBuilder sbThumbRaw = new StringBuilder(DownloadCache.baseUrl);
                    ArrayList entries = DownloadCache.entries;
                    // Remote cover URL: DownloadCache.baseUrl followed by <name>_cover.png.
                    String urlThumbRaw = FileNameUtils.concatText(sbThumbRaw, workIcon.name, "_cover.png");

                    RequestBuilder<Drawable> coverRequest = Glide.with(getContext()).load(urlThumbRaw);
                    coverRequest.transition(DrawableTransitionOptions.withCrossFade());
                    RequestBuilder<Drawable> roundedCoverRequest = coverRequest.apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(4.0f))));
                    roundedCoverRequest.listener(new ImageLoadCallback(animationBinding, 1));
                    roundedCoverRequest.into(appCompatImageView2);
                }
                // topRight shows only for showState 1.
                if (workIcon.showState == 1) {
                    animationBinding.topRight.setVisibility(View.VISIBLE);
                } else {
                    animationBinding.topRight.setVisibility(View.GONE);
                }
                // Featured items get the topLeft badge image loaded without animation; all others
                // hide that view.
                if (AppUtils.hasFeaturedGroup(workIcon)) {
                    Glide.with(getContext()).load(2131165534).dontAnimate().into(animationBinding.topLeft);
                    animationBinding.topLeft.setVisibility(View.VISIBLE);
                } else {
                    animationBinding.topLeft.setVisibility(View.GONE);
                }
                // Unlike OrderListAdapter this check always runs: frameA shows only for a positive
                // internetTime whose dayOf matches that of the stored keyInternetImageTime
                // (default 0). For internetTime 0 the first test fails and frameA is hidden
                // without calling dayOf.
                if (workIcon.internetTime > 0 && DateUtils.dayOf(workIcon.internetTime) == DateUtils.dayOf(AppPrefs.prefs.getInt("keyInternetImageTime", 0))) {
                    animationBinding.frameA.setVisibility(View.VISIBLE);
                } else {
                    animationBinding.frameA.setVisibility(View.GONE);
                }
                // Later checks can only hide frameA, so finished overrides special group, which
                // overrides new today.
                if (AppUtils.containsSpecialGroup(workIcon.groupList)) {
                    animationBinding.frameC.setVisibility(View.VISIBLE);
                    animationBinding.frameA.setVisibility(View.GONE);
                } else {
                    animationBinding.frameC.setVisibility(View.GONE);
                }
                if (workIcon.isFinish) {
                    animationBinding.midLeft.setVisibility(View.VISIBLE);
                    animationBinding.frameA.setVisibility(View.GONE);
                    animationBinding.frameC.setVisibility(View.GONE);
                } else {
                    animationBinding.midLeft.setVisibility(View.GONE);
                }
                // Clears everything the previous item left on the reused Lottie view before
                // anything new is attached; without this an old animation could keep playing or
                // old listeners could fire for this item.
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
                // Re-shows midRight, which AnimationVisibilityListener hides when an animation
                // starts.
                animationBinding.midRight.setVisibility(View.VISIBLE);
                if (AppUtils.hasAnimGroup(workIcon)) {
                    try {
                        // animcolor for finished items, animcover for unfinished ones with
                        // workTime 0 or less; unfinished items with positive workTime load nothing
                        // here.
                        if (workIcon.isFinish) {
                            String path = FileUtils.getRootDir() + "/pc_dl/" + workIcon.name + "_animcolor/data.json";
                            File file = new File(path);
                            File file2 = new File(FileUtils.getRootDir() + "/pc_dl/" + workIcon.name + "_animcolor/images");
                            if (file.exists()) {
                                // Two streams on the same data.json: one for the composition
                                // factory and its CompositionLoadListener, which also receives
                                // this stream, and one for setAnimation under cache key
                                // <name>_animcolor; FileBitmapDecoder, as image asset delegate,
                                // gets the images folder path.
                                FileInputStream dataStream = new FileInputStream(file);
                                lottieAnimationView.setImageAssetDelegate(new FileBitmapDecoder(file2.getAbsolutePath(), 0));
                                LottieComposition.Factory.fromInputStream(dataStream, new CompositionLoadListener(animationBinding, dataStream, 0));
                                FileInputStream animStream = new FileInputStream(path);
                                lottieAnimationView.setAnimation(animStream, workIcon.name + "_animcolor");
                            }
                        } else if (workIcon.workTime <= 0) {
                            String path2 = FileUtils.getRootDir() + "/pc_dl/" + workIcon.name + "_animcover/data.json";
                            File file3 = new File(path2);
                            File file4 = new File(FileUtils.getRootDir() + "/pc_dl/" + workIcon.name + "_animcover/images");
                            // If data.json is missing locally, the animation is fetched from the
                            // server instead.
                            if (file3.exists()) {
                                // Same two-stream setup as above, with cache key <name>_animcover
                                // and index 1 for the decoder and the load listener.
                                FileInputStream dataStream2 = new FileInputStream(file3);
                                lottieAnimationView.setImageAssetDelegate(new FileBitmapDecoder(file4.getAbsolutePath(), 1));
                                LottieComposition.Factory.fromInputStream(dataStream2, new CompositionLoadListener(animationBinding, dataStream2, 1));
                                FileInputStream animStream2 = new FileInputStream(path2);
                                lottieAnimationView.setAnimation(animStream2, workIcon.name + "_animcover");
                            } else {
                                // Falls back to downloading <baseUrl><name>_animcover.zip;
                                // AnimationStarter is called once the composition loads.
                                ArrayList entries = DownloadCache.entries;
                                lottieAnimationView.setAnimationFromUrl(DownloadCache.baseUrl + workIcon.name + "_animcover.zip", workIcon.name + "_animcover");
                                AnimationStarter animationStarter = new AnimationStarter(animationBinding, 0);
                                // A composition that is already set gets handled at once
                                lottieAnimationView.addLottieOnCompositionLoadedListener(animationStarter);
                            }
                        }
                        // Shows the view and attaches the start and failure listeners in both
                        // requested cases, whether or not a local file was found; an exception
                        // anywhere above skips this step and is dropped.
                        if (workIcon.isFinish || workIcon.workTime <= 0) {
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            lottieAnimationView.addAnimatorListener(new AnimationVisibilityListener(animationBinding, 0));
                            lottieAnimationView.setFailureListener(new HideOnResultListener(animationBinding, 0));
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    lottieAnimationView.setVisibility(View.GONE);
                }
            }
        } else if (baseViewHolder.getItemViewType() == 1) {
            // Album tile; nothing is bound when the row has no binding.
            GridContentBinding gridContentBinding = (GridContentBinding) baseViewHolder.getBinding();
            if (gridContentBinding != null) {
                // rightIcon always gets the same drawable resource; the foreground is set only on
                // API 21 and above, as on type 0 rows.
                Glide.with(getContext()).load(2131165480).into(gridContentBinding.rightIcon);
                if (Build.VERSION.SDK_INT >= 21) {
                    gridContentBinding.rightFrame.setForeground(DrawableUtils.createForeground(getContext()));
                }
                // albumName goes to rightLabel through both setText and setContent; leftLabel gets
                // only progressText through setContent.
                gridContentBinding.rightLabel.setText(workIcon.albumName);
                gridContentBinding.rightLabel.setContent(workIcon.albumName);
                gridContentBinding.leftLabel.setContent(workIcon.progressText);

                boolean hasAlbumThumbnail = FileUtils.exists(workIcon.name + "_" + workIcon.version + ".png", "pc_thumbnail");
                AppCompatImageView appCompatImageView3 = gridContentBinding.bottomIcon;
                // On this tile the roles are swapped against type 0: the cover goes into
                // bottomIcon and the GIF placeholder into centerIcon, and no rounded corners are
                // applied.
                AppCompatImageView appCompatImageView4 = gridContentBinding.centerIcon;
                if (hasAlbumThumbnail) {
                    Glide.with(getContext()).clear(appCompatImageView3);
                    Glide.with(getContext()).asGif().load(placeholderRes).into(appCompatImageView4);
                    appCompatImageView4.setVisibility(View.VISIBLE);

                    StringBuilder sb3 = new StringBuilder();
                    StringUtils.appendPath(sb3, "/pc_thumbnail/");
                    sb3.append(workIcon.name).append("_");
                    String albumThumbPath = FileNameUtils.concatNumber(sb3, workIcon.version, ".png");

                    RequestBuilder<Drawable> albumThumbRequest = Glide.with(getContext()).load(albumThumbPath);
                    albumThumbRequest.transition(DrawableTransitionOptions.withCrossFade());
                    albumThumbRequest.listener(new AlbumHideListener(gridContentBinding, 2));
                    albumThumbRequest.into(appCompatImageView3);
                    // Placeholder hidden immediately for the local file, as on type 0 rows.
                    appCompatImageView4.setVisibility(View.GONE);
                } else {
                    Glide.with(getContext()).clear(appCompatImageView3);
                    Glide.with(getContext()).asGif().load(placeholderRes).into(appCompatImageView4);
                    appCompatImageView4.setVisibility(View.VISIBLE);

                    StringBuilder sb4 = new StringBuilder(DownloadCache.baseUrl);
                    ArrayList entries = DownloadCache.entries;
                    // Remote URL built the same way as for type 0: baseUrl followed by
                    // <name>_cover.png.
                    String albumCoverUrl = FileNameUtils.concatText(sb4, workIcon.name, "_cover.png");

                    RequestBuilder<Drawable> albumCoverRequest = Glide.with(getContext()).load(albumCoverUrl);
                    albumCoverRequest.transition(DrawableTransitionOptions.withCrossFade());
                    albumCoverRequest.listener(new AlbumHideListener(gridContentBinding, 3));
                    albumCoverRequest.into(appCompatImageView3);
                }
                // The album badge uses showState 5, unlike the showState 1 check on type 0 tiles.
                if (workIcon.showState == 5) {
                    gridContentBinding.leftIcon.setVisibility(View.VISIBLE);
                } else {
                    gridContentBinding.leftIcon.setVisibility(View.GONE);
                }
                // Same new-today test as on type 0, but applied to leftFrame; the finished check
                // below can hide it again.
                if (workIcon.internetTime > 0 && DateUtils.dayOf(workIcon.internetTime) == DateUtils.dayOf(AppPrefs.prefs.getInt("keyInternetImageTime", 0))) {
                    gridContentBinding.leftFrame.setVisibility(View.VISIBLE);
                } else {
                    gridContentBinding.leftFrame.setVisibility(View.GONE);
                }
                if (workIcon.isFinish) {
                    gridContentBinding.topIcon.setVisibility(View.VISIBLE);
                    gridContentBinding.leftFrame.setVisibility(View.GONE);
                } else {
                    gridContentBinding.topIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Binds data binding to the row view so getBinding in convert and onViewRecycled returns
        // it.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        super.onViewRecycled(baseViewHolder);
        // Only type 0 rows hold an AnimationBinding with a Lottie view; checking the type first
        // also keeps the cast from failing on album rows.
        if (baseViewHolder.getItemViewType() == 0) {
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
}
