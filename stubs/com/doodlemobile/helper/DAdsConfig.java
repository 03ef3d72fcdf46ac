// Stand-in for the DoodleMobile ad helper SDK (com.doodlemobile.helper), which is not served: one
// interstitial or rewarded-video ad unit as the app lists it. ecpm and ecpmUpLoad are the price
// floor values the bidder code reads and writes.
package com.doodlemobile.helper;

public class DAdsConfig {
    public AdsType type;
    public String id;
    public String placement;
    public int priority = -1;
    public float ecpm;
    public float ecpmUpLoad;
    public Object extra;

    public DAdsConfig(AdsType type, String id, String placement, int priority, float ecpm, float ecpmUpLoad, Object extra) {
        this.type = type;
        this.id = id;
        this.placement = placement;
        this.priority = priority;
        this.ecpm = ecpm;
        this.ecpmUpLoad = ecpmUpLoad;
        this.extra = extra;
    }

    public DAdsConfig(AdsType type, String id, String placement, float ecpm, float ecpmUpLoad) {
        this(type, id, placement, -1, ecpm, ecpmUpLoad, null);
    }

    public DAdsConfig(AdsType type, String id, String placement) {
        this(type, id, placement, -1, 0f, 0f, null);
    }

    public DAdsConfig(AdsType type, String id) {
        this(type, id, null, -1, 0f, 0f, null);
    }
}
