// Stand-in for the DoodleMobile ad helper SDK (com.doodlemobile.helper), which is not served: the
// host the helper asks for its activity and ad unit lists and tells about ad events.
package com.doodlemobile.helper;

import android.app.Activity;

public interface DoodleAdsListener {
    Activity getActivity();

    BannerConfig[] getAdmobBannerConfigs();

    DAdsConfig[] getInterstitialConfigs();

    DAdsConfig[] getVideoAdsConfigs();

    void onInterstitialAdLoaded();

    void onInterstitialAdLoadError(AdsType adsType, int errorCode);

    void onInterstitialAdClosed();

    void onVideoAdsReady(AdsType adsType);

    void onVideoAdLoadError(AdsType adsType, int errorCode);

    void onVideoShowStart(AdsType adsType);

    void onVideoAdsClosed(AdsType adsType);

    void onVideoAdsSkipped(AdsType adsType);

    void onVideoAdShowFailed(AdsType adsType);

    int onAdaptiveBannerHeight(int width);
}
