/*
 * RecyclerView adapter built on BaseQuickAdapter that binds icon rows through data binding. The
 * viewType fixed at construction picks both the item layout and how convert reads each item. Type
 * 0 binds AlbumDetailIcon thumbnails, type 1 binds colour rows with a progress bar and an animated
 * title, and any other value binds AlbumIcon grid cells. Thumbnails load through Glide from the
 * local pc_thumbnail folder when a file exists there, and otherwise from DownloadCache.baseUrl. A
 * GIF placeholder stays up until a result listener hides it.
 */
package app.pixelcolor.ui;

import app.binding.AbstractFrameBinding;
import app.binding.GridContentBinding;
import app.binding.ProgressLineBinding;

import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.DownloadCache;
import app.pixelcolor.ui3.ViewShadowHelper;

import app.glide.GlideRequestBuilder;
import app.glide.GlideRequestManager;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.databinding.DataBindingUtil;

import app.bundle.DrawableUtils;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.AlbumDetailIcon;
import com.fenritro.pixelcolor.bean.AlbumIcon;
import com.fenritro.pixelcolor.bean.BaseIcon;

import util.StringUtils;
import app.storage.FileUtils;
import task.HintRunnable;
import app.text.FileNameUtils;

import java.util.ArrayList;
import app.util.ScreenUtils;

// The view type picks the item layout and which icon bean is bound.
public final class IconListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Fixed for each adapter instance, so every row in one adapter uses the same layout and bean
     * type. Neither convert nor onItemViewHolderCreated looks at the per-row item type.
     */
    public final int viewType;

    public IconListAdapter(int viewType) {
        // Type 1 uses item_group_item_iamge, type 2 uses item_group_album_detail, and type 0 and
        // any other value use item_group_item.
        super(viewType == 1 ? R.layout.item_group_item_iamge : viewType == 2 ? R.layout.item_group_album_detail : R.layout.item_group_item, (ArrayList) null);
        this.viewType = viewType;
    }

    @Override
    protected final void convert(BaseViewHolder baseViewHolder, Object obj) {
        // Each branch returns without changes when the item or its binding is null, which leaves
        // the recycled view as it was.
        switch (this.viewType) {
            case 0:
                AlbumDetailIcon albumDetailIcon = (AlbumDetailIcon) obj;
                if (albumDetailIcon != null) {
                    AbstractFrameBinding abstractFrameBinding = (AbstractFrameBinding) baseViewHolder.getBinding();
                    if (abstractFrameBinding != null) {
                        // The foreground drawable and the shadow are applied only on API 21 and
                        // above, because FrameLayout.setForeground needs that level; older devices
                        // get neither.
                        if (Build.VERSION.SDK_INT >= 21) {
                            abstractFrameBinding.frameLayout.setForeground(DrawableUtils.createForeground(getContext()));
                            ViewShadowHelper.applyShadow(abstractFrameBinding.frameLayout, 8, 4, 0, "#0f302560", "#00000000");
                        }
                        // thumbnailName has no folder and is used only for the existence check,
                        // while localPath is the same file under the thumbnail folder and
                        // remoteUrl points at the server copy.
                        String thumbnailName;
                        String localPath;
                        String remoteUrl;
                        // Shadow items build all three names from the name plus _shadow.png and
                        // carry a text label. Other items use name, underscore and version
                        // locally, and the _cover.png name remotely.
                        if (albumDetailIcon.isShadow) {
                            thumbnailName = FileNameUtils.concatText(new StringBuilder(), albumDetailIcon.name, "_shadow.png");
                            StringBuilder pathBuilder = new StringBuilder();
                            StringUtils.appendPath(pathBuilder, "/pc_thumbnail/");
                            localPath = FileNameUtils.concatText(pathBuilder, albumDetailIcon.name, "_shadow.png");
                            StringBuilder urlBuilder = new StringBuilder(DownloadCache.baseUrl);
                            ArrayList items = DownloadCache.entries;
                            remoteUrl = FileNameUtils.concatText(urlBuilder, albumDetailIcon.name, "_shadow.png");
                            // Apart from the badge row, the label's visibility is not set here;
                            // ThumbnailLoadListener makes it visible once the shadow image is
                            // ready.
                            abstractFrameBinding.label.setText(albumDetailIcon.text);
                            // The badge and label are shown only on the last row, and only when
                            // its position is above 1. In a 5-item list, position 4 shows them; in
                            // a 2-item list, last position 1 does not.
                            if (baseViewHolder.getAdapterPosition() != getData().size() - 1 || baseViewHolder.getAdapterPosition() <= 1) {
                                abstractFrameBinding.thirdIcon.setVisibility(8);
                            } else {
                                ((GlideRequestManager) Glide.with(getContext())).loadResourceId(R.drawable.selected_album).disableTransition().into(abstractFrameBinding.thirdIcon);
                                abstractFrameBinding.thirdIcon.setVisibility(0);
                                abstractFrameBinding.label.setVisibility(0);
                            }
                        } else {
                            abstractFrameBinding.thirdIcon.setVisibility(8);
                            abstractFrameBinding.label.setVisibility(8);
                            thumbnailName = FileNameUtils.concatNumber(new StringBuilder().append(albumDetailIcon.name).append("_"), albumDetailIcon.version, ".png");
                            StringBuilder pathBuilder = new StringBuilder();
                            StringUtils.appendPath(pathBuilder, "/pc_thumbnail/");
                            localPath = FileNameUtils.concatNumber(pathBuilder.append(albumDetailIcon.name).append("_"), albumDetailIcon.version, ".png");
                            StringBuilder urlBuilder = new StringBuilder(DownloadCache.baseUrl);
                            ArrayList items = DownloadCache.entries;
                            remoteUrl = FileNameUtils.concatText(urlBuilder, albumDetailIcon.name, "_cover.png");
                        }
                        // A cached file is used before the network copy. Both branches first clear
                        // the old request on secondIcon, then show the GIF placeholder in
                        // fourthIcon, so a recycled row drops the previous item's image before the
                        // new one loads.
                        if (FileUtils.exists(thumbnailName, "pc_thumbnail")) {
                            ((GlideRequestManager) Glide.with(getContext())).clear(abstractFrameBinding.secondIcon);
                            ((GlideRequestManager) Glide.with(getContext())).asGif().setPlaceholder(R.drawable.item_default).into(abstractFrameBinding.fourthIcon);
                            abstractFrameBinding.fourthIcon.setVisibility(0);
                            GlideRequestBuilder request = ((GlideRequestManager) Glide.with(getContext())).loadPath(localPath);
                            request.transition(DrawableTransitionOptions.withCrossFade());
                            // The 4dp corner radius is converted to pixels for the current screen,
                            // and the rounding is added as request options on top of the
                            // cross-fade transition.
                            GlideRequestBuilder roundedRequest = request.applyRequestOptions(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(4.0f))));
                            // The listener's mode records the source, 0 for local and 1 for
                            // remote. Either way it hides fourthIcon when the image is ready.
                            roundedRequest.setTarget(new ThumbnailLoadListener(abstractFrameBinding, albumDetailIcon, 0));
                            roundedRequest.into(abstractFrameBinding.secondIcon);
                        } else {
                            ((GlideRequestManager) Glide.with(getContext())).clear(abstractFrameBinding.secondIcon);
                            ((GlideRequestManager) Glide.with(getContext())).asGif().setPlaceholder(R.drawable.item_default).into(abstractFrameBinding.fourthIcon);
                            abstractFrameBinding.fourthIcon.setVisibility(0);
                            GlideRequestBuilder request = ((GlideRequestManager) Glide.with(getContext())).loadPath(remoteUrl);
                            request.transition(DrawableTransitionOptions.withCrossFade());
                            GlideRequestBuilder roundedRequest = request.applyRequestOptions(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(4.0f))));
                            roundedRequest.setTarget(new ThumbnailLoadListener(abstractFrameBinding, albumDetailIcon, 1));
                            roundedRequest.into(abstractFrameBinding.secondIcon);
                        }
                        // firstIcon is set in both directions because a recycled view may still
                        // show it from a finished item.
                        if (albumDetailIcon.isFinish) {
                            abstractFrameBinding.firstIcon.setVisibility(0);
                        } else {
                            abstractFrameBinding.firstIcon.setVisibility(8);
                        }
                    }
                }
                return;
            case 1:
                BaseIcon baseIcon = (BaseIcon) obj;
                if (baseIcon != null) {
                    ProgressLineBinding progressLineBinding = (ProgressLineBinding) baseViewHolder.getBinding();
                    if (progressLineBinding != null) {
                        // imageid is used directly as an ARGB colour int for the background, the
                        // luminance test and the progress colour.
                        progressLineBinding.container.setBackgroundColor(baseIcon.imageid);
                        progressLineBinding.titleText.setText(baseIcon.name);
                        // Light backgrounds get dark text and arrow, dark ones light.
                        if (ColorUtils.calculateLuminance(baseIcon.imageid) >= 0.5d) {
                            progressLineBinding.titleText.setTextColor(-16777216);
                            progressLineBinding.icon.setImageResource(R.drawable.icon_arrow_black);
                        } else {
                            progressLineBinding.titleText.setTextColor(-1);
                            progressLineBinding.icon.setImageResource(R.drawable.icon_arrow_normal);
                        }
                        // Four states follow. Selected and unfinished (percent below 1) shows the
                        // bar and grows the title; selected and finished shows only the arrow at
                        // 25sp. Unselected and unfinished shows the title in regular weight and
                        // shrinks it; unselected and finished collapses the row, with an exit
                        // animation if progress was shown.
                        if (baseIcon.isSelected) {
                            if (baseIcon.percent < 1.0f) {
                                // Visibility is read before the bar is shown, so the slide-in
                                // below plays only when the bar was GONE, not on every rebind of a
                                // bar already visible.
                                int visibility = progressLineBinding.progressBar.getVisibility();
                                int color = baseIcon.imageid;
                                float percent = baseIcon.percent;
                                progressLineBinding.progressBar.progressColor = color;
                                // The bar's track contrasts with its fill, using the same 0.5
                                // luminance cut as the title: a white fill (luminance 1.0) gets an
                                // opaque black track, and a black fill (0.0) gets white.
                                if (ColorUtils.calculateLuminance(color) >= 0.5d) {
                                    progressLineBinding.progressBar.backgroundColor = -16777216;
                                } else {
                                    progressLineBinding.progressBar.backgroundColor = -1;
                                }
                                progressLineBinding.progressBar.progress = percent;
                                // progress and the colours are plain fields, so invalidate() is
                                // what makes the bar redraw with the new values.
                                progressLineBinding.progressBar.invalidate();
                                progressLineBinding.progressBar.setVisibility(0);
                                progressLineBinding.progressBar.progressVisible = true;
                                if (visibility == 8) {
                                    // Type 1 is RELATIVE_TO_SELF, so the bar slides up over 100ms
                                    // from one of its own heights below into place.
                                    Animation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
                                    translateAnimation.setDuration(100L);
                                    progressLineBinding.progressBar.startAnimation(translateAnimation);
                                }
                                progressLineBinding.titleText.setVisibility(0);
                                progressLineBinding.icon.setVisibility(8);
                                progressLineBinding.titleText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.product_sans_bold));
                                progressLineBinding.titleText.getTextSize();
                                // The grow animation runs only while the title is under 25dp in
                                // pixels, so a row already at full size is not animated again.
                                // TextSizeAnimListener mode 0 maps each value v to 19 + v/100*6
                                // sp; for example, v = 50 gives 22sp.
                                if (progressLineBinding.titleText.getTextSize() < ScreenUtils.dpToPxFloat(25.0f)) {
                                    ValueAnimator animator = ValueAnimator.ofInt(100);
                                    animator.setDuration(100L);
                                    animator.addUpdateListener(new TextSizeAnimListener(progressLineBinding, 0));
                                    animator.start();
                                }
                                return;
                            }
                            // Finished selected rows jump straight to 25sp without animation and
                            // swap the title for the arrow icon.
                            progressLineBinding.titleText.setTextSize(1, 25.0f);
                            progressLineBinding.titleText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.product_sans_bold));
                            progressLineBinding.titleText.setVisibility(8);
                            progressLineBinding.progressBar.setVisibility(8);
                            progressLineBinding.icon.setVisibility(0);
                            return;
                        }
                        if (baseIcon.percent < 1.0f) {
                            progressLineBinding.titleText.setVisibility(0);
                            progressLineBinding.icon.setVisibility(8);
                            progressLineBinding.progressBar.setVisibility(8);
                            // progressVisible is set even though the bar is hidden, so when this
                            // row later reaches 100% the collapse branch below animates it out.
                            progressLineBinding.progressBar.progressVisible = true;
                            progressLineBinding.titleText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.product_sans_regular));
                            // This mirrors the grow check: only a title at or above 25dp shrinks.
                            // Mode 1 maps v to 25 - v/100*6 sp, so v = 100 gives 19sp.
                            if (progressLineBinding.titleText.getTextSize() >= ScreenUtils.dpToPxFloat(25.0f)) {
                                ValueAnimator animator = ValueAnimator.ofInt(100);
                                animator.setDuration(100L);
                                animator.addUpdateListener(new TextSizeAnimListener(progressLineBinding, 1));
                                animator.start();
                            }
                            return;
                        }
                        // A row that showed progress fades its title and bar over 133ms and plays
                        // bottom_out on the container, and HintRunnable is posted 733ms later on
                        // the current thread's looper. Rows that never showed progress skip the
                        // animation and go straight to the icon state.
                        if (progressLineBinding.progressBar.progress > 0.0f || progressLineBinding.progressBar.progressVisible) {
                            progressLineBinding.titleText.startAnimation(ScreenUtils.alphaAnimation(133, 1.0f, 0.0f));
                            progressLineBinding.titleText.setVisibility(8);
                            progressLineBinding.progressBar.startAnimation(ScreenUtils.alphaAnimation(133, 1.0f, 0.0f));
                            progressLineBinding.progressBar.setVisibility(8);
                            progressLineBinding.container.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out));
                            new Handler().postDelayed(new HintRunnable(progressLineBinding, 3), 733L);
                            // Size and typeface are reset right away while the fades are still
                            // running, so the row is already back at 19sp for any later rebind.
                            progressLineBinding.titleText.setTextSize(1, 19.0f);
                            progressLineBinding.titleText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.product_sans_regular));
                        } else {
                            progressLineBinding.titleText.setTextSize(1, 19.0f);
                            progressLineBinding.titleText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.product_sans_regular));
                            progressLineBinding.titleText.setVisibility(8);
                            progressLineBinding.progressBar.setVisibility(8);
                            progressLineBinding.icon.setVisibility(0);
                        }
                    }
                }
                return;
            default:
                AlbumIcon albumIcon = (AlbumIcon) obj;
                if (albumIcon != null) {
                    GridContentBinding gridContentBinding = (GridContentBinding) baseViewHolder.getBinding();
                    if (gridContentBinding != null) {
                        ((GlideRequestManager) Glide.with(getContext())).loadResourceId(R.drawable.new_group_background).into(gridContentBinding.rightIcon);
                        if (Build.VERSION.SDK_INT >= 21) {
                            gridContentBinding.rightFrame.setForeground(DrawableUtils.createForeground(getContext()));
                        }
                        gridContentBinding.rightLabel.setText(albumIcon.albumName);
                        gridContentBinding.rightLabel.setContent(albumIcon.albumName);
                        gridContentBinding.leftLabel.setContent(albumIcon.progressText);
                        // The existence check concatenates name, underscore, version and .png
                        // directly, while the load path is built with FileNameUtils.concatNumber
                        // under the thumbnail folder. The local branch relies on both naming the
                        // same file.
                        if (FileUtils.exists(albumIcon.name + "_" + albumIcon.version + ".png", "pc_thumbnail")) {
                            ((GlideRequestManager) Glide.with(getContext())).clear(gridContentBinding.bottomIcon);
                            ((GlideRequestManager) Glide.with(getContext())).asGif().setPlaceholder(R.drawable.item_default).into(gridContentBinding.centerIcon);
                            gridContentBinding.centerIcon.setVisibility(0);
                            StringBuilder pathBuilder = new StringBuilder();
                            StringUtils.appendPath(pathBuilder, "/pc_thumbnail/");
                            String localPath = FileNameUtils.concatNumber(pathBuilder.append(albumIcon.name).append("_"), albumIcon.version, ".png");
                            GlideRequestBuilder request = ((GlideRequestManager) Glide.with(getContext())).loadPath(localPath);
                            request.transition(DrawableTransitionOptions.withCrossFade());
                            request.setTarget(new AlbumHideListener(gridContentBinding, 0));
                            request.into(gridContentBinding.bottomIcon);
                            // In the local branch, centerIcon is hidden as soon as the request is
                            // started, without waiting for AlbumHideListener. The remote branch
                            // leaves the placeholder up until that listener fires.
                            gridContentBinding.centerIcon.setVisibility(8);
                        } else {
                            ((GlideRequestManager) Glide.with(getContext())).clear(gridContentBinding.bottomIcon);
                            ((GlideRequestManager) Glide.with(getContext())).asGif().setPlaceholder(R.drawable.item_default).into(gridContentBinding.centerIcon);
                            gridContentBinding.centerIcon.setVisibility(0);
                            StringBuilder urlBuilder = new StringBuilder(DownloadCache.baseUrl);
                            ArrayList items = DownloadCache.entries;
                            String remoteUrl = FileNameUtils.concatText(urlBuilder, albumIcon.name, "_cover.png");
                            GlideRequestBuilder request = ((GlideRequestManager) Glide.with(getContext())).loadPath(remoteUrl);
                            request.transition(DrawableTransitionOptions.withCrossFade());
                            request.setTarget(new AlbumHideListener(gridContentBinding, 1));
                            request.into(gridContentBinding.bottomIcon);
                        }
                        // Only a showState of 5 shows leftIcon; every other value hides it, which
                        // also resets recycled rows.
                        if (albumIcon.showState == 5) {
                            gridContentBinding.leftIcon.setVisibility(0);
                        } else {
                            gridContentBinding.leftIcon.setVisibility(8);
                        }
                        if (albumIcon.isFinish) {
                            gridContentBinding.topIcon.setVisibility(0);
                        } else {
                            gridContentBinding.topIcon.setVisibility(8);
                        }
                    }
                }
                return;
        }
    }

    @Override
    protected final void onItemViewHolderCreated(BaseViewHolder baseViewHolder, int itemViewType) {
        int i = this.viewType;
        switch (i) {
            case 0:
                // DataBindingUtil.bind attaches the generated binding to the item view, and
                // convert reads it back through getBinding(), skipping the row when it is null.
                // Every view type binds the same way.
                DataBindingUtil.bind(baseViewHolder.itemView);
                return;
            case 1:
                DataBindingUtil.bind(baseViewHolder.itemView);
                return;
            default:
                DataBindingUtil.bind(baseViewHolder.itemView);
                return;
        }
    }
}
