/*
 * Loads and shows a Facebook interstitial whose bid is won through a bidding-kit auction. create()
 * builds the waterfall from the interstitial configs and starts BidTokenTask. Its callback
 * onBidTokenReady stores the token and calls load(), which runs the auction, and
 * initializeFBAdsWithBid loads an accepted bid. The listener callbacks and the load and show paths
 * share one state value: 0 idle, 1 loading a bid, 2 loaded and 3 failed.
 */
package com.doodlemobile.helper.bidding;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.InterstitialBase;
import com.doodlemobile.helper.InterstitialManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public class InterstitialFacebookBiddingAds extends InterstitialBase implements BidTokenCallback {
    private static final String TAG = "InterstitialFacebookBiddingAds";

    /**
     * Set by onBidTokenReady and passed by load() into the Facebook bidder of each new auction.
     */
    protected String mFacebookBidToken;

    protected InterstitialAd fbBidAd;
    protected InterstitialAdListener fbBidAdListener;

    /**
     * Kept after load() so that show() reports the displayed winner to the same auction that
     * produced winnerEntry.
     */
    protected Auction auction;
    protected WaterfallImpl waterfall;
    /**
     * Set to the Facebook entry of the latest auction result, even when its price is then
     * rejected.
     */
    protected WaterfallEntry winnerEntry;


    /**
     * Destroys and drops the current ad, so at most one InterstitialAd is held; runs before each
     * bid load and on destroy.
     */
    private void freeAd() {
        if (fbBidAd != null) {
            fbBidAd.destroy();
            fbBidAd = null;
        }
    }

    /**
     * Stores the manager, listener, config and depth that later callbacks read. Then only the
     * Facebook token is requested from BidTokenTask, through its second flag; the auction starts
     * from onBidTokenReady, not here.
     */
    @Override
    public void create(DAdsConfig config, int depth, DoodleAdsListener listener, InterstitialManager manager) {
        this.manager = manager;
        this.listener = listener;
        this.config = config;
        this.depth = depth;

        this.state = 0;
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "create");

        initFacebookAdsListener();
        waterfall = FBBidderHelper.GetWaterfall(listener.getInterstitialConfigs());

        // tokens were not ready, wait for them.
        new BidTokenTask(listener.getActivity(), this).execute(false, true);
    }

    @Override
    public void destroy() {
        super.destroy();
        freeAd();
    }

    /**
     * Builds the one listener reused by every InterstitialAd made in initializeFBAdsWithBid, so it
     * must exist before any bid is loaded.
     */
    public void initFacebookAdsListener() {
        fbBidAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Called if the user dismisses the interstitial.
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onInterstitialDismissed facebook" + depth);
                // Returning to 0 makes isAdsNeedReload() true, so the next load() runs a fresh
                // auction; state 3 on error does the same.
                state = 0;
                if (manager != null)
                    manager.onInterstitialAdClosed();
                reloadAllHigherPriorityAds();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                state = 3;
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "result LoadFbAd" + depth + " failed! error_code=" + adError.getErrorCode() + " " + adError.getErrorMessage());
                if (manager != null) {
                    manager.onAdLoadFailed(AdsType.FacebookBidder, adError.getErrorCode(), depth);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onInterstitialLoaded facebook" + depth);
                onInterstitialLoaded();
                if (manager != null) {
                    manager.checkShowOnLoaded(depth);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }

    /**
     * The placement id and the payload both come from the winning bid, so the ad fills with that
     * bid only. State 1 keeps load() from starting another auction while this load is in flight,
     * unless bidding is forced.
     */
    public void initializeFBAdsWithBid(Bid bid) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "initializeFBAdsWithBid");
        freeAd();
        state = 1;
        fbBidAd = new InterstitialAd(listener.getActivity(), bid.getPlacementId());
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbBidAd.buildLoadAdConfig()
                .withAdListener(fbBidAdListener)
                .withBid(bid.getPayload())
                .build();
        fbBidAd.loadAd(loadAdConfig);
    }

    @Override
    public boolean isAdsNeedReload() {
        return (state == 0 ||
                state == 3) ;
    }

    @Override
    public boolean isLoaded() {
        return state == 2;
    }

    @Override
    public void load() {
        // Unless bidding is forced every time, an auction runs only from state 0 or 3, so an ad
        // that is loading or loaded is kept.
        if (!DoodleAds.ForceBiddingEveryTime && !isAdsNeedReload()) {
            return;
        }

        if (config == null)
            return;

        // ecpm is cleared first and set again only from a Facebook bid price, so an auction with
        // no Facebook bid leaves it at 0.
        config.ecpm = 0.0f;
        state = 0; // reset status
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "FBBidding: runAuction: " + state);

        // Facebook is the only bidder; the other networks take part only through the waterfall
        // entries.
        auction = new Auction.Builder()
                .addBidder(FBBidderHelper.GetFacebookBidder(config, mFacebookBidToken, FacebookAdBidFormat.INTERSTITIAL))
                .build();
        AuctionListener auctionListener = new AuctionListener() {
            @Override
            public void onAuctionCompleted(Waterfall waterfall) {
                // Here waterfall is the auction result, which hides the field of the same name.
                try {
                    DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " auctionDidCompleteWithWaterfall:" + auction + " waterfall:" + waterfall);
                    if (waterfall == null) {
                        InterstitialFacebookBiddingAds.this.state = 3;
                        return;
                    }
                    for (WaterfallEntry e : waterfall.entries()) {
                        String name = e.getEntryName();
                        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " bidding result item:" + name);
                        Bid bid = e.getBid();

                        // The price is divided by 100, so a price of 250 gives ecpm 2.5. The bid
                        // is accepted when ecpm is above the negated ecpmUpLoad: with ecpmUpLoad
                        // 2.0 the bound is -2.0, and 2.5 passes.
                        if (bid != null && "FACEBOOK_BIDDER".equals(name)) {
                            winnerEntry = e;
                            config.ecpm = (float) bid.getPrice() / 100.0f;
                            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " bidding result facebook price:" + bid.getPrice());
                            if (config.ecpm > config.ecpmUpLoad * -1.0f) {
                                initializeFBAdsWithBid(bid);
                                return;
                            } else {
                                continue;
                            }
                        }
                    }
                    InterstitialFacebookBiddingAds.this.state = 3;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // A non-empty BiddingAwsServer sends the auction to that server; otherwise it runs locally
        // with the same waterfall and listener.
        if (FBBidderHelper.BiddingAwsServer != null && !FBBidderHelper.BiddingAwsServer.equals(""))
            auction.startRemoteAuction(FBBidderHelper.BiddingAwsServer, waterfall, auctionListener);
        else
            auction.startAuction(waterfall, auctionListener);
    }

    /**
     * Arrives through onPostExecute once BidTokenTask has the token; a null or empty token stops
     * here, and then no auction starts.
     */
    @Override
    public void onBidTokenReady(String applovinBidToken, String facebookBidToken) {
        mFacebookBidToken = facebookBidToken;
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "onBidTokenReady: " + mFacebookBidToken);
        if (mFacebookBidToken == null || mFacebookBidToken.equals("")) {
            return;
        }
        load();
    }

    /**
     * Shows only when the ad exists, state is 2 and the SDK reports it loaded. An invalidated ad
     * calls load() and returns false, and because state is still 2, that load() runs an auction
     * only when ForceBiddingEveryTime is set.
     */
    @Override
    public boolean show() {
        if (fbBidAd != null &&
                state == 2 &&
                fbBidAd.isAdLoaded()) {
            try {
                // Check if ad is already impressed
                // Check if ad is expired
                if (fbBidAd.isAdInvalidated()) {
                    DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,
                            "show interstitial failed invalidated, facebook" + depth);
                    load();
                    return false;
                }
                auction.notifyDisplayWinner(winnerEntry);
                fbBidAd.show();
            } catch (IllegalStateException e) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,
                        "facebook" + depth + " show error on show()");
            }
            if (manager != null)
                manager.clearShowOnLoaded();
            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,
                    "show interstitial success facebook" + depth);
            return true;
        } else {
            return false;
        }
    }
}
