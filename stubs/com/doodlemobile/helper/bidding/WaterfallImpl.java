// Stand-in for the DoodleMobile ad helper SDK's Facebook bidder module (com.doodlemobile.helper.bidding),
// which is not served and whose waterfall class is not in the first commit: the BiddingKit
// waterfall, kept highest CPM first.
package com.doodlemobile.helper.bidding;

import com.doodlemobile.helper.DoodleAds;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import java.util.ArrayList;
import java.util.List;

public class WaterfallImpl implements Waterfall {
    private final List<WaterfallEntry> mEntries = new ArrayList<>();

    @Override
    public void insert(WaterfallEntry entry) {
        int i = 0;
        while (i < mEntries.size() && mEntries.get(i).getCPMCents() >= entry.getCPMCents()) i++;
        mEntries.add(i, entry);
    }

    @Override
    public Iterable<WaterfallEntry> entries() {
        return mEntries;
    }

    public void print() {
        for (WaterfallEntry entry : mEntries) {
            DoodleAds.logInfo(DoodleAds.LogMainTitle, "WaterfallImpl", entry.toString());
        }
    }
}
