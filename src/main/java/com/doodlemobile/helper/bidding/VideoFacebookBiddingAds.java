/*
 * Loads and shows a Facebook rewarded video whose bid is won through a bidding-kit auction. init()
 * builds the waterfall from the video configs and starts BidTokenTask. onBidTokenReady calls
 * load(), and the auction listener loads an accepted bid through initializeFBAdsWithBid. The class
 * keeps its own state value and an isSkipped flag, which the listener callbacks update and show()
 * resets. Ready, start, close and skip events go to the DoodleAdsListener.
 */
package com.doodlemobile.helper.bidding;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DAdsConfig;
import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.DoodleAdsListener;
import com.doodlemobile.helper.VideoAdsBase;
import com.doodlemobile.helper.VideoAdsManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

public class VideoFacebookBiddingAds extends VideoAdsBase implements BidTokenCallback {
    private static final String TAG = "VideoFacebookBiddingAds";

    protected String mFacebookBidToken;

    protected RewardedVideoAd fbBidAd;
    protected RewardedVideoAdListener fbBidAdListener;

    protected Auction auction;
    protected WaterfallImpl waterfall;
    protected WaterfallEntry winnerEntry;
    /**
     * Values are 0 idle, 1 loading a bid, 2 loaded and 3 failed; only onAdLoaded sets 2, which
     * show() requires.
     */
    protected int state = 0;

    /**
     * Each show() sets this to true and only onRewardedVideoCompleted sets it to false, so the
     * close callback reports a skip unless the video ran to the end.
     */
    private boolean isSkipped = true; //default is to skip, we should not reward them.

    /**
     * Destroys and drops the current ad, so at most one RewardedVideoAd is held; runs before each
     * bid load and on destroy.
     */
    private void freeAd() {
        if (fbBidAd != null) {
            fbBidAd.destroy();
            fbBidAd = null;
        }
    }

    @Override
    public void destroy() {
        freeAd();
    }

    /**
     * Stores the manager, listener, config and depth that later callbacks and the auction read;
     * the listener supplies the activity and the video configs. Only the Facebook token is
     * requested from BidTokenTask, and the auction starts from onBidTokenReady.
     */
    @Override
    public void init(DAdsConfig config, int depth, VideoAdsManager manager, DoodleAdsListener listener) {
        this.manager = manager;
        this.listener = listener;
        this.config = config;
        this.depth = depth;

        this.state = 0;
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "create ");

        initFacebookAdsListener();
        waterfall = FBBidderHelper.GetWaterfall(listener.getVideoAdsConfigs());
        // tokens were not ready, wait for them.
        new BidTokenTask(listener.getActivity(), this).execute(false, true);
    }

    /**
     * Builds the one listener reused by every RewardedVideoAd made in initializeFBAdsWithBid, so
     * it must exist before any bid is loaded.
     */
    public void initFacebookAdsListener() {
        fbBidAdListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                // The video has been played to the end, so the user earns the reward.
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onRewardedVideoCompleted");
                isSkipped = false;
            }

            @Override
            public void onRewardedVideoClosed() {
                // The close button could be clicked before the video is complete.
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onRewardedVideoClosed");
                // State goes back to 0 before the listener hears whether the user skipped or
                // finished the video.
                state = 0;
                if (listener != null) {
                    if(isSkipped) {
                        listener.onVideoAdsSkipped(AdsType.Facebook);
                    } else {
                        listener.onVideoAdsClosed(AdsType.Facebook);
                    }
                }
                reloadAllHigherPriorityAds();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onAdLoaded");
                state = 2;
                if (listener != null) {
                    listener.onVideoAdsReady(AdsType.FacebookBidder);
                }
            }
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded Video failed to load
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onError：");
                // A failure always sets state 3, but onLoadFailed is called only when an error
                // object is present.
                state = 3;
                if (error != null) {
                    DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onError：code=" + error.getErrorCode() + "  msg=" + error.getErrorMessage());
                }

                if (error != null)
                    onLoadFailed(AdsType.FacebookBidder, error.getErrorCode());

            }

            @Override
            public void onAdClicked(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, depth + " onLoggingImpression");
            }
        };
    }

    /**
     * The placement id and the payload both come from the winning bid. State 1 marks the load as
     * in flight until onAdLoaded or onError replaces it.
     */
    public void initializeFBAdsWithBid(Bid bid) {
        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "initializeFBAdsWithBid");
        freeAd();
        state = 1;
        fbBidAd = new RewardedVideoAd(listener.getActivity(), bid.getPlacementId());
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = fbBidAd.buildLoadAdConfig()
                .withAdListener(fbBidAdListener)
                .withBid(bid.getPayload())
                .build();
        fbBidAd.loadAd(loadAdConfig);
    }

    /**
     * Unlike show(), this ignores state and asks the SDK directly; an invalidated ad or any thrown
     * exception counts as not loaded.
     */
    @Override
    public boolean isLoaded() {
        boolean hasLoaded = false;
        try {
            hasLoaded = fbBidAd != null && fbBidAd.isAdLoaded() && !fbBidAd.isAdInvalidated();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasLoaded;
    }

    @Override
    public void load() {
        if (!DoodleAds.ForceBiddingEveryTime && !isAdsNeedReload()) {
            return;
        }
        if (config == null)
            return;

        // ecpm is cleared first and set again only from a Facebook bid price, so an auction with
        // no Facebook bid leaves it at 0.
        config.ecpm = 0.0f;
        state = 0; // reset status

        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " runAuction: " + state);
        // Facebook is the only bidder, in the rewarded-video format; the other networks take part
        // only through the waterfall entries.
        auction = new Auction.Builder()
                .addBidder(FBBidderHelper.GetFacebookBidder(config, mFacebookBidToken, FacebookAdBidFormat.REWARDED_VIDEO))
                .build();
        AuctionListener auctionListener = new AuctionListener() {
            @Override
            public void onAuctionCompleted(Waterfall waterfall) {
                // Inside this callback, waterfall is the auction result and hides the field of the
                // same name.
                try {
                    DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, "auctionDidCompleteWithWaterfall");
                    if (waterfall == null) {
                        state = 3;
                        return;
                    }

                    for (WaterfallEntry e : waterfall.entries()) {

                        String name = e.getEntryName();

                        DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG, " bidding result item:" + name);
                        Bid bid = e.getBid();

                        // The price is divided by 100, so a price of 180 gives ecpm 1.8. The bid
                        // is loaded when ecpm is above the negated ecpmUpLoad: with ecpmUpLoad 1.0
                        // the bound is -1.0, and 1.8 passes.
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
                    // Reached when no Facebook bid was accepted, which marks the attempt failed.
                    state = 3;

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
        if (mFacebookBidToken == null || mFacebookBidToken.equals("")) {
            return;
        }
        load();
    }

    /**
     * Shows only when the ad exists, state is 2 and the SDK reports it loaded; an invalidated ad
     * calls load() and returns false instead.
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
                // The winner is reported to the auction and the listener is told that playback
                // starts, both before the SDK show call.
                auction.notifyDisplayWinner(winnerEntry);
                if(listener != null) {
                    listener.onVideoShowStart(AdsType.FacebookBidder);
                }
                // Reset on every show, so a completion from an earlier viewing cannot turn this
                // close into a reward.
                isSkipped = true;
                fbBidAd.show();
            } catch (IllegalStateException e) {
                DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,
                        "facebook" + depth + " show error on show()");
            }

            DoodleAds.logInfo(DoodleAds.LogMainTitle, TAG,
                    "show interstitial success facebook" + depth);
            return true;
        } else {
            return false;
        }
    }
}
