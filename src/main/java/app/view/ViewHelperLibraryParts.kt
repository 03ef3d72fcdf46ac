package app.view

// Members of ViewHelper (ViewHelper.kt) that R8 merged in from libraries: CardView's shadow card,
// the pager indicator's drawers, WorkManager's job ids, RxJava's single emitter and event-loop
// worker pick, window insets, menus, ad loads and Lottie keyframes, with a constructor case (type
// 12) and an onSuccess branch (type 22) over such types. Their types are library internals under
// invented names, so they cannot compile; the first-commit text stands here unchanged, in its
// order, out of the build (pom.xml).
import actionmenu.ActionMenuHost
import admanager.AdCache
import adformat.LoadedAd
import ads.AdConfig
import ads.AdLoadListener
import animatable.AnimatableSource
import animation.KeyframeAnimation
import animation.ListKeyframeAnimation
import animation.StaticKeyframeAnimation
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.WorkDatabase
import callbacks.CallbackAdapter
import card.CardHost
import cardview.CardBackgroundImpl
import cardview.ShadowRoundRectDrawable
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.appbar.AppBarLayout
import coordinator.ChildLayoutParams
import disposable.Cancellable
import disposables.DisposableState
import drawer.BaseDrawer
import drawer.DefaultDrawer
import drawer.IndicatorDrawer
import drawer.StyledDrawer
import dsl.DslList
import emitter.SingleEmitterImpl
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import app.transform.Keyframe
import lifecycle.StartHandler
import lifecycle.StartListener
import loader.AdLoadRequest
import menu.MenuCallback
import menu.MenuModel
import menu.SubMenuModel
import options.IndicatorOptions
import org.chromium.net.c_2
import prefs.LongPreference
import proto.BatchRequest
import proto.BatchRequestBuilder
import protobuf.AbstractMessageBase
import protobuf.AbstractProtoList
import protobuf.MessageBase
import protobuf.MessageBuilder
import reward.LoadedRewardAd
import reward.RewardAdSession
import rx.ScheduledAction
import rx.ValueAction
import rx.ValueMapper
import scheduler.EventLoopScheduler
import scheduler.EventLoopWorker
import scheduler.WorkerPool
import strategy.DefaultStrategy
import strategy.FixedStrategy
import strategy.Strategy
import strategy.StrategyProvider
import tasks.EmptyState
import tasks.TaskHolder
import util.ObjectUtils
import viewcompat.InsetsListener
import viewcompat.ViewCompatApi
import viewcompat.WindowInsetsWrapper
import viewmodel.PixelViewModel

    constructor(context: Context) {
        type = 28
        helper = CardHost(context)
    }

    constructor(indicatorOptions: IndicatorOptions) {
        type = 14
        setIndicatorOptions(indicatorOptions)
    }

    // From the constructor ViewHelper(type: Int), its type 12:
            12 -> helper = EmptyState.INSTANCE

    fun getBatchList(): DslList {
        val list = Collections.unmodifiableList(((helper as BatchRequestBuilder).instance as BatchRequest).batchList)
        return DslList(list)
    }

    /**
     * Styles 2 and 4 select StyledDrawer variants 0 and 1; any other style uses DefaultDrawer.
     */
    fun setIndicatorOptions(indicatorOptions: IndicatorOptions) {
        when (indicatorOptions.drawerStyle) {
            2 -> helper = StyledDrawer(indicatorOptions, 0)
            4 -> helper = StyledDrawer(indicatorOptions, 1)
            else -> helper = DefaultDrawer(indicatorOptions)
        }
    }

    /**
     * Returns the stored counter and saves counter + 1, wrapping to 0 after Int.MAX_VALUE. If the
     * stored value is outside 0..maxId, it returns 0 and stores 1. For example, with maxId 100 and
     * 101 stored, this call returns 0 and the next returns 1. The class lock keeps two callers
     * from getting the same id.
     */
    fun nextJobId(maxId: Int): Int {
        var id = 0
        synchronized(ViewHelper::class.java) {
            val db = helper as WorkDatabase
            db.beginTransaction()
            var current = 0
            try {
                val stored = db.d().z("next_job_scheduler_id")
                id = 0
                current = stored?.toInt() ?: 0
                val next = if (current == Int.MAX_VALUE) 0 else current + 1
                db.d().G(LongPreference(next, "next_job_scheduler_id"))
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // This check and the reset below run after the transaction has ended.
            if (current >= 0 && current <= maxId) {
                id = current
            } else {
                (helper as WorkDatabase).d().G(LongPreference(1, "next_job_scheduler_id"))
            }
        }
        return id
    }

    /**
     * Exceptions from call() other than d_2 propagate to the caller. Delivery happens only if the
     * emitter was not yet disposed.
     */
    @Throws(Exception::class)
    fun emitResult(emitter: SingleEmitterImpl) {
        try {
            val value = (helper as Callable<*>).call()
            val current = emitter.get()
            val disposed = DisposableState.DISPOSED
            if (current !== disposed) {
                // getAndSet makes only one caller deliver, even if several race past the check
                // above.
                val previous = emitter.getAndSet(disposed) as Cancellable?
                if (previous !== disposed) {
                    val observer = emitter.observer
                    try {
                        if (value == null) {
                            observer.onError(NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."))
                        } else {
                            observer.onSuccess(value)
                        }
                    } finally {
                        // The earlier resource is cancelled even when the observer throws.
                        previous?.cancel()
                    }
                }
            }
        } catch (e: androidx.room.d_2) {
            emitter.onError(e)
        }
    }

    override fun getElevation(cardViewContainer: CardHost): Float {
        return (cardViewContainer.background as ShadowRoundRectDrawable).rawShadowSize
    }

    override fun setRadius(cardViewContainer: CardHost, f: Float) {
        val drawable = cardViewContainer.background as ShadowRoundRectDrawable
        if (f < 0.0f) {
            throw IllegalArgumentException("Invalid radius $f. Must be >= 0")
        }
        // Rounds to the nearest whole value: 2.4 gives 2 and 2.6 gives 3. The drawable is redrawn
        // only when the radius changes, but padding is always refreshed.
        val radius = (f + 0.5f).toInt().toFloat()
        if (drawable.cornerRadius != radius) {
            drawable.cornerRadius = radius
            drawable.dirty = true
            drawable.invalidateSelf()
        }
        updatePadding(cardViewContainer)
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            // Closing a submenu closes its whole root menu before the callback hears of it.
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (helper as ActionMenuHost).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsWrapper): WindowInsetsWrapper {
        // Type 1 wraps a CoordinatorLayout; any other type wraps an AppBarLayout. Insets are
        // always returned unchanged.
        if (type == 1) {
            val layout = helper as CoordinatorLayout
            if (!ObjectUtils.equal(layout.t, windowInsets)) {
                layout.t = windowInsets
                val drawStatusBar = windowInsets.getSystemWindowInsetTop() > 0
                layout.u = drawStatusBar
                // Drawing is skipped when there is neither a status bar area nor a background.
                layout.setWillNotDraw(!drawStatusBar && layout.background == null)
                val impl = windowInsets.impl
                if (!impl.isConsumed()) {
                    val childCount = layout.childCount
                    var i = 0
                    while (i < childCount) {
                        val child = layout.getChildAt(i)
                        if (ViewCompatApi.getFitsSystemWindows(child) && (child.layoutParams as ChildLayoutParams).behavior != null && impl.isConsumed()) {
                            break
                        }
                        i++
                    }
                }
                layout.requestLayout()
            }
            return windowInsets
        } else {
            val appBar = helper as AppBarLayout
            // The app bar keeps insets only while it fits system windows.
            val newInsets = if (ViewCompatApi.getFitsSystemWindows(appBar)) windowInsets else null
            if (!ObjectUtils.equal(appBar.m, newInsets)) {
                appBar.m = newInsets
                appBar.setWillNotDraw(!(appBar.v != null && appBar.topInset > 0))
                appBar.requestLayout()
            }
            return windowInsets
        }
    }

    override fun setMaxElevation(cardViewContainer: CardHost, f: Float) {
        val drawable = cardViewContainer.background as ShadowRoundRectDrawable
        drawable.setShadowSize(drawable.rawShadowSize, f)
        updatePadding(cardViewContainer)
    }

    override fun getMinHeight(cardViewContainer: CardHost): Float {
        val drawable = cardViewContainer.background as ShadowRoundRectDrawable
        val maxShadow = drawable.rawMaxShadowSize
        val radius = drawable.cornerRadius
        val inset = drawable.insetShadow
        // For example, maxShadow 4, radius 8 and inset 1 give content max(4, 3 + 9) * 2 = 24, so
        // the result is (6 + 1) * 2 + 24 = 38.
        val content = Math.max(maxShadow, maxShadow * 1.5f / 2.0f + (radius + inset)) * 2.0f
        return (drawable.rawMaxShadowSize * 1.5f + inset) * 2.0f + content
    }

    override fun getStrategy(type: Int): Strategy {
        val strategy: Strategy
        // Type 5 shares one fixed strategy. Other types create one DefaultStrategy per instance on
        // first use and reuse it.
        if (type == 5) {
            strategy = FixedStrategy.INSTANCE
        } else {
            // created lazily on first request
            if ((helper as DefaultStrategy?) == null) {
                helper = DefaultStrategy()
            }
            strategy = helper as DefaultStrategy
        }
        return strategy
    }

    override fun getRadius(cardViewContainer: CardHost): Float {
        return (cardViewContainer.background as ShadowRoundRectDrawable).cornerRadius
    }

    override fun draw(canvas: Canvas) {
        (helper as BaseDrawer).draw(canvas)
    }

    override fun initStatic() {
        // Sets a static field, so it affects every ShadowRoundRectDrawable.
        ShadowRoundRectDrawable.roundRectHelper = CallbackAdapter(this, 27)
    }

    override fun setBackgroundColor(cardViewContainer: CardHost, f: ColorStateList?) {
        val drawable = cardViewContainer.background as ShadowRoundRectDrawable
        var colors = f
        // A null list becomes color 0, which is fully transparent.
        if (colors == null) {
            colors = ColorStateList.valueOf(0)
        }
        drawable.backgroundColors = colors
        // Uses the color for the drawable's current state, falling back to the default color.
        val colorForState = colors!!.getColorForState(drawable.state, drawable.backgroundColors.defaultColor)
        drawable.paint.setColor(colorForState)
        drawable.invalidateSelf()
    }

    override fun onCompatPaddingChanged(cardViewContainer: CardHost) {}

    override fun getMinWidth(cardViewContainer: CardHost): Float {
        val drawable = cardViewContainer.background as ShadowRoundRectDrawable
        val maxShadow = drawable.rawMaxShadowSize
        val radius = drawable.cornerRadius
        val inset = drawable.insetShadow
        // For example, maxShadow 4, radius 8 and inset 1 give content max(4, 2 + 9) * 2 = 22, so
        // the result is (4 + 1) * 2 + 22 = 32.
        val content = Math.max(maxShadow, maxShadow / 2.0f + (radius + inset)) * 2.0f
        return (drawable.rawMaxShadowSize + inset) * 2.0f + content
    }

    override fun getBackgroundColor(cardViewContainer: CardHost): ColorStateList {
        return (cardViewContainer.background as ShadowRoundRectDrawable).backgroundColors
    }

    override fun onAdLoaded() {
        // Type 6 caches a LoadedAd and others cache a LoadedRewardAd. Either replaces an earlier
        // ad with the same key.
        if (type == 6) {
            val request = helper as AdLoadRequest
            (request.cache as AdCache).ads.put((request.config as AdConfig).key, request.ad as LoadedAd)
        } else {
            val request = helper as AdLoadRequest
            (request.cache as AdCache).ads.put((request.config as AdConfig).key, request.ad as LoadedRewardAd)
        }
    }

    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        val host = this.helper as ActionMenuHost
        // Opening the host's own menu is refused.
        if (subMenu === host.menu) {
            return false
        }
        val callback = host.callback
        return if (callback != null) callback.onOpenSubMenu(subMenu) else false
    }

    override fun getMaxElevation(cardViewContainer: CardHost): Float {
        return (cardViewContainer.background as ShadowRoundRectDrawable).rawMaxShadowSize
    }

    override fun map(obj: Any?): Any? {
        val action = obj as ScheduledAction
        val pool = (this.helper as EventLoopScheduler).pool.get() as WorkerPool
        val cores = pool.cores
        val worker: EventLoopWorker
        // With no cores, work goes to the shutdown worker. Otherwise workers take turns: with 3
        // cores, the index runs 0, 1, 2, 0.
        if (cores == 0) {
            worker = EventLoopScheduler.SHUTDOWN_WORKER
        } else {
            // round-robin over the pool's workers
            val index = (pool.index++ % cores).toInt()
            worker = pool.workers[index]
        }
        return worker.scheduleDirect(action, -1L, TimeUnit.NANOSECONDS)
    }

    // From onSuccess, its branch for type 22 (ahead of the type 23 branch):
        if (type == 22) {
            val data = obj as PixelData
            val holder = helper as TaskHolder
            (holder.target as PixelViewModel).pixelLiveData.g(data)
            val viewModel = holder.target as PixelViewModel
            viewModel.updateData(data)
            viewModel.updateName(data.name)

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (helper as RewardAdSession).listener.onUserEarnedReward()
    }

    override fun initialize(
        cardViewContainer: CardHost,
        context: Context,
        colorStateList: ColorStateList?,
        radius: Float,
        elevation: Float,
        maxElevation: Float
    ) {
        val drawable = ShadowRoundRectDrawable(context.resources, colorStateList, radius, elevation, maxElevation)
        val cardView = cardViewContainer.cardView as CardView
        // Corner padding follows the card's preventCornerOverlap setting.
        drawable.addPaddingForCorners = cardView.preventCornerOverlap
        drawable.invalidateSelf()
        cardViewContainer.background = drawable
        cardView.setBackgroundDrawable(drawable)
        updatePadding(cardViewContainer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun createAnimation(): KeyframeAnimation {
        val keyframes = helper as List<Keyframe>
        // An empty list throws here. If the first keyframe is static, the static animation is
        // used.
        if (keyframes[0].isStatic()) {
            return StaticKeyframeAnimation(1, keyframes)
        }
        return ListKeyframeAnimation(keyframes)
    }

    @Throws(FileNotFoundException::class)
    override fun t(): FileChannel {
        // Each call opens a new stream; closing the returned channel also closes that stream.
        return FileInputStream(helper as File).getChannel()
    }

    override fun onPreventCornerOverlapChanged(cardViewContainer: CardHost) {
        val drawable = cardViewContainer.background as ShadowRoundRectDrawable
        drawable.addPaddingForCorners = (cardViewContainer.cardView as CardView).preventCornerOverlap
        drawable.invalidateSelf()
        updatePadding(cardViewContainer)
    }

    override fun setElevation(cardViewContainer: CardHost, f: Float) {
        val drawable = cardViewContainer.background as ShadowRoundRectDrawable
        // Changes only the shadow size and keeps the current maximum.
        drawable.setShadowSize(f, drawable.rawMaxShadowSize)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getKeyframes(): List<Keyframe> {
        return helper as List<Keyframe>
    }

    @Suppress("UNCHECKED_CAST")
    override fun isStatic(): Boolean {
        val keyframes = helper as List<Keyframe>
        return keyframes.size == 1 && keyframes[0].isStatic()
    }

    fun updatePadding(cardViewContainer: CardHost) {
        val rect = Rect()
        (cardViewContainer.background as ShadowRoundRectDrawable).getPadding(rect)
        val ceil = Math.ceil(getMinWidth(cardViewContainer).toDouble()).toInt()
        val ceil2 = Math.ceil(getMinHeight(cardViewContainer).toDouble()).toInt()
        val cardView = cardViewContainer.cardView as CardView
        // The card's minimums are raised to the rounded-up shadow minimum, never lowered.
        if (ceil > cardView.i) {
            CardView.b(cardView, ceil)
        }
        if (ceil2 > cardView.j) {
            CardView.c(cardView, ceil2)
        }
        cardViewContainer.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom)
    }

    fun addAllBatches(dslList: DslList, values: Iterable<*>) {
        val builder: MessageBuilder = helper as BatchRequestBuilder
        // copyOnWrite runs before instance is read, so changes land on the builder's own copy.
        builder.copyOnWrite()
        val request = builder.instance as BatchRequest
        val batches = request.batchList
        // the list has to be copied before it can be changed
        if (!(batches as AbstractProtoList).isMutable) {
            request.batchList = MessageBase.mutableCopy(batches)
        }
        AbstractMessageBase.addAll(values, request.batchList)
    }

    override fun call(obj: Any?) {
        // Type 10 notifies a StartListener; any other type notifies a StartHandler.
        if (type == 10) {
            (helper as StartListener).onStart()
        } else {
            (helper as StartHandler).onStart()
        }
    }
