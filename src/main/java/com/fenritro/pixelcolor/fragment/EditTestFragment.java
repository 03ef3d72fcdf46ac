package com.fenritro.pixelcolor.fragment;

import app.delegate.TaggedDelegate;

import app.ads.AdManager;

import app.binding.BaseSettingsBinding;

import ui.NoOpClickListener;

import app.pixelcolor.ui2.EditDataObserver;
import app.pixelcolor.ui2.EditClickListener;
import app.pixelcolor.ui2.NavigationFragment;

import app.pixelcolor.ui3.BackPressHandler;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.DownloadCache;
import app.pixelcolor.ui3.ViewShadowHelper;
import app.pixelcolor.ui3.AppPrefs;

import app.pixelcolor.ui.FileSaveSubscriber;

import app.async.core.AsyncSource;
import app.async.main.MainPools;
import app.async.main.WorkerPool;
import app.async.ops.CallableSource;
import app.async.ops.ScheduledCallback;
import app.async.pools.BackgroundPools;

import app.cells.CellLayerSet;

import app.common.StringUtils;

import app.handlers.PixelResultHandler;

import app.storage.StoragePaths;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.f_2;
import androidx.lifecycle.d0_2;
import androidx.navigation.fragment.NavHostFragment;

import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.OrderData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listener.EditGestureListener;

import app.badge.BadgeListViewModel;
import app.badge.BitmapPixelLoader;
import app.badge.GameViewModel;
import app.badge.ImageDownloadSubscriber;
import app.badge.PixelViewModel;

/**
 * A lighter editor built on the settings layout. It loads the named picture from local files or
 * downloads it, and back always leaves the screen.
 */
public class EditTestFragment extends NavigationFragment
        implements BackPressHandler, EditGestureListener {

    public PixelViewModel orderViewModel;

    public GameViewModel editViewModel;

    public BadgeListViewModel sharedViewModel;

    public AdManager adManager;

    public final Handler handler = new Handler();

    public BaseSettingsBinding binding;

    public boolean isPurchased = false;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        binding = (BaseSettingsBinding) f_2.a0(
                inflater,
                2131492934,
                container,
                false,
                null);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, as in the other editor screen.
        AppPrefs.markFirstPicDone();
        ((MainActivity) requireActivity()).removeBackPressHandler(this);
        binding.surfaceView.renderFrame();
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((MainActivity) requireActivity()).addBackPressHandler(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Drops any delayed task so nothing runs on a stopped fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onViewCreated(View view,
                                    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置 DataBinding 的生命周期所有者
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // 获取共享的 ViewModel 实例
        orderViewModel = (PixelViewModel) StringUtils.getViewModel(
                requireActivity(),
                PixelViewModel.class);

        // 获取自定义的 ViewModel 实例
        sharedViewModel = (BadgeListViewModel) StringUtils.getViewModel(
                requireActivity(), BadgeListViewModel.class);
        // Here several sources share an observer code and are handled alike. Code 1 covers state
        // and the three counts. Code 2 covers the enabled and visible flags.
        sharedViewModel.selectedBadge.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 0));

        // 获取 GameViewModel 实例
        editViewModel = (GameViewModel) new CellLayerSet((d0_2) this).get(GameViewModel.class);

        editViewModel.icons.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 4));
        // 观察不同的 ViewModel 属性变化
        editViewModel.selectedIndex.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 5));
        editViewModel.isVibrateEnabled.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 6));
        editViewModel.isHintEnabled.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 2));
        editViewModel.isBoomEnabled.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 2));
        editViewModel.isHintVisible.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 2));
        editViewModel.isLoading.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 7));
        editViewModel.state.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 1));
        editViewModel.boomNum.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 1));
        editViewModel.bucketNum.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 1));
        editViewModel.hintNum.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 1));
        editViewModel.isControlsEnabled.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 2));
        editViewModel.isLoaded.e(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 3));

        Bundle navigationInfo = getArguments();

        if (navigationInfo != null) {
            binding.shareImage.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.VISIBLE);

            binding.bottomLayout.setOnClickListener(new NoOpClickListener());

            // 检查订单列表是否有数据
            if (orderViewModel.orderList.d() != null) {
                // 遍历订单列表
                for (OrderData data : (List<OrderData>) orderViewModel.orderList.d()) {
                    // 查找名称一致且属于特殊组的订单
                    if (data.name.equals(
                            navigationInfo.getString("name"))
                            && AppUtils.hasSpecialGroup(data)) {
                        // 如果属于特殊组，将 isPurchased 设置为 true
                        isPurchased = true;
                        break;
                    }
                }
            }

            // 本地已有图片时直接加载，否则先下载
            String name = navigationInfo.getString("name");
            // Both files sit in pc_dl under the root directory and are named after the picture.
            // For example, "cat" gives pc_dl/cat.png and pc_dl/cat_bg.png. A null name becomes the
            // text "null" in the path.
            File imageFile = new File(
                    StoragePaths.getRootDir() + "/pc_dl/" + name + ".png");
            File bgFile = new File(
                    StoragePaths.getRootDir() + "/pc_dl/" + name + "_bg.png");
            // A purchased picture needs both the image and its background file. If either is
            // missing, name.zip is downloaded. A picture that is not purchased needs only
            // name.png, and only that file is downloaded.
            if (isPurchased) {
                if (imageFile.exists() && bgFile.exists()) {
                    // isLoaded is set to TRUE in every branch before the load or download starts.
                    editViewModel.isLoaded.g(Boolean.TRUE);
                    BitmapPixelLoader loader = new BitmapPixelLoader(
                            editViewModel,
                            imageFile,
                            name,
                            0);
                    // The loader is set to run on BackgroundPools.shared, and its result handler
                    // is bound to the main-thread pool.
                    AsyncSource source = new CallableSource(loader, 1)
                            .runOn(BackgroundPools.shared);
                    WorkerPool mainPool = MainPools.mainThread();
                    PixelResultHandler resultHandler = new PixelResultHandler(
                            editViewModel,
                            24);
                    // A NullPointerException is rethrown unchanged. Any other failure while
                    // delivering is wrapped with the message "subscribeActual failed".
                    try {
                        source.deliver(new ScheduledCallback(resultHandler, mainPool));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw StringUtils.wrapFailure(e, "subscribeActual failed", e);
                    }
                } else {
                    editViewModel.isLoaded.g(Boolean.TRUE);
                    ImageDownloadSubscriber subscriber = new ImageDownloadSubscriber(
                            editViewModel,
                            name,
                            1);
                    DownloadCache.download(name + ".zip", subscriber, name);
                }
            } else if (imageFile.exists()) {
                editViewModel.isLoaded.g(Boolean.TRUE);
                BitmapPixelLoader loader = new BitmapPixelLoader(
                        editViewModel,
                        imageFile,
                        name,
                        1);
                AsyncSource source = new CallableSource(loader, 1)
                        .runOn(BackgroundPools.shared);
                WorkerPool mainPool = MainPools.mainThread();
                TaggedDelegate delegate = new TaggedDelegate(
                        editViewModel,
                        23);
                try {
                    source.deliver(new ScheduledCallback(delegate, mainPool));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw StringUtils.wrapFailure(e, "subscribeActual failed", e);
                }
            } else {
                editViewModel.isLoaded.g(Boolean.TRUE);
                FileSaveSubscriber subscriber = new FileSaveSubscriber(
                        editViewModel,
                        1);
                DownloadCache.download(name + ".png", subscriber, name);
            }
        }

        ArrayList followingList = sharedViewModel.badgeList;
        sharedViewModel.selectedBadge.g(followingList);


        adManager = AdManager.getInstance(MainApplication.g);
        binding.surfaceView.setEditViewModel(editViewModel);

        // 设置点击监听器和阴影效果
        binding.infoCard.setOnClickListener(
                new EditClickListener(
                        this,
                        2));
        // As in EditFragment2, the shadow colours need API 28 or later.
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.P) {
            binding.infoCard.setOutlineSpotShadowColor(
                    Color.parseColor("#1f000000"));
            binding.infoCard.setOutlineAmbientShadowColor(
                    Color.parseColor("#1f000000"));
            binding.infoCard.invalidateOutline();
        }


        binding.closeImage.setOnClickListener(
                new EditClickListener(
                        this,
                        3));
        ViewShadowHelper.applyShadow(
                binding.thumbFrame,
                8,
                18,
                0,
                "#1f000000",
                "#1f000000"
        );
        binding.thumbImage.setOnClickListener(
                new EditClickListener(
                        this,
                        0));

        ViewShadowHelper.applyShadow(
                binding.iconFrame,
                8,
                18,
                0,
                "#1f000000",
                "#1f000000"
        );
        binding.iconImage.setOnClickListener(
                new EditClickListener(
                        this,
                        1));
    }

    /**
     * Unlike EditFragment2, there is no disabled state. Back always leaves the screen and is
     * reported as handled.
     */
    @Override
    public final boolean onBackPressed() {
        // 弹出当前导航组件界面
        NavHostFragment.x(this).j();
        return true;
    }

    @Override
    public final void onDragUpdate(float deltaX,
                                   float deltaY,
                                   float rotation,
                                   int flag) {

    }

    /**
     * Never intercepts. The drag and tab callbacks do nothing on this screen.
     */
    @Override
    public final boolean shouldIntercept() {
        return false;
    }

    @Override
    public final void onTabSelected(int index) {

    }
}
