/*
 * Starts one banner load from a won bid: run sets status 1, builds a load config carrying the
 * banner's own listener and the bid's payload, and passes it to the banner's ad view, after which
 * BannerAdListener sets status 2 or 3.
 */
package app.bidding;

import com.doodlemobile.helper.bidding.BannerFacebookBiddingAds;
import com.facebook.ads.AdView;
import com.facebook.biddingkit.gen.Bid;

import ads.mediation.AdsUtil;

public final class BannerBidLoadTask implements Runnable {
    public final BannerFacebookBiddingAds banner;
    public final Bid bid;

    public BannerBidLoadTask(BannerFacebookBiddingAds banner, Bid bid) {
        this.banner = banner;
        this.bid = bid;
    }

    @Override
    public final void run() {
        AdsUtil.logDebug("BannerFacebookBiddingAds", "initializeFBAdsWithBid");
        // Set before loadAd, so a callback that arrives during the load is not overwritten by this
        // value.
        banner.status = 1;
        AdView.AdViewLoadConfig loadAdConfig = banner.adView.buildLoadAdConfig()
                .withAdListener(banner.adListener)
                .withBid(bid.getPayload())
                .build();

        banner.adView.loadAd(loadAdConfig);
        AdsUtil.logDebug("BannerFacebookBiddingAds", "fbbanner" + banner.index + "  " + banner.attempts + "load request");
    }

}
