// Stand-in for the DoodleMobile ad helper SDK (com.doodlemobile.helper), which is not served: the ad
// networks an ad config can name.
package com.doodlemobile.helper;

public enum AdsType {
    Admob,
    Facebook,
    FacebookBidder,
    UnityAds
}
