// Stand-in for Facebook BiddingKit (com.facebook.biddingkit), which is not served; it never calls a
// network and gets no bids.
// An auction completes at once with the waterfall it was given: no bidder adds a bid.
package com.facebook.biddingkit.auction;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.ArrayList;
import java.util.List;

public class Auction {
    private final List<Bidder> bidders;

    Auction(List<Bidder> bidders) {
        this.bidders = bidders;
    }

    public void startAuction(Waterfall waterfall, AuctionListener listener) {
        listener.onAuctionCompleted(waterfall);
    }

    public void startRemoteAuction(String serverUrl, Waterfall waterfall, AuctionListener listener) {
        listener.onAuctionCompleted(waterfall);
    }

    public void notifyDisplayWinner(WaterfallEntry winner) {
    }

    public static class Builder {
        private final List<Bidder> bidders = new ArrayList<>();

        public Builder addBidder(Bidder bidder) {
            bidders.add(bidder);
            return this;
        }

        public Auction build() {
            return new Auction(bidders);
        }
    }
}
