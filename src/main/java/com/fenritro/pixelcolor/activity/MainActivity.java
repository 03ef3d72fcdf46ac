/*
 * Runs the main screen. On creation it gets the view model and sets up the ad, bidding and
 * Facebook SDKs, and on Android 13+ it may request the notification permission. Back presses go
 * through a list of registered handlers, newest first, before the default action. Lifecycle calls
 * are forwarded to DoodleAds, which reads banner, interstitial and rewarded video configs from
 * this class and reports ad events back through the listener methods. Closing an ad posts a
 * RefreshRunnable to the UI thread, and every stop cancels and reschedules six reminder alarms
 * from the next 19:00.
 */
package com.fenritro.pixelcolor.activity;

import callback.BottomCallbackImpl;
import callback.RefreshRunnable;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.badge.BadgeListViewModel;
import app.pixelcolor.ui3.ActivityHost;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.BackPressHandler;

import notify.PermissionUtils;

import permission.PermissionRegistry;
import permission.PermissionRequest;

import coloring.AppComponents;
import coloring.ReminderScheduler;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.BannerSize;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.fenritro.pixelcolor.receiver.BeggarAlarmReceiver;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import app.util.ScreenUtils;

public class MainActivity extends BaseActivity implements ActivityHost, DoodleAdsListener {
    /**
     * Handlers in the order onBackPressed asks them, with the newest registration at index 0.
     */
    public final ArrayList<BackPressHandler> backPressHandlers = new ArrayList<>();
    /**
     * Inserts at the front so the latest handler gets the first chance at a back press. A handler
     * already present, judged by its equals, is neither moved nor added twice.
     */
    public final void addBackPressHandler(BackPressHandler handler) {
        if (!backPressHandlers.contains(handler)) {
            backPressHandlers.add(0, handler);
        }
    }

    /**
     * Removing a handler that is not in the list does nothing.
     */
    public final void removeBackPressHandler(BackPressHandler handler) {
        backPressHandlers.remove(handler);
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    /**
     * Obtained from ViewModelProvider in onCreate, so the same instance survives configuration
     * changes of this activity.
     */
    public BadgeListViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492894);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        viewModel = (BadgeListViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(BadgeListViewModel.class);

        AppUtils.init();
        ScreenUtils.dpToPxFloat(1.0F);
        ScreenUtils.getScreenWidth();
        ScreenUtils.getScreenHeight();

        BiddingKit.init(getApplication());

        AppUtils.lastCheckTime = System.currentTimeMillis();
        // This activity is passed twice: once as the host activity and once as the
        // DoodleAdsListener whose config and callback methods are implemented below.
        DoodleAds.onCreate(this,this);

        DoodleAds.setBannerViewLoadedListener(new BottomCallbackImpl(this, 0));

        // Facebook setup errors are swallowed so they cannot abort onCreate. The application ID is
        // set from a string resource before sdkInitialize runs.
        try {
            FacebookSdk.setApplicationId(getString(2131886177));
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
        } catch (Exception ignored) {
        }

        // ask for the notification permission on Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // PermissionRegistry.context must have been set earlier; otherwise this throws and
            // onCreate fails.
            Context context = PermissionRegistry.context;
            if (context == null) {
                throw new RuntimeException("Before comparing permissions you need to call Nammu.init(context)");
            }
            // Asks only when PermissionUtils.check returns nonzero and the prompt was not skipped.
            // It then asks only if POST_NOTIFICATIONS is not yet granted, since
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) once it is.
            if (PermissionUtils.check(context) != 0 && !PermissionUtils.isSkipped(this)) {
                String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
                if (checkSelfPermission(permissions[0]) != 0) {
                    List<String> permissionList = Arrays.asList(permissions);
                    new ArrayList<>(permissionList);
                    // The request is recorded in PermissionRegistry.requests, and its requestCode
                    // is the code the system reports back with the permission result.
                    PermissionRequest request = new PermissionRequest();
                    PermissionRegistry.requests.add(request);
                    requestPermissions(permissions, request.requestCode);
                }
            }
        }
    }

    /**
     * Each time the window gains focus, the immersive full-screen flags are ORed into the current
     * visibility, so other bits already set on the decor view are kept.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Window window = getWindow();
            View decorView = window.getDecorView();

            int visibility = decorView.getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            decorView.setSystemUiVisibility(visibility);
        }
    }

    /**
     * Resume, pause and destroy are each forwarded to DoodleAds after the superclass call.
     */
    @Override
    public final void onResume() {
        super.onResume();
        DoodleAds.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DoodleAds.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        DoodleAds.onPause();
    }

    /**
     * Every stop replaces the reminders. First it cancels the six alarms with request codes 1000
     * to 1005, then it sets six new ones. Because the codes are fixed, repeated stops replace the
     * alarms rather than piling up more.
     */
    @Override
    public final void onStop() {
        super.onStop();
        // OFFSETS must hold at least six entries, one for each alarm index 0 to 5.
        long[] offsets = ReminderScheduler.OFFSETS;
        ReminderScheduler scheduler = AppComponents.scheduler;
        AlarmManager alarmManager = scheduler.alarmManager;
        Context context = scheduler.context;
        // cancel the previously scheduled reminders
        for (int i = 0; i < 6; i++) {
            // The cancel intents carry no extras. PendingIntent matching ignores extras, so these
            // still match the alarms set below with the same request code.
            Intent intent = new Intent(context, BeggarAlarmReceiver.class);
            PendingIntent broadcast;
            // From Android 12 (S) onward, creating a PendingIntent requires a mutability flag,
            // hence FLAG_IMMUTABLE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                broadcast = PendingIntent.getBroadcast(context, i + 1000, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                broadcast = PendingIntent.getBroadcast(context, i + 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (broadcast != null) {
                alarmManager.cancel(broadcast);
            }
        }
        // reminders start at the next 19:00
        Calendar calendar = Calendar.getInstance();
        // At 18:30 the start is today at 19:00; at 19:00 or 20:15 it moves to tomorrow at 19:00.
        // Only the hour and minute are set, so seconds and milliseconds keep their current values.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 19) {
            calendar.add(Calendar.DATE, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 0);
        long startTime = calendar.getTimeInMillis();
        // The start time is saved in the scheduler's SharedPreferences under "StartTime"; apply
        // writes asynchronously.
        scheduler.prefs.edit().putLong("StartTime", startTime).apply();
        for (int i = 0; i < 6; i++) {
            Intent intent = new Intent(context, BeggarAlarmReceiver.class);
            // Each alarm carries its index 0 to 5 as the "index" extra. FLAG_UPDATE_CURRENT makes
            // an existing PendingIntent with the same request code take this new extra.
            intent.putExtra("index", i);
            PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.getBroadcast(context, i + 1000, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
                    : PendingIntent.getBroadcast(context, i + 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // RTC_WAKEUP fires at wall-clock time and can wake the device. For example, an offset
            // of 3,600,000 ms fires at 20:00. On current Android versions set() lets the system
            // defer delivery.
            alarmManager.set(AlarmManager.RTC_WAKEUP, offsets[i] + startTime, pendingIntent);
        }
    }

    /**
     * Single Admob banner whose unit ID is read from a string resource.
     */
    @Override
    public final BannerConfig[] getAdmobBannerConfigs() {
        return new BannerConfig[]{new BannerConfig(AdsType.Admob,getString(2131886109), true, BannerSize.BANNER)};
    }

    /**
     * Interstitial sources in array order: a Facebook bidder entry, then three Admob units read
     * from string resources. The numeric arguments (-1, 0, -40 and 40, 40) are passed straight to
     * DAdsConfig.
     */
    @Override
    public final DAdsConfig[] getInterstitialConfigs() {
        return new DAdsConfig[]{
                new DAdsConfig(AdsType.FacebookBidder,"FACEBOOK_APP_ID","FACEBOOK_INTERSTITIAL_PLACEMENT_ID",-1,0f,-40f,null),
                new DAdsConfig(AdsType.Admob,getString(2131886110),null,40f,40f),
                new DAdsConfig(AdsType.Admob,getString(2131886111)),
                new DAdsConfig(AdsType.Admob,getString(2131886112)),
        };
    }

    /**
     * Rewarded video sources follow the interstitial pattern with 60 and -60 values, plus a
     * UnityAds entry using the "rewardedVideo" placement.
     */
    @Override
    public final DAdsConfig[] getVideoAdsConfigs() {
        return new DAdsConfig[]{
                new DAdsConfig(AdsType.FacebookBidder,"FACEBOOK_APP_ID","FACEBOOK_REWARDED_PLACEMENT_ID",-1,0f,-60f,null),
                new DAdsConfig(AdsType.Admob,getString(2131886113),null,60f,60f),
                new DAdsConfig(AdsType.Admob,getString(2131886114)),
                new DAdsConfig(AdsType.Admob,getString(2131886115)),
                new DAdsConfig(AdsType.UnityAds,getString(2131886122), "rewardedVideo")
        };
    }

    /**
     * Ad loads, load errors, and video start, skip and show-failure events are left empty and take
     * no action here.
     */
    @Override
    public final void onInterstitialAdLoaded() {
    }

    @Override
    public final void onInterstitialAdLoadError(AdsType adsType, int i) {
    }

    /**
     * runOnUiThread runs the RefreshRunnable immediately when already on the main thread and posts
     * it otherwise. Interstitial close passes 0; video close below passes 1.
     */
    @Override
    public final void onInterstitialAdClosed() {
        backPressHandlers.size();
        runOnUiThread(new RefreshRunnable(this, 0));
    }

    @Override
    public final void onVideoAdsReady(AdsType adsType) {
    }

    @Override
    public final void onVideoAdLoadError(AdsType adsType, int i) {

    }

    @Override
    public final void onVideoShowStart(AdsType adsType) {
    }

    @Override
    public final void onVideoAdsClosed(AdsType adsType) {
        backPressHandlers.size();
        runOnUiThread(new RefreshRunnable(this, 1));
    }

    @Override
    public final void onVideoAdsSkipped(AdsType adsType) {
    }

    @Override
    public final void onVideoAdShowFailed(AdsType adsType) {
    }

    @Override
    public final int onAdaptiveBannerHeight(int width) {
        return 0;
    }

    /**
     * Walks the handlers from newest to oldest. The first one that returns true consumes the
     * event, which skips the rest and the default back action.
     */
    @Override
    public final void onBackPressed() {
        for (BackPressHandler backPressHandler:backPressHandlers) {
            if (backPressHandler.onBackPressed()) return;
        }

        super.onBackPressed();
    }
}
