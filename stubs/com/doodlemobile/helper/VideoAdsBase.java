// Stand-in for the DoodleMobile ad helper SDK (com.doodlemobile.helper), which is not served: base of
// one rewarded-video ad source.
package com.doodlemobile.helper;

public abstract class VideoAdsBase {
    public DAdsConfig config;
    public int depth;
    public DoodleAdsListener listener;
    public VideoAdsManager manager;

    public abstract void init(DAdsConfig config, int depth, VideoAdsManager manager, DoodleAdsListener listener);

    public void destroy() {
    }

    public abstract boolean isLoaded();

    public abstract void load();

    public abstract boolean show();

    public boolean isAdsNeedReload() {
        return !isLoaded();
    }

    public void onLoadFailed(AdsType adsType, int errorCode) {
        if (listener != null) {
            listener.onVideoAdLoadError(adsType, errorCode);
        }
    }

    public void reloadAllHigherPriorityAds() {
        if (manager != null) {
            manager.reloadHigherPriority(depth);
        }
    }
}
