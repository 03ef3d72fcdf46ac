// Stand-in for Facebook BiddingKit (com.facebook.biddingkit), which is not served; it never calls a
// network and gets no bids.
package com.facebook.biddingkit.gen;

public interface Bid {
    double getPrice();

    String getPayload();

    String getPlacementId();
}
