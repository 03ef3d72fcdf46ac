// Stand-in for the DoodleMobile ad helper SDK (com.doodlemobile.helper), which is not served: holds
// the interstitial sources. Facebook bidder configs get the app's InterstitialFacebookBiddingAds
// (it loads nothing here, the bid token stand-in is empty); any other config is a placeholder that
// "shows" at once and reports the interstitial closed.
package com.doodlemobile.helper;

import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.helper.bidding.InterstitialFacebookBiddingAds;

import java.util.ArrayList;
import java.util.List;

public class InterstitialManager {
    final DoodleAdsListener listener;
    final List<InterstitialBase> sources = new ArrayList<>();
    boolean showOnLoaded;

    public InterstitialManager(DoodleAdsListener listener, DAdsConfig[] configs) {
        this.listener = listener;
        if (configs == null) return;
        for (int i = 0; i < configs.length; i++) {
            DAdsConfig config = configs[i];
            if (config != null && config.type == AdsType.FacebookBidder) {
                InterstitialBase source = new InterstitialFacebookBiddingAds();
                source.create(config, i, listener, this);
                sources.add(source);
            }
        }
    }

    public boolean isReady() {
        return true;
    }

    public void show() {
        for (InterstitialBase source : sources) {
            if (source.isLoaded() && source.show()) return;
        }
        new Handler(Looper.getMainLooper()).post(this::onInterstitialAdClosed);
    }

    public void onAdLoadFailed(AdsType adsType, int errorCode, int depth) {
        if (listener != null) listener.onInterstitialAdLoadError(adsType, errorCode);
    }

    public void onInterstitialAdClosed() {
        if (listener != null) listener.onInterstitialAdClosed();
    }

    public void checkShowOnLoaded(int depth) {
        if (!showOnLoaded) return;
        for (InterstitialBase source : sources) {
            if (source.depth == depth) source.show();
        }
    }

    public void clearShowOnLoaded() {
        showOnLoaded = false;
    }

    void reloadHigherPriority(int depth) {
        for (InterstitialBase source : sources) {
            if (source.depth < depth && source.isAdsNeedReload()) source.load();
        }
    }

    void destroy() {
        for (InterstitialBase source : sources) source.destroy();
        sources.clear();
    }
}
