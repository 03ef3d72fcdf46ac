// Stand-in for Google Mobile Ads (AdMob, play-services-ads), not used from the registry here; it
// never calls a network. Only what the app's files call.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
