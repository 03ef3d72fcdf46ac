/*
 * Binds a list of DailySection rows of two kinds, section headers and daily picture items, and
 * gives each kind its own layout. Header rows get their name and description text in
 * onBindViewHolder and stop there; item rows fall through to the base adapter and reach convert.
 * For an item, convert first resets every optional view. It then loads either a saved thumbnail or
 * a remote cover and picks one display: a completed mark, the gif_new image, the date card, or the
 * gift box with its looping animation. A payload bind with an empty payload list falls back to the
 * full bind.
 */
package app.pixelcolor.ui

import android.os.Build
import app.util.ScreenUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenritro.pixelcolor.R
import com.fenritro.pixelcolor.bean.DailySection
import com.fenritro.pixelcolor.bean.OrderData
import dates.DateUtils
import java.util.ArrayList
import app.storage.FileUtils
import app.bundle.DrawableUtils
import app.pixelcolor.ui3.AppPrefs
import app.pixelcolor.ui3.DownloadCache
import app.pixelcolor.ui3.ViewShadowHelper

class DailyAdapter(data: ArrayList<DailySection>) :
    BaseMultiItemQuickAdapter<DailySection, BaseViewHolder>(data) {


    init {
        // Each item's type must be one of these two constants, or the base adapter has no layout
        // for it.
        addItemType(
            DAILY_TYPE_SECITON, R.layout.daily_section_header
        )
        addItemType(DAILY_TYPE_ITEM, R.layout.item_daily_layout)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: DailySection
    ) {

        // Headers are bound in onBindViewHolder and return before reaching the base adapter, so
        // only item rows get here.
        val dailySection = item as DailySection
        // These casts throw a ClassCastException if a layout changes the widget type behind an id.
        val mDailyLayout = holder.getView<View>(R.id.mDailyLayout) as FrameLayout
        val ivDaily = holder.getView<View>(R.id.ivDaily) as AppCompatImageView
        val ivLoading = holder.getView<View>(R.id.ivLoading) as AppCompatImageView
        val cvNew = holder.getView<View>(R.id.cvNew) as CardView
        val new_tv = holder.getView<View>(R.id.new_tv) as AppCompatTextView
        val iv_completed = holder.getView<View>(R.id.iv_completed) as AppCompatImageView
        val gift_animation_view = holder.getView<View>(R.id.gift_animation_view) as LottieAnimationView
        val clGift = holder.getView<View>(R.id.clGift) as ConstraintLayout
        val ivGiftBack = holder.getView<View>(R.id.ivGiftBack) as AppCompatImageView
        val ivGiftFront = holder.getView<View>(R.id.ivGiftFront) as AppCompatImageView
        val ivUnlockAnim = holder.getView<View>(R.id.ivUnlockAnim) as AppCompatImageView
        val ivGiftThumb = holder.getView<View>(R.id.ivGiftThumb) as AppCompatImageView
        val ivGiftThumbLoading = holder.getView<View>(R.id.ivGiftThumbLoading) as AppCompatImageView


        // Holders are recycled, so every optional view is hidden again and a looping gift
        // animation left over from another row is stopped before this row picks its own display.
        gift_animation_view.cancelAnimation()
        gift_animation_view.setVisibility(View.GONE)
        clGift.setVisibility(View.GONE)
        ivUnlockAnim.setVisibility(View.GONE)
        cvNew.setVisibility(View.GONE)
        iv_completed.setVisibility(View.GONE)
        ivGiftThumb.setVisibility(View.GONE)
        ivGiftThumbLoading.setVisibility(View.GONE)
        // On devices older than Lollipop the card gets neither the shadow nor the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewShadowHelper.applyShadow(
                mDailyLayout, 8, 4, 0, "#0f302560", "#00000000"
            )
            mDailyLayout.foreground = DrawableUtils.createForeground(context)
        }
        // The date card shows one calendar field derived from showState, as text.
        new_tv.setText(DateUtils.getCalendar(dailySection.orderData.showState).get(5).toString())


        // A saved thumbnail is named from name and version, so name "cat" with version 3 looks for
        // "cat_3.png" in pc_thumbnail; the same name is rebuilt under the root directory as the
        // load path.
        if (FileUtils.exists(dailySection.orderData.name + "_" + dailySection.orderData.version + ".png", "pc_thumbnail")) {
            // Clearing first stops an earlier request for a recycled view from landing in this
            // row.
            Glide.with(context).clear(ivDaily)
            ivDaily.setVisibility(View.VISIBLE)
            // The placeholder GIF fills ivLoading while the real image loads.
            Glide.with(context).asGif().load(R.drawable.ph_small).into(ivLoading)
            ivLoading.setVisibility(View.VISIBLE)
            val str =
                FileUtils.getRootDir() + "/pc_thumbnail/" + dailySection.orderData.name + "_" + "" + dailySection.orderData.version + ".png"
            val request = Glide.with(context).load(str)
            request.transition(DrawableTransitionOptions.withCrossFade())
            val roundedRequest = request.apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        ScreenUtils.dpToPx(
                            4f
                        )
                    )
                )
            )
            // The listener gets the loading view and 0 here, while the remote branch passes 1.
            roundedRequest.listener(ImageHideListener(ivLoading, 0))
            roundedRequest.into(ivDaily)
            // In this branch the loading view is hidden as soon as the request starts, while the
            // remote branch leaves it visible.
            ivLoading.setVisibility(View.GONE)
            // The gift display is chosen only when all three hold: the row sits at position 1, its
            // showState equals the newest daily timestamp, and that timestamp is greater than the
            // stored open timestamp. With newest 500 and stored open 400, a row at position 1 with
            // showState 500 shows the gift; once 500 is stored, 500 <= 500 sends it here. A holder
            // without a position never counts as position 1.
            if (holder.adapterPosition != 1 || dailySection.orderData.showState != AppPrefs.getNewDailyTimeStamp() || dailySection.orderData.showState <= AppPrefs.prefs.getInt("keyNewDailyOpenTimeStamp", 0)) {
                // A finished picture shows only the completed mark, whatever its position.
                if (dailySection.orderData.isFinish) {
                    iv_completed.setVisibility(View.VISIBLE)
                    cvNew.setVisibility(View.GONE)
                    ivUnlockAnim.setVisibility(View.GONE)
                } else {
                    iv_completed.setVisibility(View.GONE)
                    // An unfinished picture at position 1 gets the gif_new image; other unfinished
                    // rows show the date card instead.
                    if (holder.adapterPosition == 1) {
                        Glide.with(context).load(R.drawable.gif_new).dontAnimate().into(ivUnlockAnim)
                        ivUnlockAnim.setVisibility(View.VISIBLE)
                        cvNew.setVisibility(View.GONE)
                    } else {
                        cvNew.setVisibility(View.VISIBLE)
                        ivUnlockAnim.setVisibility(View.GONE)
                    }
                }
            } else {
                // The gift replaces the picture: the thumbnail, the loading view and both badges
                // are hidden and the gift box is shown.
                ivDaily.setVisibility(View.GONE)
                ivLoading.setVisibility(View.GONE)
                cvNew.setVisibility(View.GONE)
                ivUnlockAnim.setVisibility(View.GONE)
                clGift.setVisibility(View.VISIBLE)
                Glide.with(context).load(R.drawable.daily_gift_front_small).into(ivGiftFront)
                Glide.with(context).load(R.drawable.daily_gift_back_small).into(ivGiftBack)
                // Both gift thumbnails load into views that still carry the GONE set at the top of
                // convert, since nothing here makes them visible.
                Glide.with(context).load(str).dontAnimate().into(ivGiftThumbLoading)
                Glide.with(context).load(str)
                    .apply(
                        RequestOptions.bitmapTransform(
                    RoundedCorners(
                                ScreenUtils.dpToPx(
                                    4f
                                )
                            )
                        )
                    )
                    .dontAnimate().into(ivGiftThumb)
                // A repeat count of -1 makes Lottie loop without end, which is why convert cancels
                // the animation before it rebinds a holder.
                gift_animation_view.setRepeatCount(-1)
                // The animation is loaded by name from the app assets.
                gift_animation_view.setAnimation("lottie/daily_gift_before.zip");
                gift_animation_view.setVisibility(View.VISIBLE)
                gift_animation_view.playAnimation()
            }
        } else {
            // Without a saved thumbnail, the cover comes from the remote base address; name "cat"
            // loads baseUrl followed by "cat_cover.png".
            Glide.with(context).clear(ivDaily)
            ivDaily.setVisibility(View.VISIBLE)
            Glide.with(context).asGif().load(R.drawable.ph_small).into(ivLoading)
            ivLoading.setVisibility(View.VISIBLE)
            val pendingDownloads = DownloadCache.entries
            val url =
                DownloadCache.baseUrl + dailySection.orderData.name + "_cover.png"
            val request = Glide.with(context).load(url)
            request.transition(DrawableTransitionOptions.withCrossFade())
            val roundedRequest = request.apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        ScreenUtils.dpToPx(
                            4F
                        )
                    )
                )
            )
            // The loading view stays visible until this listener acts on it.
            roundedRequest.listener(ImageHideListener(ivLoading, 1))
            roundedRequest.into(ivDaily)
            // This uses the same three-part gift test as the saved-thumbnail branch.
            if (holder.adapterPosition != 1 || dailySection.orderData.showState != AppPrefs.getNewDailyTimeStamp() || dailySection.orderData.showState <= AppPrefs.prefs.getInt("keyNewDailyOpenTimeStamp", 0)) {
                if (dailySection.orderData.isFinish) {
                    iv_completed.setVisibility(View.VISIBLE)
                    cvNew.setVisibility(View.GONE)
                    ivUnlockAnim.setVisibility(View.GONE)
                } else {
                    iv_completed.setVisibility(View.GONE)
                    if (holder.adapterPosition == 1) {
                        Glide.with(context).load(R.drawable.gif_new).dontAnimate().into(ivUnlockAnim)
                        ivUnlockAnim.setVisibility(View.VISIBLE)
                        cvNew.setVisibility(View.GONE)
                    } else {
                        cvNew.setVisibility(View.VISIBLE)
                        ivUnlockAnim.setVisibility(View.GONE)
                    }
                }
            } else {
                // Daily show new.
                val orderData: OrderData = dailySection.orderData
                // The gift case also asks DownloadCache to fetch the cover, and a
                // FileSaveSubscriber for this order receives the result.
                val subscriber = FileSaveSubscriber(orderData, 0)
                DownloadCache.download(orderData.name + "_cover.png", subscriber, orderData.name)
                // Unlike the saved-thumbnail gift case, the picture view stays visible next to the
                // gift box.
                ivDaily.setVisibility(View.VISIBLE)
                ivLoading.setVisibility(View.GONE)
                cvNew.setVisibility(View.GONE)
                ivUnlockAnim.setVisibility(View.GONE)
                clGift.setVisibility(View.VISIBLE)
                ivGiftThumbLoading.setVisibility(View.GONE)
                Glide.with(context).load(R.drawable.daily_gift_front_small).into(ivGiftFront)
                Glide.with(context).load(R.drawable.daily_gift_back_small).into(ivGiftBack)
                Glide.with(context).load(url).dontAnimate().into(ivGiftThumbLoading)
                Glide.with(context).load(url)
                    .apply(
                        RequestOptions.bitmapTransform(
                    RoundedCorners(
                                ScreenUtils.dpToPx(
                                    4f
                                )
                            )
                        )
                    )
                    .dontAnimate().into(ivGiftThumb)
                gift_animation_view.setRepeatCount(-1)
                gift_animation_view.setAnimation("lottie/daily_gift_before.zip")
                gift_animation_view.setVisibility(View.VISIBLE)
                gift_animation_view.playAnimation()
            }
        }
    }

    /**
     * Section headers are added to the base adapter's fixed view types, so the base adapter's
     * fixed-type handling applies to them as well.
     */
    override fun isFixedViewType(viewType: Int): Boolean {
        return super.isFixedViewType(viewType) || viewType == DAILY_TYPE_SECITON
    }

    /**
     * The parameter named viewType holds the row position here and indexes data directly.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, viewType: Int) {
        if (holder.itemViewType == DAILY_TYPE_SECITON) {
            val section = data[viewType] as DailySection
            val mHeaderTextView: TextView = holder.getView<View>(R.id.header) as AppCompatTextView
            val mDescView: TextView = holder.getView<View>(R.id.desc) as AppCompatTextView
            mHeaderTextView.setText(section.name)
            mDescView.setText(section.content)
            return
        }
        // Every row type other than the header goes to the base adapter, which leads to convert
        // for item rows.
        super.onBindViewHolder(holder, viewType)
    }


    override fun onBindViewHolder(holder: BaseViewHolder, viewType: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, so the bind without payloads handles it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, viewType)
            return
        }
        if (holder.itemViewType == DAILY_TYPE_SECITON) {
            val entity = data[viewType]
        } else {
            // Item rows with payloads go to the base adapter's payload binding.
            super.onBindViewHolder(holder, viewType, payloads)
        }
    }

    companion object {
        /**
         * Both row types use negative constants, and each item's reported type must match one of
         * them.
         */
        const val DAILY_TYPE_SECITON = -99
        const val DAILY_TYPE_ITEM = -100
    }
}
