// Stand-in for Facebook BiddingKit (com.facebook.biddingkit), which is not served; it never calls a
// network and gets no bids.
package com.facebook.biddingkit.auction;

import com.facebook.biddingkit.waterfall.Waterfall;

public interface AuctionListener {
    void onAuctionCompleted(Waterfall waterfall);
}
