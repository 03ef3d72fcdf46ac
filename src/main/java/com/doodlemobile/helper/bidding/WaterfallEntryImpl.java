/*
 * Holds one fixed-price waterfall entry for the bidding kit: an optional bid, a price in cents and
 * a name, which the WaterfallEntry getters return unchanged.
 */
package com.doodlemobile.helper.bidding;

import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public class WaterfallEntryImpl implements WaterfallEntry, Comparable<WaterfallEntryImpl>{
    private Bid mBid;
    private double mCpm;
    private String mBidderName;

    public WaterfallEntryImpl(Bid bid, double cpm, String bidderName) {
        mBid = bid;
        mCpm = cpm;
        mBidderName = bidderName;
    }

    @Override
    public Bid getBid() {
        return mBid;
    }

    @Override
    public double getCPMCents() {
        return mCpm;
    }

    @Override
    public String getEntryName() {
        return mBidderName;
    }

    @Override
    public String toString() {
        return "waterfall entry: " + mBidderName + "  " + mCpm;
    }

    /**
     * The arguments are swapped, so with another entry at 150 cents and this one at 120 the result
     * is positive, and this entry sorts after the other.
     */
    @Override
    public int compareTo(WaterfallEntryImpl other) {
        // Orders higher CPM first. Equal CPMs return 0.
        return Double.compare(other.getCPMCents(), getCPMCents());
    }
}
