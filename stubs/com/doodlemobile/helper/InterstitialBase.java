// Stand-in for the DoodleMobile ad helper SDK (com.doodlemobile.helper), which is not served: base of
// one interstitial ad source. state 2 means loaded.
package com.doodlemobile.helper;

public abstract class InterstitialBase {
    public DAdsConfig config;
    public int depth;
    public DoodleAdsListener listener;
    public InterstitialManager manager;
    public int state;

    public abstract void create(DAdsConfig config, int depth, DoodleAdsListener listener, InterstitialManager manager);

    public void destroy() {
        state = 0;
    }

    public abstract boolean isAdsNeedReload();

    public abstract boolean isLoaded();

    public abstract void load();

    public abstract boolean show();

    public void onInterstitialLoaded() {
        state = 2;
        if (listener != null) {
            listener.onInterstitialAdLoaded();
        }
    }

    public void reloadAllHigherPriorityAds() {
        if (manager != null) {
            manager.reloadHigherPriority(depth);
        }
    }
}
