// Stand-in for Unity Ads (com.unity3d), which is not served; it never calls a network. Only the
// members the app's merged files name (several are the SDK's own obfuscated internals).
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

public class BiddingBaseManager {
    /** Signals ready: nothing to send here. */
    public static void a(BiddingBaseManager manager, BiddingSignals signals) {
    }

    /** Signals failed: nothing to report here. */
    public static void b(BiddingBaseManager manager, String message) {
    }
}
