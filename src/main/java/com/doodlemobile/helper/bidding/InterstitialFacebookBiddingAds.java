/*
 * Interstitial ad adapter that fills itself through a bidding-kit auction. load wires up a
 * listener and the waterfall callback, then fetches a bidder token. onTokenReady, load() and
 * show() all lead into runAuction, whose result goes to auctionCallback with an AdHost wrapping
 * this adapter. loadAdWithBid builds an InterstitialAd from a Bid and sets state 1. isShowing is
 * the method that actually displays the ad, once state is 2 and the SDK reports it loaded.
 */
package com.doodlemobile.helper.bidding;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import cos.mos.jigsaw.CosmosApplication;

import java.util.concurrent.ExecutorService;

import app.adapter.RateDismissListener;

import logging.AdEventLogger;

import ads.mediation.AdsUtil;
import ads.mediation.InterstitialAdapterBase;
import ads.mediation.InterstitialManager;

import app.bidding.TokenCallback;
import app.bidding.BidderTokenTask;
import app.bidding.BidderWaterfalls;
import app.bidding.InterstitialBidListener;

import adconfig.AdUnit;

import work.AdHost;

public class InterstitialFacebookBiddingAds extends InterstitialAdapterBase implements TokenCallback {
    public InterstitialAd interstitialAd;
    public InterstitialBidListener adListener;
    public Auction auction;
    public RateDismissListener auctionCallback;
    public WaterfallEntry waterfallEntry;
    public String bidToken;

    @Override
    public final void load(AdUnit adUnit, int idx, AdHost ctx, InterstitialManager manager) {
        this.manager = manager;
        this.provider = ctx;
        this.ad = adUnit;
        this.order = idx;
        // Starting at 0 lets runAuction pass its guard even when AdsUtil.enabled is false.
        state = 0;

        AdsUtil.logDebug("InterstitialFacebookBiddingAds", "create");

        adListener = new InterstitialBidListener(this);
        auctionCallback = BidderWaterfalls.buildWaterfall(ctx.getAdHostConfig());
        new BidderTokenTask(CosmosApplication.appContext, this).execute(new Boolean[]{false, true});
    }

    @Override
    public final void destroy() {
        // provider is cleared first, so the host link is dropped even if no ad was ever created.
        provider = null;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public final boolean isReady() {
        return state == 2;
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
        // When AdsUtil.enabled is true the auction always proceeds. When it is false, only states
        // 0 and 3 may start one; for example, state 1 (loading) returns here.
        if (!AdsUtil.enabled && state != 0 && state != 3) {
            return;
        }
        if (ad == null) {
            return;
        }
        // Clears the previous price and resets state before bidding. bidToken is still null if
        // load() or show() gets here before the token arrives.
        ad.ecpm = 0.0F;
        state = 0;
        AdsUtil.logDebug("InterstitialFacebookBiddingAds", "FBBidding: runAuction: " + state);
        auction = new Auction.Builder()
                .addBidder(BidderWaterfalls.createBidder(ad, bidToken, FacebookAdBidFormat.INTERSTITIAL))
                .build();
        auction.startAuction(auctionCallback, new AdHost(this, 22));
    }

    @Override
    public final boolean isShowing() {
        // Needs all three: an ad object, state 2 and the SDK's own loaded flag. If any is missing,
        // it returns false without touching the ad.
        if (interstitialAd != null && state == 2 && interstitialAd.isAdLoaded())   {
            try {
                // An invalidated ad is not shown; a fresh auction starts instead and the call
                // reports failure.
                if (interstitialAd.isAdInvalidated()) {
                    ExecutorService executor = AdsUtil.executor;

                    AdsUtil.logDebug("InterstitialFacebookBiddingAds", "show interstitial failed invalidated, facebook" + this.order);
                    runAuction();
                    return false;
                }
                // Tells the auction that the stored waterfallEntry won the display, before the ad
                // is shown.
                auction.notifyDisplayWinner(waterfallEntry);
                interstitialAd.show();

                if (this.manager != null) {
                    AdUnit adUnit = this.ad;
                    // Reports event 6 with the price divided by 1000; for example, an ecpm of 2.5
                    // is sent as 0.0025.
                    this.manager.reportEvent(6, adUnit.ecpm / 1000.0F, (String) adUnit.adUnitId, (String) adUnit.placementName, null, "");
                }
            }
            catch (IllegalStateException e) {
                ExecutorService executor = AdsUtil.executor;
                AdEventLogger.log(new StringBuilder("facebook"), this.order, " show error on show()", "InterstitialFacebookBiddingAds");
                return false;
            }

            if (this.manager != null) {
                this.manager.deferredUntil = 0L;
            }

            ExecutorService executor = AdsUtil.executor;
            AdsUtil.logDebug("InterstitialFacebookBiddingAds", "show interstitial success facebook" + this.order);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onTokenReady(String token) {
        bidToken = token;
        ExecutorService executor = AdsUtil.executor;
        AdsUtil.logDebug("InterstitialFacebookBiddingAds", "onBidTokenReady: " + token);
        if (bidToken == null || bidToken.equals("")) {
            return;
        }
        runAuction();
    }

    public final void loadAdWithBid(Bid bid) {
        AdsUtil.logDebug("InterstitialFacebookBiddingAds", "initializeFBAdsWithBid");
        if (interstitialAd != null)   {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Any earlier ad is destroyed first, so only one InterstitialAd is held. State 1 marks a
        // load in progress, and the bid's payload is passed so the SDK loads that bid's ad.
        state = 1;
        Context context = CosmosApplication.appContext;
        interstitialAd = new InterstitialAd(context, bid.getPlacementId());
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(adListener)
                .withBid(bid.getPayload())
                .build();
        interstitialAd.loadAd(loadAdConfig);
    }
}
