// Stand-in for Facebook BiddingKit (com.facebook.biddingkit), which is not served; it never calls a
// network and gets no bids.
package com.facebook.biddingkit.bidders;

public interface Bidder {
    String getBidderName();
}
