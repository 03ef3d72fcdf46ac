// Stand-in for the DoodleMobile ad helper SDK (com.doodlemobile.helper), which is not served: one
// banner ad unit as the app lists it.
package com.doodlemobile.helper;

public class BannerConfig {
    public AdsType type;
    public String id;
    public boolean adaptive;
    public BannerSize size;

    public BannerConfig(AdsType type, String id, boolean adaptive, BannerSize size) {
        this.type = type;
        this.id = id;
        this.adaptive = adaptive;
        this.size = size;
    }
}
