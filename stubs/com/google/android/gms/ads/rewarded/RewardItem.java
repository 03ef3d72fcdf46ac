// Stand-in for Google Mobile Ads (AdMob, play-services-ads), not used from the registry here; it
// never calls a network. Only what the app's files call.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
