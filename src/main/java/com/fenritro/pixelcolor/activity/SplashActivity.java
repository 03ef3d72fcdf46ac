/*
 * Shows the splash screen. It binds the content view, copies the bundled tutorial_3d.bin asset to
 * storage if it is absent, and loads an image into the binding. Through OrderSyncViewModel it
 * observes two LiveData streams with ObserverCallback. It also queries all stored OrderData rows
 * on the IO scheduler, delivers them on the main thread to ViewHelper action 26, and asks
 * OrderLoader to request orders. Immersive full-screen flags are reapplied whenever the window
 * gains focus.
 */
package com.fenritro.pixelcolor.activity;

import callback.ObserverCallback;

import app.storage.FileUtils;

import app.view.ViewHelper;
import app.binding.BaseImageBinding;
import app.glide.GlideRequestManager;
import app.pixelcolor.ui3.AppUtils;
import app.badge.OrderSyncViewModel;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import com.fenritro.pixelcolor.bean.AppDatabase;

import io.reactivex.android.schedulers.AndroidSchedulers;

import base.BaseActivity;

import com.bumptech.glide.Glide;

import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import java.io.File;

public class SplashActivity  extends BaseActivity {
    public static final int DEFAULT_VALUE =0;
    public boolean finished = false;
    public BaseImageBinding binding;
    public long startTime = 0;
    /**
     * Created during construction, so it is bound to the looper of the thread that creates the
     * activity.
     */
    public final Handler handler = new Handler();
    public OrderSyncViewModel splashViewModel;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492895);
        // Binds the first child of android.R.id.content, the root of the view just inflated, so
        // setContentView must run first.
        binding = (BaseImageBinding) DataBindingUtil.bind(
                ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0));
        toString();

        // copy the bundled tutorial model if it is not there yet
        File file = new File(FileUtils.getRootDir() +"/pc_three/tutorial_3d/tutorial_3d.bin");
        // Copies only when the target is missing, so an existing file is never overwritten. The
        // copy runs synchronously inside onCreate.
        if (!file.exists()) {
            FileUtils.copyAsset("pc_three/tutorial_3d.bin", FileUtils.getRootDir() +"/pc_three/tutorial_3d/tutorial_3d.bin");
        }

        binding.setActivity(this);

        OrderSyncViewModel viewModel = splashViewModel =
                (OrderSyncViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(OrderSyncViewModel.class);
        ObserverCallback orderObserver = new ObserverCallback(this, 0);
        // Both observers are tied to this activity's lifecycle. They receive updates only while it
        // is at least started and are removed on destroy.
        viewModel.orderListData.observe(this, orderObserver);
        splashViewModel.albumListData.observe(this, new ObserverCallback(this, 1));

        OrderSyncViewModel model = splashViewModel;
        int version = AppUtils.dataVersion;
        // The query runs on Schedulers.io(). Results go through the main thread to action 26 of
        // the view model.
        Single source = AppDatabase.getInstance().orderDataDAO().getAllOrderData()
                .subscribeOn(Schedulers.io());
        Scheduler uiScheduler = AndroidSchedulers.mainThread();
        ViewHelper orderAction = new ViewHelper(model, 26);
        source.observeOn(uiScheduler).subscribe(orderAction);
        // Ask the content server for what is new; albumListData reports when that is saved.
        app.order.OrderLoader.requestOrders(model, 0);
        ((GlideRequestManager) Glide.with(this)).loadResourceId(2131165531).into(binding.imageView);
    }

    @Override
    public final void onDestroy() {
        toString();
        super.onDestroy();
    }

    /**
     * Same immersive flag handling as the main screen: the flags are ORed into the decor view's
     * current visibility each time focus returns.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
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
