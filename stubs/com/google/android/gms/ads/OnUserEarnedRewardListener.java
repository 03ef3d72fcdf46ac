// Stand-in for Google Mobile Ads (AdMob, play-services-ads), not used from the registry here; it
// never calls a network. Only what the app's files call.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
