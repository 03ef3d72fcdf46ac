/*
 * Builds the two inputs of a Facebook bidding-kit auction: one Facebook bidder from an ad config
 * and token, and a waterfall holding the other configured networks' fixed prices. BiddingAwsServer
 * is static state that the bidding ad classes read to choose between a remote and a local auction.
 */
package com.doodlemobile.helper.bidding;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FBBidderHelper {
    public static String BiddingAwsServer = "";

    public static Bidder GetFacebookBidder(DAdsConfig config, String token, FacebookAdBidFormat format) {
        FacebookBidder.Builder bidderBuilder = new FacebookBidder.Builder(config.id, config.placement, format, token);
        if (DoodleAds.DebugBiddingTestMode) {
            bidderBuilder.setTestMode(true);
        }
        return bidderBuilder.build();
    }

    public static WaterfallImpl GetWaterfall(DAdsConfig[] configs) {
        WaterfallImpl waterfall = new WaterfallImpl();
        if (configs != null) {
            for (int i = 0; i < configs.length; i++) {
                DAdsConfig config = configs[i];
                if (config == null) continue;

                if (config.type != AdsType.FacebookBidder) {
                    float ecpm = config.ecpmUpLoad;
                    // Configs of type FacebookBidder and prices under 0.01 are left out; a config
                    // at index 2 with ecpmUpLoad 1.25 becomes entry "2Network" at 125 cents.
                    if (ecpm < 0.01F) continue;
                    waterfall.insert(new WaterfallEntryImpl(null,
                            ecpm * 100.0F, i + "Network"));
                }
            }
        }
        waterfall.print();
        return waterfall;
    }
}
