// Stand-in for Facebook BiddingKit (com.facebook.biddingkit), which is not served; it never calls a
// network and gets no bids.
package com.facebook.biddingkit.bridge;

import android.app.Application;

public final class BiddingKit {
    public static void init(Application application) {
    }
}
