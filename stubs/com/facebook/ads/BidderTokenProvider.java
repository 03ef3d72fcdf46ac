// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here; it never
// calls a network and never loads an ad.
// With no network there is no bidder token: the empty token starts no auction.
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return "";
    }
}
