// Stand-in for the DoodleMobile ad helper SDK (com.doodlemobile.helper), which is not served: holds
// the rewarded-video sources. Facebook bidder configs get the app's VideoFacebookBiddingAds (it
// loads nothing here, the bid token stand-in is empty). Otherwise a placeholder video is always
// ready and "plays" at once: the listener hears onVideoShowStart, then onVideoAdsClosed (the
// watched-to-the-end close that earns the reward), both posted to the main thread.
package com.doodlemobile.helper;

import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.helper.bidding.VideoFacebookBiddingAds;

import java.util.ArrayList;
import java.util.List;

public class VideoAdsManager {
    final DoodleAdsListener listener;
    final List<VideoAdsBase> sources = new ArrayList<>();

    public VideoAdsManager(DoodleAdsListener listener, DAdsConfig[] configs) {
        this.listener = listener;
        if (configs == null) return;
        for (int i = 0; i < configs.length; i++) {
            DAdsConfig config = configs[i];
            if (config != null && config.type == AdsType.FacebookBidder) {
                VideoAdsBase source = new VideoFacebookBiddingAds();
                source.init(config, i, this, listener);
                sources.add(source);
            }
        }
    }

    public boolean isReady() {
        for (VideoAdsBase source : sources) {
            if (source.isLoaded()) return true;
        }
        return DoodleAds.videoReady;
    }

    public void show() {
        for (VideoAdsBase source : sources) {
            if (source.isLoaded() && source.show()) return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        if (!DoodleAds.videoReady) {
            handler.post(() -> {
                if (listener != null) listener.onVideoAdShowFailed(AdsType.Admob);
            });
            return;
        }
        handler.post(() -> {
            if (listener == null) return;
            listener.onVideoShowStart(AdsType.Admob);
            listener.onVideoAdsClosed(AdsType.Admob);
        });
    }

    void reloadHigherPriority(int depth) {
        for (VideoAdsBase source : sources) {
            if (source.depth < depth && source.isAdsNeedReload()) source.load();
        }
    }

    void destroy() {
        for (VideoAdsBase source : sources) source.destroy();
        sources.clear();
    }
}
