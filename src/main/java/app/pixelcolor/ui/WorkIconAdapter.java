/*
 * Binds a list of WorkIcon items into one of two card layouts chosen by view type. Type 0 shows an
 * artwork cover with badges and an optional Lottie animation, and type 1 shows an album tile with
 * labels and a cover. Each cover is read from a local thumbnail when one exists for the item's
 * name and version; otherwise it is fetched from a URL built on DownloadCache.baseUrl, with a GIF
 * spinner shown while it loads. View holders are reused, so convert and onViewRecycled both clear
 * the Lottie view's animation, listeners and composition before anything new is attached. Bindings
 * are created in onItemViewHolderCreated.
 */
package app.pixelcolor.ui;


import app.binding.AnimationBinding;
import app.binding.GridContentBinding;

import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.DownloadCache;
import app.pixelcolor.ui3.ViewShadowHelper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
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
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.WorkIcon;
import com.fenritro.pixelcolor.view.SGTextView;

import app.text.FileNameUtils;

import app.storage.FileUtils;

import util.StringUtils;

import app.bundle.DrawableUtils;





import java.io.File;
import java.io.FileInputStream;
import app.util.ScreenUtils;

public final class WorkIconAdapter extends BaseMultiItemQuickAdapter<WorkIcon, BaseViewHolder> {
    /**
     * Passing null starts the adapter with no data. Types 0 and 1 map to the two layouts, and
     * convert branches on the same numbers through the holder's view type.
     */
    public WorkIconAdapter() {
        super(null);
        addItemType(0, R.layout.item_worksicon);
        addItemType(1, R.layout.item_makeworkicon);
    }

    @Override
    public final void convert(BaseViewHolder holder, WorkIcon obj) {
        final WorkIcon item = (WorkIcon) obj;
        int itemViewType = holder.getItemViewType();
        // The same spinner resource feeds the loading image of both layouts.
        Integer loadingRes = R.drawable.sanse;
        if (itemViewType == 0) {
            final AnimationBinding animationBinding = (AnimationBinding) holder.getBinding();
            if (animationBinding != null) {
                // The foreground ripple and shadows are applied only on API 21 and newer; older
                // devices get the card without them.
                if (Build.VERSION.SDK_INT >= 21) {
                    Drawable ripple = DrawableUtils.createForeground(getContext());
                    animationBinding.frameB.setForeground(ripple);
                    ViewShadowHelper.applyShadow(animationBinding.frameB, 8, 4, 0, "#0f302560", "#00000000");
                    ViewShadowHelper.applyShadow(animationBinding.frameC, 4, 10, 0, "#0f302560", "#00000000");
                }
                // The thumbnail name joins name, an underscore, version and ".png", so name "cat"
                // and version 3 give "cat_3.png", looked up with the "pc_thumbnail" argument.
                boolean hasThumbnail = FileUtils.exists(item.name + "_" + item.version + ".png", "pc_thumbnail");
                AppCompatImageView imgLoading = animationBinding.bottomIcon;
                AppCompatImageView imgCover = animationBinding.midRight;
                if (hasThumbnail) {
                    // Clearing the cover first cancels any request still running for the previous
                    // item in this holder, so a late result cannot land on this card.
                    Glide.with(getContext()).clear(imgCover);
                    Glide.with(getContext()).asGif().load(loadingRes).into(imgLoading);
                    imgLoading.setVisibility(0);
                    StringBuilder builder = new StringBuilder();
                    // The builder takes the pc_thumbnail segment, then the name and an underscore,
                    // and FileNameUtils is given the version and ".png" to finish it, matching the
                    // name checked above.
                    StringUtils.appendPath(builder, "/pc_thumbnail/");
                    String path = FileNameUtils.concatNumber(builder.append(item.name).append("_"), item.version, ".png");
                    RequestBuilder<Drawable> request = Glide.with(getContext()).load(path);
                    request.transition(DrawableTransitionOptions.withCrossFade());
                    // Corners are rounded by 4 dp converted to pixels, so the radius looks the
                    // same at any screen density.
                    RequestBuilder<Drawable> roundedRequest = request.apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(4.0F))));
                    // The local and remote branches set up their listeners the same way, except
                    // that this one passes 4 and the remote one passes 5.
                    roundedRequest.listener(new ImageLoadCallback(animationBinding, 4));
                    roundedRequest.into(imgCover);
                    imgLoading.setVisibility(8);
                } else {
                    Glide.with(getContext()).clear(imgCover);
                    Glide.with(getContext()).asGif().load(loadingRes).into(imgLoading);
                    imgLoading.setVisibility(0);
                    StringBuilder builder = new StringBuilder(DownloadCache.baseUrl);
                    // The remote cover URL is the base URL followed by the name and "_cover.png",
                    // for example base plus "cat_cover.png". Unlike the local branch, this branch
                    // does not hide the spinner itself.
                    String coverUrl = FileNameUtils.concatText(builder, item.name, "_cover.png");
                    RequestBuilder<Drawable> request = Glide.with(getContext()).load(coverUrl);
                    request.transition(DrawableTransitionOptions.withCrossFade());
                    RequestBuilder<Drawable> roundedRequest = request.apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(4.0F))));
                    roundedRequest.listener(new ImageLoadCallback(animationBinding, 5));
                    roundedRequest.into(imgCover);
                }
                View imgShowState = animationBinding.topRight;
                // In this layout showState 1 shows the topRight badge; the album layout tests
                // showState 5 instead.
                if (item.showState == 1) {
                    imgShowState.setVisibility(0);
                } else {
                    imgShowState.setVisibility(8);
                }
                boolean hasThreeD = AppUtils.hasThreeDGroup(item);
                AppCompatImageView floatThreeD = animationBinding.topLeft;
                if (hasThreeD) {
                    Glide.with(getContext()).load(R.drawable.float_three_d).dontAnimate().into(floatThreeD);
                    floatThreeD.setVisibility(0);
                } else {
                    floatThreeD.setVisibility(8);
                }
                // frameC is shown for items whose groupList contains a special group, but the
                // finish check below can hide it again.
                boolean hasSpecialGroup = AppUtils.containsSpecialGroup(item.groupList);
                View rectangleC = animationBinding.frameC;
                if (hasSpecialGroup) {
                    rectangleC.setVisibility(0);
                } else {
                    rectangleC.setVisibility(8);
                }
                View imgFinish = animationBinding.midLeft;
                // This block must stay after the special-group check, because a finished item
                // hides frameA and frameC whatever that check decided.
                if (item.isFinish) {
                    imgFinish.setVisibility(0);
                    animationBinding.frameA.setVisibility(8);
                    rectangleC.setVisibility(8);
                } else {
                    imgFinish.setVisibility(8);
                }
                // Reset any animation left over from a previously bound item
                LottieAnimationView lottie = animationBinding.lottieView;
                lottie.cancelAnimation();
                lottie.removeAllAnimatorListeners();
                lottie.setImageAssetDelegate(null);
                lottie.setFailureListener(null);
                lottie.removeAllLottieOnCompositionLoadedListener();
                Drawable drawable = lottie.getDrawable();
                // Clearing the composition leaves no earlier animation on the drawable before this
                // item's animation, if any, is set.
                if (drawable instanceof LottieDrawable) {
                    ((LottieDrawable) drawable).clearComposition();
                }
                // The cover is made visible on each bind, before the animation branch decides
                // whether the Lottie view is shown.
                imgCover.setVisibility(0);
                // Animation files live under the root dir's pc_dl folder. A finished item uses the
                // "<name>_animcolor" folder, and an unfinished one with workTime of zero or less
                // uses "<name>_animcover".
                if (AppUtils.hasAnimGroup(item)) {
                    try {
                        if (item.isFinish) {
                            String dataPath = FileUtils.getRootDir() + "/pc_dl/" + item.name + "_animcolor/data.json";
                            File dataFile = new File(dataPath);
                            File imageDir = new File(FileUtils.getRootDir() + "/pc_dl/" + item.name + "_animcolor/images");
                            if (dataFile.exists()) {
                                FileInputStream fileInputStream = new FileInputStream(dataFile);
                                String absolutePath = imageDir.getAbsolutePath();
                                // Image assets referenced by data.json are resolved through a
                                // FileBitmapDecoder given the images folder next to it.
                                lottie.setImageAssetDelegate(new FileBitmapDecoder(absolutePath, 4));
                                // Separate streams feed the composition listener and setAnimation.
                                // The cache key is the name plus "_animcolor", so an item's
                                // finished and cover animations are cached apart.
                                LottieComposition.Factory.fromInputStream(fileInputStream, new CompositionLoadListener(animationBinding, fileInputStream, 4));
                                FileInputStream animStream = new FileInputStream(dataPath);
                                lottie.setAnimation(animStream, item.name + "_animcolor");
                            }
                        } else if (item.workTime <= 0L) {
                            String dataPath2 = FileUtils.getRootDir() + "/pc_dl/" + item.name + "_animcover/data.json";
                            File dataFile2 = new File(dataPath2);
                            File imageDir2 = new File(FileUtils.getRootDir() + "/pc_dl/" + item.name + "_animcover/images");
                            if (dataFile2.exists()) {
                                FileInputStream fileInputStream2 = new FileInputStream(dataFile2);
                                String absolutePath2 = imageDir2.getAbsolutePath();
                                lottie.setImageAssetDelegate(new FileBitmapDecoder(absolutePath2, 5));
                                LottieComposition.Factory.fromInputStream(fileInputStream2, new CompositionLoadListener(animationBinding, fileInputStream2, 5));
                                FileInputStream animStream2 = new FileInputStream(dataPath2);
                                lottie.setAnimation(animStream2, item.name + "_animcover");
                            } else {
                                // No local animation yet: load it from the remote archive
                                lottie.setAnimationFromUrl(DownloadCache.baseUrl + item.name
                                        + "_animcover.zip", item.name + "_animcover");
                                // The URL load completes later, so AnimationStarter is attached as
                                // a composition-loaded listener rather than run now.
                                AnimationStarter animationStarter = new AnimationStarter(animationBinding, 2);
                                lottie.addLottieOnCompositionLoadedListener(animationStarter);
                            }
                        }
                        // The Lottie view is shown, and given its animator and failure listeners,
                        // only in the two cases that tried to load an animation. An unfinished
                        // item with workTime 120 matches neither case, so it loads nothing and
                        // gets no listeners.
                        if (item.isFinish || item.workTime <= 0L) {
                            lottie.setVisibility(0);
                            lottie.addAnimatorListener(new AnimationVisibilityListener(animationBinding, 2));
                            lottie.setFailureListener(new HideOnResultListener(animationBinding, 2));
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Items without an animation group keep the Lottie view gone, leaving the
                    // cover alone on the card.
                    lottie.setVisibility(8);
                }
            }
        } else if (holder.getItemViewType() == 1) {
            final GridContentBinding gridContentBinding = (GridContentBinding) holder.getBinding();
            if (gridContentBinding != null) {
                Glide.with(getContext()).load(R.drawable.draw_icon_more).into(gridContentBinding.rightIcon);
                if (Build.VERSION.SDK_INT >= 21) {
                    Drawable ripple = DrawableUtils.createForeground(getContext());
                    gridContentBinding.rightFrame.setForeground(ripple);
                }
                String albumName = item.albumName;
                SGTextView textAlbumName = gridContentBinding.rightLabel;
                // The album name goes both to setText and to setContent, while the progress text
                // goes only to setContent on the left label.
                textAlbumName.setText(albumName);
                textAlbumName.setContent(item.albumName);
                gridContentBinding.leftLabel.setContent(item.progressText);
                boolean hasThumbnail = FileUtils.exists(item.name + "_" + item.version + ".png", "pc_thumbnail");
                AppCompatImageView imgCover = gridContentBinding.bottomIcon;
                AppCompatImageView imgLoading = gridContentBinding.centerIcon;
                // The cover choice matches type 0, but without rounded corners. AlbumHideListener
                // gets 4 for the local path and 5 for the remote one.
                if (hasThumbnail) {
                    Glide.with(getContext()).clear(imgCover);
                    Glide.with(getContext()).asGif().load(loadingRes).into(imgLoading);
                    imgLoading.setVisibility(0);
                    StringBuilder builder = new StringBuilder();
                    StringUtils.appendPath(builder, "/pc_thumbnail/");
                    String path = FileNameUtils.concatNumber(builder.append(item.name).append("_"), item.version, ".png");
                    RequestBuilder<Drawable> request = Glide.with(getContext()).load(path);
                    request.transition(DrawableTransitionOptions.withCrossFade());
                    request.listener(new AlbumHideListener(gridContentBinding, 4));
                    request.into(imgCover);
                    imgLoading.setVisibility(8);
                } else {
                    Glide.with(getContext()).clear(imgCover);
                    Glide.with(getContext()).asGif().load(loadingRes).into(imgLoading);
                    imgLoading.setVisibility(0);
                    StringBuilder builder = new StringBuilder(DownloadCache.baseUrl);
                    String coverUrl = FileNameUtils.concatText(builder, item.name, "_cover.png");
                    RequestBuilder<Drawable> request = Glide.with(getContext()).load(coverUrl);
                    request.transition(DrawableTransitionOptions.withCrossFade());
                    request.listener(new AlbumHideListener(gridContentBinding, 5));
                    request.into(imgCover);
                }
                View imgShowState = gridContentBinding.leftIcon;
                // Here showState 5 shows leftIcon, while type 0 tests showState 1.
                if (item.showState == 5) {
                    imgShowState.setVisibility(0);
                } else {
                    imgShowState.setVisibility(8);
                }
                View imgFinish = gridContentBinding.topIcon;
                if (item.isFinish) {
                    imgFinish.setVisibility(0);
                } else {
                    imgFinish.setVisibility(8);
                }
            }
        }
    }

    @Override
    public final void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        // Binds the inflated item view with data binding, so holder.getBinding() in convert and
        // onViewRecycled finds a binding. The null checks there skip the holder when no binding
        // exists.
        androidx.databinding.DataBindingUtil.bind(holder.itemView);
    }

    @Override
    public final void onViewRecycled(BaseViewHolder viewHolder) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        super.onViewRecycled(holder);
        if (holder.getItemViewType() == 0) {
            AnimationBinding animationBinding = (AnimationBinding) holder.getBinding();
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
