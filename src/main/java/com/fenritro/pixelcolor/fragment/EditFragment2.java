/*
 * Runs a pixel-coloring editor screen and manages its hint animations, dialogs and cleanup.
 * onViewCreated wires the layout to two view models shared with the activity and to a
 * GameViewModel owned by this fragment. When navigation arguments are present, it looks up the
 * matching order by name to set isPurchased or isUnlocked before subscribing the pixel data. The
 * shared handler carries delayed work: startup tasks from onStart, the hint animation queued by
 * playHintAnimation, and tasks from onTutorialDismissed and shouldIntercept. onStop cancels that
 * work and saves changed pixels, and onDestroy frees the drawing view's bitmaps and tiles.
 */
package com.fenritro.pixelcolor.fragment;

import com.fenritro.pixelcolor.R;

import app.dispatch.RunnableTask;

import app.binding.EditorScreenBinding;

import app.pixelcolor.ui.ColorPagerAdapter;

import app.util.compat.CompatUtils;

import ui.WatermarkDialogCallback;
import ui.WatermarkDialogFragment;
import ui.ToolPickerDialogFragment;
import ui.NoOpClickListener;
import ui.TutorialDismissListener;
import ui.TutorialDialogFragment;
import ui.AnimatorEventListener;
import ui.ToolSelectionCallback;

import app.pixelcolor.ui2.EditFragmentObserver;
import app.pixelcolor.ui2.NavigationFragment;
import app.pixelcolor.ui2.PageSelectionListener;
import app.pixelcolor.ui2.EditFragment2Task;
import app.pixelcolor.ui2.EditAnimationListener;
import app.pixelcolor.ui2.FragmentMessageHandler;
import app.pixelcolor.ui2.EditFragment2ClickListener;

import app.pixelcolor.ui3.BackPressHandler;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.PixelTile;
import app.pixelcolor.ui3.ViewShadowHelper;
import app.pixelcolor.ui3.AppPrefs;

import ads.AdManager;

import layer.CellLayerSet;


import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.view.EditReallySurfaceView;

import java.util.ArrayList;
import java.util.List;

import app.listener.EditViewListener;

import app.badge.BadgeListViewModel;
import app.badge.GameViewModel;
import app.badge.PixelViewModel;
import app.util.ScreenUtils;

public class EditFragment2 extends NavigationFragment
        implements BackPressHandler,
        WatermarkDialogCallback,
        EditViewListener,
        TutorialDismissListener,
        ToolSelectionCallback,
        PageSelectionListener {

    /**
     * Activity-scoped view model; its orderList decides isPurchased and isUnlocked, and onStop
     * passes it the surface's updated pixels.
     */
    public PixelViewModel orderViewModel;

    /**
     * Scoped to this fragment, so it lives only as long as this fragment and is not shared with
     * other screens.
     */
    public GameViewModel editViewModel;

    public BadgeListViewModel sharedViewModel;

    /**
     * Created in onViewCreated with message 0 queued for 120000 ms (two minutes); onDestroy
     * removes that message and nulls the field, so the null check in onToolSelected skips
     * requeueing after destroy.
     */
    public FragmentMessageHandler autoHideHandler;

    public AdManager soundPlayer;

    /**
     * Bound to the looper of the thread that constructs the fragment; every delayed task posted in
     * this class goes through it, so one removeCallbacksAndMessages(null) in onStop cancels them
     * all.
     */
    public final Handler handler = new Handler();

    public EditorScreenBinding binding;

    public ColorPagerAdapter pixelPalette;

    public TutorialDialogFragment tipsDialog;

    public WatermarkDialogFragment watchDialog;

    public ToolPickerDialogFragment chooseDialog;

    /**
     * Starts at -1, which matches no branch in shouldIntercept and makes showWatchDialog send an
     * empty name; 0, 1 and 2 map to "hint", "boom" and "bucket" there.
     */
    public int hintType = -1;

    public Animation hintAnimation;

    /**
     * Set to the chosen tool, together with tipShown = 1, whenever a hint animation is started
     * from onToolSelected or shouldIntercept.
     */
    public int pendingTip = 0;

    public int tipShown = 0;

    /**
     * When true, onBackPressed consumes the back press without popping, and onStart schedules the
     * delayed startup tasks.
     */
    public boolean backDisabled = false;

    /**
     * Starts at Integer.MAX_VALUE, so the debug flag that onStop computes stays false unless this
     * becomes 0.
     */
    public int pageIndex = Integer.MAX_VALUE;

    public int lastIndex = Integer.MAX_VALUE;

    /**
     * Set in onViewCreated; because each branch breaks out of the loop, at most one of isPurchased
     * and isUnlocked becomes true.
     */
    public boolean isPurchased = false;

    public boolean isUnlocked = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reconnects dialogs the child fragment manager kept across recreation; each lookup yields
        // null when no fragment with that tag is attached.
        tipsDialog = (TutorialDialogFragment) getChildFragmentManager().findFragmentByTag(
                "2D_TIPS_DIALOG");
        watchDialog = (WatermarkDialogFragment) getChildFragmentManager().findFragmentByTag(
                "WATCH_DIALOG");
        chooseDialog = (ToolPickerDialogFragment) getChildFragmentManager().findFragmentByTag(
                "CHOOSE_DIALOG");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflates without attaching to container (false); the fragment manager adds the returned
        // root itself.
        binding = (EditorScreenBinding) DataBindingUtil.inflate(
                inflater,
                2131492933,
                container,
                false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing message 0 stops the two-minute auto-hide message from reaching a destroyed
        // fragment.
        if (autoHideHandler != null) {
            autoHideHandler.removeMessages(0);
            autoHideHandler = null;
        }
        // Called on every destroy, whether or not coloring finished.
        AppPrefs.markFirstPicDone();
        ((MainActivity) requireActivity()).removeBackPressHandler(this);

        // 释放绘制视图持有的位图和图层
        EditReallySurfaceView surface = binding.editSurface;
        Bitmap primaryBitmap = surface.positionCache;
        // The isRecycled check prevents a second recycle of the same bitmap, and nulling the field
        // lets a later pass skip it.
        if (primaryBitmap != null && !primaryBitmap.isRecycled()) {
            surface.positionCache.recycle();
            surface.positionCache = null;
        }
        Bitmap secondaryBitmap = surface.shadeBitmap;
        if (secondaryBitmap != null && !secondaryBitmap.isRecycled()) {
            surface.shadeBitmap.recycle();
            surface.shadeBitmap = null;
        }
        CellLayerSet cellLayers = surface.tileLayers;
        if (cellLayers != null) {
            // Assumes the layer list holds at least two lists of PixelTile at indexes 0 and 1;
            // fewer entries would throw IndexOutOfBoundsException.
            ArrayList layers = (ArrayList) cellLayers.layers;
            for (PixelTile tile : (List<PixelTile>) layers.get(0)) {
                tile.recycle();
            }
            for (PixelTile tile : (List<PixelTile>) layers.get(1)) {
                tile.recycle();
            }
        }
        // Only asks the VM to collect, right after the bitmaps and tiles above were released.
        System.gc();
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((MainActivity) requireActivity()).addBackPressHandler(this);
        // Delayed tasks are scheduled only while backDisabled is set; onStop cancels any that have
        // not run yet.
        if (backDisabled) {
            // Task 0 is skipped on low-memory devices, while task 1 at 1500 ms always runs.
            if (!AppUtils.isLowMemoryDevice()) {
                handler.postDelayed(
                        new EditFragment2Task(
                                this,
                                0),
                        1000L);
            }
            handler.postDelayed(
                    new EditFragment2Task(
                            this,
                            1),
                    1500L);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removes every delayed task on this handler, including a queued hint animation and the
        // tasks from onStart and onTutorialDismissed.
        handler.removeCallbacksAndMessages(null);
        // True only when pageIndex is exactly 0.
        boolean debug = pageIndex == 0;
        // Null means there are no changed pixels to save. Otherwise getArguments() must be
        // non-null, and getInt returns 0 when "version" is absent.
        if (binding.editSurface.getUpdatePixel() != null) {
            orderViewModel.compareAndUpdateColors(
                    binding.editSurface.getUpdatePixel(),
                    getArguments().getInt("version"),
                    debug);
        }
    }

    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置 DataBinding 的生命周期所有者
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // 获取共享的 ViewModel 实例
        orderViewModel = (PixelViewModel) new ViewModelProvider(
                requireActivity()).get(PixelViewModel.class);
        // 获取自定义的 ViewModel 实例
        sharedViewModel = (BadgeListViewModel) new ViewModelProvider(
                requireActivity()).get(BadgeListViewModel.class);
        // Each EditFragmentObserver carries an integer code (here 13) that picks which handler
        // runs; LiveData delivers values once the view lifecycle reaches STARTED.
        sharedViewModel.selectedBadge.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 13));
        // 获取 GameViewModel 实例
        editViewModel = (GameViewModel) new ViewModelProvider(this).get(GameViewModel.class);

        editViewModel.icons.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 4));

        // 观察不同的 ViewModel 属性变化
        editViewModel.selectedIndex.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 5));

        editViewModel.isVibrateEnabled.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 6));
        editViewModel.isHintEnabled.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 7));
        editViewModel.isBoomEnabled.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 8));
        editViewModel.isHintVisible.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 9));
        editViewModel.isLoading.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 10));

        // Codes 0 to 13 are each used once, so every observed property has its own handler code.
        editViewModel.state.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 11));

        editViewModel.boomNum.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 12));

        editViewModel.bucketNum.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 0));

        editViewModel.hintNum.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 1));

        editViewModel.isControlsEnabled.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 2));

        editViewModel.isLoaded.observe(
                getViewLifecycleOwner(),
                new EditFragmentObserver(this, 3));

        Bundle navigationInfo = getArguments();

        // Without arguments no pixel data is subscribed and the panel and tool layouts keep their
        // inflated visibility.
        if (navigationInfo != null) {
            binding.panelLayout.setVisibility(View.GONE);
            binding.toolLayout.setVisibility(View.VISIBLE);

            // Setting a click listener makes the view clickable, so taps on the tool layout are
            // consumed instead of reaching views beneath it.
            binding.toolLayout.setOnClickListener(new NoOpClickListener());

            // 检查订单列表是否有数据
            if (orderViewModel.orderList.getValue() != null) {
                // 遍历订单列表
                for (OrderData data
                        : (List<OrderData>) orderViewModel.orderList.getValue()) {
                    // 检查订单名称是否与参数中的名称一致
                    if (data.name.equals(
                            navigationInfo.getString("name"))) {
                        // 如果名称一致，检查是否属于特殊组
                        if (AppUtils.hasSpecialGroup(data)) {
                            // 如果属于特殊组，将 isPurchased 设置为 true
                            isPurchased = true;
                            // The special group is checked first. Example: a matching order in
                            // both groups sets only isPurchased. A matching order in neither group
                            // does not break, so later orders with the same name are still
                            // checked.
                            break;
                        }
                        if (AppUtils.hasAnimGroup(data)) {
                            // 如果属于动画组，将 isUnlocked 设置为 true
                            isUnlocked = true;
                            break;
                        }
                    }
                }
            }

            // Called after the loop so the flags reflect the first matching order, or stay false
            // when orderList is null or nothing matches.
            editViewModel.subscribePixelDataByName(
                    navigationInfo.getString("name"),
                    isPurchased,
                    isUnlocked);
        }

        ArrayList followedItems = sharedViewModel.badgeList;
        // Assigning badgeList back to selectedBadge makes the code-13 observer run with the
        // current list once the view is started.
        sharedViewModel.selectedBadge.setValue(followedItems);


        // Obtained with the application instance; onRefresh later calls show() on it.
        soundPlayer = AdManager.getInstance(MainApplication.instance);
        binding.editSurface.setEditViewModel(editViewModel);


        // 设置点击监听器和阴影效果
        binding.cardView.setOnClickListener(
                new EditFragment2ClickListener(
                        this,
                        0));
        // Outline shadow colors exist only from API 28 (P); older devices keep the default shadow.
        // invalidateOutline redraws with the new colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.cardView.setOutlineSpotShadowColor(
                    Color.parseColor("#1f000000"));
            binding.cardView.setOutlineAmbientShadowColor(
                    Color.parseColor("#1f000000"));
            binding.cardView.invalidateOutline();
        }


        binding.closeIcon.setOnClickListener(
                new EditFragment2ClickListener(
                        this,
                        3));

        // The three icon frames get identical shadow settings, and each image gets its own click
        // code (4, 5, 6).
        ViewShadowHelper.applyShadow(
                binding.frameThree,
                8,
                18,
                0,
                "#1f000000",
                "#1f000000"
        );
        binding.imageThree.setOnClickListener(
                new EditFragment2ClickListener(
                        this,
                        4
                )
        );

        ViewShadowHelper.applyShadow(
                binding.frameOne,
                8,
                18,
                0,
                "#1f000000",
                "#1f000000"
        );
        binding.imageOne.setOnClickListener(
                new EditFragment2ClickListener(
                        this,
                        5));

        ViewShadowHelper.applyShadow(
                binding.frameTwo,
                8,
                18,
                0,
                "#1f000000",
                "#1f000000"
        );
        binding.imageTwo.setOnClickListener(
                new EditFragment2ClickListener(
                        this,
                        6));

        // 初始化消息处理器
        autoHideHandler = new FragmentMessageHandler(this);

        // 初始化隐藏动画视图
        binding.animationView.setVisibility(View.GONE);
        // The animation view starts hidden; code 2 on the listener and code 7 on the click decide
        // what happens at its animation events and taps.
        binding.animationView.setAnimation(
                "lottie/ad.zip");
        binding.animationView.addAnimatorListener(
                new AnimatorEventListener(this, 2));
        binding.animationView.setOnClickListener(
                new EditFragment2ClickListener(
                        this,
                        7));
        // 两分钟后发送消息
        autoHideHandler.sendEmptyMessageDelayed(
                0,
                120000L);

        // Only loaded and given listener code 0 here; it does not start until something starts it.
        hintAnimation = AnimationUtils.loadAnimation(
                getContext(),
                R.anim.slide_in_tip);
        hintAnimation.setAnimationListener(
                new EditAnimationListener(this, 0));

        binding.footerLayout.setOnClickListener(
                new NoOpClickListener()
        );

        binding.actionIcon.setOnClickListener(
                new EditFragment2ClickListener(
                        this,
                        1));

        binding.shareIcon.setOnClickListener(
                new EditFragment2ClickListener(
                        this,
                        2));
    }

    // 工具选择回调，当用户选择了某个工具后被调用
    @Override
    public final void onToolSelected(int tool) {
        pendingTip = tool; // 将选中的工具保存为待处理的 tip
        tipShown = 1;      // 标记 tip 已经显示
        playHintAnimation(tool); // 播放对应工具的提示动画

        // sendEmptyMessageDelayed does not replace an earlier message 0, so each selection queues
        // another two-minute message next to any still pending.
        if (autoHideHandler != null) {
            autoHideHandler.sendEmptyMessageDelayed(
                    0,
                    120000L);
        }
    }

    // 根据选择的工具类型播放不同的提示动画
    public final void playHintAnimation(int toolType) {
        // 动画目标在工具栏中的位置
        int slot;

        // 根据不同的工具类型来设置不同的动画参数
        if (toolType == 0) {
            // Tool 0 targets slot 2, tool 1 slot 0 and tool 2 slot 1; any other value keeps the
            // current arrow image and targets slot 0.
            binding.arrowIcon.setImageResource(2131165424);
            slot = 2;
        } else if (toolType == 1) {
            binding.arrowIcon.setImageResource(2131165414);
            slot = 0;
        } else if (toolType == 2) {
            binding.arrowIcon.setImageResource(2131165419);
            slot = 1;
        } else {
            slot = 0;
        }

        // 创建动画集合
        AnimationSet animationSet = new AnimationSet(true);

        // 创建缩放动画：从 0.75 到 1.0
        // 创建透明度动画：从 0.2 到 1.0
        ScaleAnimation scaleUp = ScreenUtils.scaleAnimation(
                100,
                0.75F,
                1.0F);
        // Scale and fade run together at the start; scaleDown follows from 100 ms.
        AlphaAnimation fadeIn = ScreenUtils.alphaAnimation(
                100,
                0.2F,
                1.0F);

        Animation scaleDown = ScreenUtils.scaleAnimation(
                233,
                1.0F,
                0.75F);
        scaleDown.setStartOffset(100L);

        Animation scaleOut = ScreenUtils.scaleAnimation(
                600,
                1.0F,
                0.0F);
        // scaleOut and the translation both start at 533 ms and last 600 ms, so the arrow shrinks
        // to nothing while it moves to the slot.
        scaleOut.setStartOffset(533L);

        // 计算平移到目标位置的偏移量
        int offsetX = ScreenUtils.getScreenWidth() / 2
                - (ScreenUtils.dpToPx(42.0F)
                + ScreenUtils.dpToPx(60.0F) * slot);
        // Example with a 1080 x 2340 px screen at 3 px per dp, slot 2: offsetX = 540 - (126 + 360)
        // = 54. offsetY = 96 - (2340 - 432 - 174) / 2 = 96 - 867 = -771, so the arrow moves up.
        int offsetY = ScreenUtils.dpToPx(32.0F)
                - (ScreenUtils.getScreenHeight()
                - ScreenUtils.getScreenWidth() * 2
                / 5
                - ScreenUtils.dpToPx(58.0F)
        ) / 2;

        Animation translateAnimation = new TranslateAnimation(
                0.0F,
                offsetX,
                0.0F,
                offsetY
        );
        translateAnimation.setDuration(600);
        translateAnimation.setStartOffset(533L);


        animationSet.addAnimation(scaleUp);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(scaleDown);
        animationSet.addAnimation(scaleOut);
        animationSet.addAnimation(translateAnimation);
        // fillAfter keeps the final state (scale 0 at the target), so the arrow stays invisible
        // after the set ends.
        animationSet.setFillAfter(true);

        // 设置动画监听器
        animationSet.setAnimationListener(
                new EditAnimationListener(
                        this, 1));

        // 延迟启动动画
        handler.postDelayed(
                new RunnableTask(
                        5,
                        this,
                        animationSet),
                300L);
    }

    @Override
    public final boolean onBackPressed() {
        if (!backDisabled) {
            // 弹出当前导航组件界面
            NavHostFragment.findNavController(this)
                    .popBackStack();
        }
        // Always returns true, so the activity treats back as handled even when backDisabled
        // blocks the pop.
        return true;
    }

    public final void showWatchDialog() {
        // A new dialog is created only when a refresh is due and no dialog is held; watchDialog
        // stays set until onCancelled clears it.
        if (AppUtils.isRefreshDue()
                && watchDialog == null) {
            watchDialog = new WatermarkDialogFragment();
            Bundle args = new Bundle();
            args.putString(
                    "name",
                    hintType == 0 ? "hint" :
                            hintType == 1 ? "boom" :
                                    hintType == 2 ? "bucket" :
                                            "");
            watchDialog.setArguments(args);
            watchDialog.isAdded();
            watchDialog.showSafely(
                    getChildFragmentManager(),
                    "WATCH_DIALOG");
        }
    }

    @Override
    public final void onRefresh() {
        // Delegates to the AdManager instance obtained in onViewCreated.
        soundPlayer.show();
    }

    @Override
    public final void onRewardRequested() {
        // Shows the video only when one is ready; otherwise the user sees a toast.
        if (DoodleAds.isVideoAdsReady()) {
            DoodleAds.showVideoAds();
        } else {
            CompatUtils.showToast(
                    getContext(),
                    "no ad now!");
        }
    }

    @Override
    public final void onTutorialDismissed() {
        // Clearing the reference lets onCreate's tag lookup or a later show create a fresh
        // tutorial.
        tipsDialog = null;
        ViewShadowHelper.applyShadow(
                binding.panelCard,
                0,
                0,
                -3,
                "#4d302560",
                "#00000000"
        );
        binding.panelText.setText(
                Html.fromHtml("<font color=\"#ff7d99\">\"How to color\n\"</font>"
                        + "<font color=\"#000000\"> in the </font>"
                        + "<font color=\"#ff7d99\">\"My Works > Settings\"</font>"));
        binding.panelCard.startAnimation(
                AnimationUtils.loadAnimation(
                        getContext(),
                        R.anim.slide_in_banner));
        // The slide-in starts on the card just before it becomes visible; task 6 runs 2500 ms
        // later unless onStop cancels it.
        binding.panelCard.setVisibility(View.VISIBLE);
        binding.panelCard.setOnClickListener(
                new NoOpClickListener());
        handler.postDelayed(
                new EditFragment2Task(
                        this,
                        6),
                2500L);
    }

    @Override
    public final boolean shouldIntercept() {
        // Every path returns true. hintType 0 replays the hint animation, 1 also enables hints, 2
        // also enables boom, and 3 posts task 2 after 300 ms. Any other value does nothing.
        if (hintType == 0) {
            pendingTip = hintType;
            tipShown = 1;
            playHintAnimation(pendingTip);
            return true;
        } else if (hintType == 1) {
            pendingTip = hintType;
            tipShown = 1;
            playHintAnimation(pendingTip);
            editViewModel.setHintEnabled(Boolean.TRUE);
            return true;
        } else if (hintType == 2) {
            pendingTip = hintType;
            tipShown = 1;
            playHintAnimation(pendingTip);
            editViewModel.setBoomEnabled(Boolean.TRUE);
            return true;
        } else if (hintType == 3) {
            handler.postDelayed(
                    new EditFragment2Task(
                            this,
                            2),
                    300L);
            return true;
        }
        return true;
    }

    @Override
    public final void onCancelled() {
        // Clearing the reference lets showWatchDialog create a new dialog next time.
        watchDialog = null;
    }

    @Override
    public final void onDismissed() {
        // Releases the tool picker reference after it is dismissed.
        chooseDialog = null;
    }
}
