// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here; it never
// calls a network and never loads an ad.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
