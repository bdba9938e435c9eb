/*
 * Banner ad adapter that gets its ad through a bidding-kit auction rather than a plain load. load
 * builds a hidden AdView inside an inflated container laid over the activity content, then starts
 * a BidderTokenTask. When the token arrives, onTokenReady stores it and calls reset. reset runs an
 * auction with one bidder built from adConfig and the token, and hands the result to
 * auctionCallback together with a ComponentHolder wrapping this adapter. The status field tracks
 * progress: 1 while an auction runs, 2 which isReady treats as ready, and 4 after tryShow displays
 * the banner. isShown tracks visibility separately.
 */
package com.doodlemobile.helper.bidding;

import app.support.ComponentHolder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.biddingkit.auction.Auction;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.facebook.biddingkit.waterfall.WaterfallEntry;

import cos.mos.jigsaw.CosmosApplication;

import work.AdHost;

import app.jigsaw.core.AdManager;

import java.util.concurrent.ExecutorService;

import app.adapter.RateDismissListener;

import app.main.AttributionListener;

import ads.mediation.BannerAdapter;
import ads.mediation.BannerManager;
import ads.mediation.AdsUtil;

import app.bidding.BannerAdListener;
import app.bidding.TokenCallback;
import app.bidding.BidderTokenTask;
import app.bidding.BidderWaterfalls;

import logging.AdEventLogger;

public class BannerFacebookBiddingAds extends BannerAdapter implements TokenCallback {
    public BannerAdListener adListener;
    public AdView adView;
    public boolean isShown;
    public RateDismissListener auctionCallback;
    public WaterfallEntry waterfallEntry;
    public String bidToken;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public AdHost hostContext;
    public AttributionListener adConfig;

    @Override
    public final void load(AttributionListener adConfig, int idx, AdHost ctx, BannerManager manager) {
        this.manager = manager;
        this.hostContext = ctx;
        this.index = idx;
        this.adConfig = adConfig;

        AdsUtil.logDebug("BannerFacebookBiddingAds", "create");

        Context context = CosmosApplication.appContext;
        // Built on the application context rather than the activity, with the fixed 50-high banner
        // size and a transparent background.
        adView = new AdView(context, null, AdSize.BANNER_HEIGHT_50);
        adView.setBackgroundColor(Color.TRANSPARENT);

        Activity activity = ((AdManager) hostContext.owner).activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // banner container layout
        View view = inflater.inflate(2131558455, null);
        // holder that receives the banner view
        RelativeLayout layout = (RelativeLayout) view.findViewById(2131361890);
        layout.addView(adView);
        // The container fills the whole content area; the adView inside it is hidden just below,
        // so nothing shows until tryShow.
        activity.addContentView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        adView.setVisibility(View.GONE);
        isShown = false;

        adListener = new BannerAdListener(this);
        auctionCallback = BidderWaterfalls.buildWaterfall(AdHost.getAdHostInstance());
        // The token fetch runs asynchronously, and no auction can start until onTokenReady
        // receives a non-empty token.
        new BidderTokenTask(CosmosApplication.appContext, this).execute(new Boolean[]{false, true});
    }

    @Override
    public final void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public final boolean isReady() {
        return adView != null && status == 2;
    }

    @Override
    public final boolean isVisible() {
        return adView != null && isShown;
    }

    @Override
    public final void reset() {
        // Skips when an auction is already running (status 1) or a banner is waiting (status 2),
        // so repeated calls do not start overlapping auctions.
        if (status != 1 && !isReady()) {
            if (bidToken != null && !bidToken.equals("")) {
                // Marks the auction as running before starting it, so a second reset arriving
                // meanwhile returns early.
                status = 1;
                ExecutorService executor = AdsUtil.executor;
                AdsUtil.logDebug("BannerFacebookBiddingAds", "fbbanner"+index+"  "+attempts+"auction request");
                
                AdsUtil.logDebug("BannerFacebookBiddingAds", "FBBidding: runAuction: " + status);
                final Auction auction = new Auction.Builder()
                        .addBidder(BidderWaterfalls.createBidder(adConfig, bidToken, FacebookAdBidFormat.BANNER_HEIGHT_50))
                        .build();
                auction.startAuction(auctionCallback, new ComponentHolder(this, 26));
            }
        }
    }

    @Override
    public final boolean tryShow(boolean switchOn) {
        if (adView == null) {
            return false;
        }
        if (!switchOn) {
            adView.setVisibility(View.GONE);
            isShown = false;
            return true;
        }
        // Only a ready banner is shown. Moving to status 4 makes isReady false, so the next reset
        // can start a new auction.
        if (status == 2) {
            ExecutorService executor = AdsUtil.executor;
            AdEventLogger.log(new StringBuilder("fbbanner").append(index).append("  "), attempts, " show", "BannerFacebookBiddingAds");
            adView.setVisibility(View.VISIBLE);
            adView.setFocusable(true);
            adView.invalidate();
            isShown = true;
            status = 4;
            return true;
        } else {
            ExecutorService executor = AdsUtil.executor;
            AdEventLogger.log(new StringBuilder("fbbanner").append(index).append("  "), attempts, " hide", "BannerFacebookBiddingAds");
            adView.setVisibility(View.GONE);
            isShown = false;
            return false;
        }
    }

    @Override
    public final void onTokenReady(String token) {
        bidToken = token;
        ExecutorService executor = AdsUtil.executor;
        AdsUtil.logDebug("BannerFacebookBiddingAds", "onBidTokenReady: " + token);
        // The token is stored even when it is empty, but a null or empty token stops here without
        // starting an auction.
        if (bidToken == null || bidToken.equals("")) {
            return;
        }
        reset();
    }
}
