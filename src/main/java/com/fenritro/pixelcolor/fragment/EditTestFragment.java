/*
 * Runs a reduced editor screen with the same three view models as the main editor but fewer
 * observer codes and no hint animations. With navigation arguments it marks the picture purchased
 * when the first order with a matching name is in the special group. It then loads the picture
 * from the local pc_dl folder on an IO thread, or downloads a zip or a png when the needed files
 * are missing. Back always pops the navigation stack, and the hint and tool callbacks do nothing.
 */
package com.fenritro.pixelcolor.fragment;

import app.delegate.TaggedDelegate;

import ads.AdManager;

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

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.ViewModelProvider;

import util.StringUtils;

import app.view.ViewHelper;

import app.storage.FileUtils;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.OrderData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listener.EditViewListener2;

import app.badge.BadgeListViewModel;
import app.badge.BitmapPixelLoader;
import app.badge.GameViewModel;
import app.badge.ImageDownloadSubscriber;
import app.badge.PixelViewModel;

public class EditTestFragment extends NavigationFragment
        implements BackPressHandler, EditViewListener2 {

    public PixelViewModel orderViewModel;

    public GameViewModel editViewModel;

    public BadgeListViewModel sharedViewModel;

    public AdManager adManager;

    public final Handler handler = new Handler();

    public BaseSettingsBinding binding;

    /**
     * Decides whether both the image and its _bg file must exist locally, and whether a missing
     * picture is fetched as a zip or as a png.
     */
    public boolean isPurchased = false;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflates without attaching to container, passing null as the binding component.
        binding = (BaseSettingsBinding) DataBindingUtil.inflate(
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
        AppPrefs.markFirstPicDone();
        ((MainActivity) requireActivity()).removeBackPressHandler(this);
        // Frees the drawing view's bitmaps when the fragment is destroyed; the back handler is
        // removed first.
        binding.surfaceView.releaseBitmaps();
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((MainActivity) requireActivity()).addBackPressHandler(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cancels any delayed work queued on this fragment's handler when it stops.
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
        // Codes here are shared: isHintEnabled, isBoomEnabled, isHintVisible and isControlsEnabled
        // all use code 2, and state and the three counters all use code 1.
        sharedViewModel.selectedBadge.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 0));

        // 获取 GameViewModel 实例
        editViewModel = (GameViewModel) new ViewModelProvider(this).get(GameViewModel.class);

        editViewModel.icons.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 4));
        // 观察不同的 ViewModel 属性变化
        editViewModel.selectedIndex.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 5));
        editViewModel.isVibrateEnabled.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 6));
        editViewModel.isHintEnabled.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 2));
        editViewModel.isBoomEnabled.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 2));
        editViewModel.isHintVisible.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 2));
        editViewModel.isLoading.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 7));
        editViewModel.state.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 1));
        editViewModel.boomNum.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 1));
        editViewModel.bucketNum.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 1));
        editViewModel.hintNum.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 1));
        editViewModel.isControlsEnabled.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 2));
        editViewModel.isLoaded.observe(
                getViewLifecycleOwner(),
                new EditDataObserver(this, 3));

        Bundle navigationInfo = getArguments();

        if (navigationInfo != null) {
            binding.shareImage.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.VISIBLE);

            binding.bottomLayout.setOnClickListener(new NoOpClickListener());

            // 检查订单列表是否有数据
            if (orderViewModel.orderList.getValue() != null) {
                // 遍历订单列表
                for (OrderData data : (List<OrderData>) orderViewModel.orderList.getValue()) {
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
            // Example: name "cat" gives <root>/pc_dl/cat.png and <root>/pc_dl/cat_bg.png; a
            // missing "name" argument yields the literal text "null" in both paths.
            File imageFile = new File(
                    FileUtils.getRootDir() + "/pc_dl/" + name + ".png");
            File bgFile = new File(
                    FileUtils.getRootDir() + "/pc_dl/" + name + "_bg.png");
            // Purchased: load if both files exist, else download name.zip. Not purchased: load if
            // the png exists, else download name.png.
            if (isPurchased) {
                if (imageFile.exists() && bgFile.exists()) {
                    // isLoaded is set to TRUE before the load or download starts, in all four
                    // branches.
                    editViewModel.isLoaded.setValue(Boolean.TRUE);
                    BitmapPixelLoader loader = new BitmapPixelLoader(
                            editViewModel,
                            imageFile,
                            name,
                            0);
                    // The loader runs on Schedulers.io(), and its result handler is called on the
                    // main thread.
                    Single source = Single.fromCallable(loader)
                            .subscribeOn(Schedulers.io());
                    Scheduler mainPool = AndroidSchedulers.mainThread();
                    ViewHelper resultHandler = new ViewHelper(
                            editViewModel,
                            24);
                    try {
                        // A NullPointerException from subscribe is rethrown as is; any other
                        // Throwable is wrapped by StringUtils.wrapFailure.
                        source.observeOn(mainPool).subscribe(resultHandler);
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw StringUtils.wrapFailure(e, "subscribeActual failed", e);
                    }
                } else {
                    editViewModel.isLoaded.setValue(Boolean.TRUE);
                    ImageDownloadSubscriber subscriber = new ImageDownloadSubscriber(
                            editViewModel,
                            name,
                            1);
                    // Runs when the picture is purchased but either the image or the background
                    // file is missing.
                    DownloadCache.download(name + ".zip", subscriber, name);
                }
            } else if (imageFile.exists()) {
                editViewModel.isLoaded.setValue(Boolean.TRUE);
                BitmapPixelLoader loader = new BitmapPixelLoader(
                        editViewModel,
                        imageFile,
                        name,
                        1);
                // Same IO-to-main threading as the purchased path, but with loader flag 1 and a
                // TaggedDelegate (code 23) receiving the result.
                Single source = Single.fromCallable(loader)
                        .subscribeOn(Schedulers.io());
                Scheduler mainPool = AndroidSchedulers.mainThread();
                TaggedDelegate delegate = new TaggedDelegate(
                        editViewModel,
                        23);
                try {
                    source.observeOn(mainPool).subscribe(delegate);
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw StringUtils.wrapFailure(e, "subscribeActual failed", e);
                }
            } else {
                editViewModel.isLoaded.setValue(Boolean.TRUE);
                FileSaveSubscriber subscriber = new FileSaveSubscriber(
                        editViewModel,
                        1);
                // Runs when the picture is not purchased and its png is missing; the subscriber
                // gets the view model and code 1.
                DownloadCache.download(name + ".png", subscriber, name);
            }
        }

        ArrayList followingList = sharedViewModel.badgeList;
        // Assigning badgeList back to selectedBadge makes the code-0 observer run with the current
        // list once the view is started.
        sharedViewModel.selectedBadge.setValue(followingList);


        adManager = AdManager.getInstance(MainApplication.instance);
        binding.surfaceView.setEditViewModel(editViewModel);

        // 设置点击监听器和阴影效果
        binding.infoCard.setOnClickListener(
                new EditClickListener(
                        this,
                        2));
        // Outline shadow colors exist only from API 28 (P); older devices keep the default shadow.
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

    @Override
    public final boolean onBackPressed() {
        // 弹出当前导航组件界面
        NavHostFragment.findNavController(this).popBackStack();
        // Unlike the main editor, nothing can block this pop, and the press is always reported as
        // handled.
        return true;
    }

    /**
     * Empty, so hint callbacks from the drawing view have no effect on this screen.
     */
    @Override
    public final void onHint(float deltaX,
                                   float deltaY,
                                   float rotation,
                                   int flag) {

    }

    @Override
    public final boolean shouldIntercept() {
        // Always false: this screen never intercepts.
        return false;
    }

    /**
     * Empty, so an emptied tool triggers nothing here.
     */
    @Override
    public final void onToolEmpty(int index) {

    }
}
