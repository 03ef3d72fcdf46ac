package com.fenritro.pixelcolor.activity;

import callback.ObserverCallback;

import text.StringUtils;

import util.FileUtils;

import action.ViewModelAction;
import app.binding.BaseImageBinding;
import app.glide.GlideRequestManager;
import app.pixelcolor.ui3.AppUtils;
import app.badge.OrderSyncViewModel;

import lifecycle.ViewModelLocator;

import androidx.lifecycle.ViewModelStoreOwner;

import rx.DataSource;

import com.fenritro.pixelcolor.bean.AppDatabase;

import uithread.UiScheduler;
import uithread.UiSchedulers;

import base.BaseActivity;

import image.ImageLoader;

import observer.MainThreadObserver;

import scheduler.SchedulerPool;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;

import java.io.File;

/**
 * Splash screen: copies the tutorial model, observes order and album data, and starts loading all
 * orders off the main thread.
 */
public class SplashActivity  extends BaseActivity {
    public static final int DEFAULT_VALUE =0;
    public boolean finished = false;
    public BaseImageBinding binding;
    public long startTime = 0;
    public final Handler handler = new Handler();
    public OrderSyncViewModel splashViewModel;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBinderMapperImpl mapper = DataBindingUtil.a;
        setContentView(2131492895);
        // Looks the binding up on the content view that setContentView just filled, so this must
        // come after setContentView.
        binding = (BaseImageBinding) DataBindingUtil.b(
                (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), 0, 2131492895);
        toString();

        // copy the bundled tutorial model if it is not there yet
        File file = new File(FileUtils.getRootPath() +"/pc_three/tutorial_3d/tutorial_3d.bin");
        // Copies only when the file is missing, so an existing file is never overwritten by the
        // asset.
        if (!file.exists()) {
            FileUtils.copyAsset("pc_three/tutorial_3d.bin", FileUtils.getRootPath() +"/pc_three/tutorial_3d/tutorial_3d.bin");
        }

        binding.setActivity(this);

        OrderSyncViewModel viewModel = splashViewModel =
                (OrderSyncViewModel) new ViewModelLocator((ViewModelStoreOwner) this).get(OrderSyncViewModel.class);
        // The two observers differ only by their tag: 0 for the order list, 1 for the album list.
        ObserverCallback orderObserver = new ObserverCallback(this, 0);
        viewModel.orderListData.observe(this, orderObserver);
        splashViewModel.albumListData.observe(this, new ObserverCallback(this, 1));

        OrderSyncViewModel model = splashViewModel;
        int version = AppUtils.dataVersion;
        // The query runs on SchedulerPool.background. Results go through a main-thread observer to
        // action 26 of the view model.
        DataSource source = AppDatabase.getInstance().orderDataDAO().getAllOrderData()
                .subscribeOn(SchedulerPool.background);
        UiScheduler uiScheduler = UiSchedulers.main();
        ViewModelAction orderAction = new ViewModelAction(model, 26);
        try {
            // A NullPointerException is rethrown as it is. Any other throwable is wrapped with the
            // message "subscribeActual failed".
            source.subscribeActual(new MainThreadObserver(orderAction, uiScheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw StringUtils.wrapError(e, "subscribeActual failed", e);
        }
        ((GlideRequestManager) ImageLoader.get(this).retriever.get(this)).loadResourceId(2131165531).into(binding.imageView);
    }

    @Override
    public final void onDestroy() {
        toString();
        super.onDestroy();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Same immersive flags as MainActivity, reapplied on each focus gain.
        if (hasFocus) {
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            decorView.setSystemUiVisibility(visibility);
        }
    }
}
