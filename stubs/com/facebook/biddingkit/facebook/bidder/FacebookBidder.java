// Stand-in for Facebook BiddingKit (com.facebook.biddingkit), which is not served; it never calls a
// network and gets no bids.
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

/**
 * Only keeps the builder's values here; the BiddingKit bidder uses them to request a bid, which
 * never happens in this stub.
 */
public class FacebookBidder implements Bidder {
    final String appId;
    final String placementId;
    final FacebookAdBidFormat format;
    final String token;
    final boolean testMode;

    FacebookBidder(Builder builder) {
        appId = builder.appId;
        placementId = builder.placementId;
        format = builder.format;
        token = builder.token;
        testMode = builder.testMode;
    }

    @Override
    public String getBidderName() {
        return "FACEBOOK_BIDDER";
    }

    public static class Builder {
        final String appId;
        final String placementId;
        final FacebookAdBidFormat format;
        final String token;
        boolean testMode;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String token) {
            this.appId = appId;
            this.placementId = placementId;
            this.format = format;
            this.token = token;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public FacebookBidder build() {
            return new FacebookBidder(this);
        }
    }
}
