/*
 * Rewarded-video adapter filled through a bidding-kit auction along the same path as the
 * interstitial one. load fetches a bidder token; onTokenReady, load() and show() call runAuction;
 * loadAdWithBid builds a RewardedVideoAd from a Bid; isShowing displays it. Two state fields are
 * involved: the inherited state gates runAuction, while adState (1 while loading) must be 2 for
 * isShowing. isReady asks the SDK directly whether the ad is loaded and still valid.
 */
package com.doodlemobile.helper.bidding;

import android.content.Context;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import cos.mos.jigsaw.CosmosApplication;

import work.AdHost;

import app.core3.MultiDelegate;

import java.util.concurrent.ExecutorService;

import app.adapter.RateDismissListener;

import logging.AdEventLogger;

import ads.mediation.AdsUtil;
import ads.mediation.VideoAdapterBase;
import ads.mediation.VideoAdsManager;

import app.bidding.TokenCallback;
import app.bidding.BidderTokenTask;
import app.bidding.BidderWaterfalls;
import app.bidding.VideoBidListener;

import adconfig.AdUnit;
import util.Outlines;

public class VideoFacebookBiddingAds extends VideoAdapterBase implements TokenCallback {
    public RewardedVideoAd rewardedVideoAd;
    public VideoBidListener adListener;
    public AdHost adSlot;
    /**
     * Starts true and is set to true again just before each show.
     */
    public boolean rewardGranted = true;
    public Auction auction;
    public RateDismissListener auctionCallback;
    public WaterfallEntry waterfallEntry;
    public String bidToken ;
    public int adState = 0;

    @Override
    public final void load(AdUnit adUnit, int idx, VideoAdsManager manager, AdHost adSlot) {
        this.manager = manager;
        this.adSlot = adSlot;
        this.ad = adUnit;
        this.order = idx;
        // Only adState is reset here; the inherited state that runAuction reads keeps its value.
        adState = 0;

        AdsUtil.logDebug("VideoFacebookBiddingAds", "create ");
        
        adListener = new VideoBidListener(this);
        auctionCallback = BidderWaterfalls.buildWaterfall(adSlot.getAdHostOptions());
        new BidderTokenTask(CosmosApplication.appContext, this).execute(new Boolean[]{false, true});
    }

    @Override
    public final void destroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    @Override
    public final boolean isReady() {
        try {
            // Any exception from these SDK checks is printed and treated as not ready, instead of
            // being thrown to the caller.
            return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void show() {
        runAuction();
    }

    @Override
    public final void load() {
        runAuction();
    }

    public final void runAuction() {
        // With AdsUtil.enabled false, an auction starts only from state 0, 3 or 4. With it true,
        // an auction always runs as long as an ad unit is set.
        if(!AdsUtil.enabled){
            if(state != 0 && state != 3 && state != 4 ){
                return ;
            }
        }
        if(ad == null)
            return ;
        // Once adState is cleared, isShowing returns false until adState is set to 2 again.
        ad.ecpm=0.0F ;
        adState = 0 ;
        AdsUtil.logDebug("VideoFacebookBiddingAds", " runAuction: " + adState);
        auction = new Auction.Builder()
                .addBidder(BidderWaterfalls.createBidder(ad, bidToken, FacebookAdBidFormat.REWARDED_VIDEO))
                .build();
        auction.startAuction(auctionCallback, new MultiDelegate(this, 21));
    }

    @Override
    public final boolean isShowing() {
        // Shows only when the ad exists, adState is 2 and the SDK says it is loaded. An
        // invalidated ad triggers a new auction and returns false.
        if (rewardedVideoAd != null && adState == 2 && rewardedVideoAd.isAdLoaded()) {
            try {
                if (rewardedVideoAd.isAdInvalidated()) {
                    ExecutorService executor = AdsUtil.executor;
                    
                    AdsUtil.logDebug("VideoFacebookBiddingAds", "show interstitial failed invalidated, facebook" + this.order);
                    runAuction();
                    return false;
                }
                auction.notifyDisplayWinner(waterfallEntry);
                if(adSlot != null){
                    Outlines.describe(6);
                }
                // Set to true before every show(), whatever its previous value.
                rewardGranted = true ;

                rewardedVideoAd.show();
                if (manager != null) {
                    AdUnit adUnit = this.ad;
                    // Reports through reportReward with code 6 and the price divided by 1000; for
                    // example, an ecpm of 4.0 becomes 0.004.
                    manager.reportReward(6, adUnit.ecpm / 1000.0F, (String) adUnit.adUnitId, (String) adUnit.placementName, null, "");
                }
            } catch (IllegalStateException e) {
                ExecutorService executor = AdsUtil.executor;
                
                AdEventLogger.log(new StringBuilder("facebook"), order, " show error on show()", "VideoFacebookBiddingAds");
                return false;
            }
            
            ExecutorService executor = AdsUtil.executor;
            
            AdsUtil.logDebug("VideoFacebookBiddingAds","show interstitial success facebook" + order);
            return true;
        }
        return false;
    }

    @Override
    public final void onTokenReady(String token) {
        bidToken = token;
        // Unlike the other adapters, nothing is logged here. The token is kept even if it is
        // empty, but only a non-empty one starts an auction.
        if (bidToken == null || bidToken.equals("")) {
            return;
        }
        runAuction();
    }
    
    public final void loadAdWithBid(Bid bid) {
        AdsUtil.logDebug("VideoFacebookBiddingAds", "initializeFBAdsWithBid");
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        // The previous ad is released first. adState 1 then marks loading, and the bid's payload
        // is loaded under its placement id.
        adState = 1 ;
        Context context = CosmosApplication.appContext;
        rewardedVideoAd = new RewardedVideoAd(context, bid.getPlacementId());
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(adListener)
                .withBid(bid.getPayload())
                .build();
        rewardedVideoAd.loadAd(loadAdConfig);
    }
}
