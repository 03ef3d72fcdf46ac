// Stand-in for the DoodleMobile ad helper SDK's Facebook bidder module (com.doodlemobile.helper.bidding),
// which is not served and whose callback interface is not in the first commit: told when the bid
// tokens are ready.
package com.doodlemobile.helper.bidding;

public interface BidTokenCallback {
    void onBidTokenReady(String applovinBidToken, String facebookBidToken);
}
