/*
 * Relays the ad SDK's callbacks for one bidding banner back to that banner and its manager. A
 * successful load sets status 2 and reports the banner's index to the manager; an error sets
 * status 3, logs the SDK's code and message and asks the manager to check failures. Clicks and
 * impressions are only logged.
 */
package app.bidding;

import com.doodlemobile.helper.bidding.BannerFacebookBiddingAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import ads.mediation.AdsUtil;

public final class BannerAdListener implements AdListener {
    public final BannerFacebookBiddingAds banner;

    public BannerAdListener(BannerFacebookBiddingAds biddingAds) {
        banner = biddingAds;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        AdsUtil.logDebug("BannerFacebookBiddingAds", "fbbanner" + banner.index + "  " + banner.attempts + " onAdClicked");
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        banner.status = 3;
        AdsUtil.logDebug("BannerFacebookBiddingAds", "load bidding fbbanner " + banner.index + "  " + banner.attempts + " failed! error_code=" + adError.getErrorCode() + " " + adError.getErrorMessage());
        // The status is updated before this check, so it changes even when no manager is set.
        if (banner.manager != null) {
            banner.manager.checkFailures();
        }
    }


    @Override
    public final void onAdLoaded(Ad ad) {
        AdsUtil.logDebug("BannerFacebookBiddingAds", "fbbanner" + banner.index + "  " + banner.attempts + " onAdLoaded");
        banner.status = 2;
        if (banner.manager != null) {
            banner.manager.onLoadSuccess(banner.index);
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        AdsUtil.logDebug("BannerFacebookBiddingAds", "fbbanner" + banner.index + "  " + banner.attempts + " onLoggingImpression");
    }
}
