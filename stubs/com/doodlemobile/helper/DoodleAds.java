// Stand-in for the DoodleMobile ad helper SDK (com.doodlemobile.helper), which is not served. It never
// calls a network. onCreate keeps the ad unit lists the listener gives it; a placeholder banner view
// "loads" at once and goes to the banner-loaded listener; an interstitial "shows" at once and
// reports closed; a rewarded video is ready and, when shown, reports start and then the rewarded
// close (see VideoAdsManager). Only a test's own call to setVideoAdsReadyForTest(false) makes the
// video not ready.
package com.doodlemobile.helper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class DoodleAds {
    public static String LogMainTitle = "DoodleAds";
    public static boolean ForceBiddingEveryTime = false;
    public static boolean DebugBiddingTestMode = false;

    static boolean videoReady = true;

    static Activity activity;
    static DoodleAdsListener listener;
    static BannerConfig[] bannerConfigs;
    static DAdsConfig[] interstitialConfigs;
    static DAdsConfig[] videoAdsConfigs;
    static InterstitialManager interstitialManager;
    static VideoAdsManager videoAdsManager;
    static View bannerView;
    static BannerViewLoadedListener bannerViewLoadedListener;

    private DoodleAds() {
    }

    public static void onCreate(Activity activity, DoodleAdsListener listener) {
        DoodleAds.activity = activity;
        DoodleAds.listener = listener;
        bannerConfigs = listener.getAdmobBannerConfigs();
        interstitialConfigs = listener.getInterstitialConfigs();
        videoAdsConfigs = listener.getVideoAdsConfigs();
        interstitialManager = new InterstitialManager(listener, interstitialConfigs);
        videoAdsManager = new VideoAdsManager(listener, videoAdsConfigs);
        bannerView = null;
        if (bannerConfigs != null && bannerConfigs.length > 0) {
            TextView banner = new TextView(activity);
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.DKGRAY);
            banner.setBackgroundColor(Color.LTGRAY);
            banner.setMinHeight(Math.round(50 * activity.getResources().getDisplayMetrics().density));
            bannerView = banner;
        }
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onDestroy() {
        if (interstitialManager != null) interstitialManager.destroy();
        if (videoAdsManager != null) videoAdsManager.destroy();
    }

    public static void setBannerViewLoadedListener(BannerViewLoadedListener loadedListener) {
        bannerViewLoadedListener = loadedListener;
        final View view = bannerView;
        if (loadedListener != null && view != null) {
            new Handler(Looper.getMainLooper()).post(() -> loadedListener.onBannerViewLoaded(view));
        }
    }

    public static void showBanner(boolean show) {
        if (bannerView != null) {
            bannerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The SDK's banner toggle as the app's merged ShowAdTask names it. */
    public static void g(DoodleAds ads, boolean show) {
        showBanner(show);
    }

    public static boolean hasInterstitialAdsReady() {
        return interstitialManager != null && interstitialManager.isReady();
    }

    /** How many interstitials were shown (read by tests). */
    public static int interstitialsShown;

    public static void showInterstitial() {
        interstitialsShown++;
        if (interstitialManager != null) interstitialManager.show();
    }

    public static boolean isVideoAdsReady() {
        return videoAdsManager != null && videoAdsManager.isReady();
    }

    public static void showVideoAds() {
        if (videoAdsManager != null) videoAdsManager.show();
    }

    public static void logInfo(String title, String tag, String message) {
        Log.i(title, tag + ": " + message);
    }

    /** Test-only switch: false makes the placeholder video not ready. */
    public static void setVideoAdsReadyForTest(boolean ready) {
        videoReady = ready;
    }
}
