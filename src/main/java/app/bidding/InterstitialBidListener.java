/*
 * Forwards the ad SDK's callbacks for one bidding interstitial to its InterstitialManager,
 * skipping every manager call when the manager is null. A load marks the ad loaded, then calls
 * showDeferred with its order; an error sets state 3 and schedules a reload; a dismiss sets state
 * 0 and cancels loads up to its order. An impression reports revenue for the ad unit through the
 * manager's reporter.
 */
package app.bidding;

import com.doodlemobile.helper.bidding.InterstitialFacebookBiddingAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import ads.mediation.AdStatsListener;
import ads.mediation.AdsUtil;
import ads.mediation.InterstitialManager;
import com.doodlemobile.doodle_bi.AdShowRecorder;
import adconfig.AdUnit;

public final class InterstitialBidListener implements InterstitialAdListener {
    public final InterstitialFacebookBiddingAds interstitial;

    public InterstitialBidListener(InterstitialFacebookBiddingAds biddingAds) {
        this.interstitial = biddingAds;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        AdsUtil.logDebug("InterstitialFacebookBiddingAds", "onInterstitialLoaded facebook" + interstitial.order);

        interstitial.markLoaded();

        if (interstitial.manager != null)
            interstitial.manager.showDeferred(interstitial.order);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        interstitial.state = 3;
        AdsUtil.logDebug("InterstitialFacebookBiddingAds", "result LoadFbAd" + interstitial.order + " failed! error_code=" + adError.getErrorCode() + " " + adError.getErrorMessage());
        if (interstitial.manager != null) {
            interstitial.manager.scheduleReload();

        }
    }

    @Override
    public final void onAdClicked(Ad ad) {

    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        AdsUtil.logDebug("InterstitialFacebookBiddingAds", "onInterstitialDismissed facebook" + interstitial.order);

        interstitial.state = 0;

        if (interstitial.manager != null) {
            interstitial.manager.cancelLoadsUpTo(interstitial.order);
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        InterstitialManager manager = interstitial.manager;
        if (manager != null) {
            AdUnit info_adUnit = interstitial.ad;
            // No show is recorded when the ad unit is missing.
            if (info_adUnit != null) {
                // eCPM is revenue per thousand impressions, so one impression earns ecpm/1000; an
                // ecpm of 2.5 gives 0.0025.
                float revenue = info_adUnit.ecpm / 1000.0f;
                String adUnitId = (String) info_adUnit.adUnitId;
                String networkName = (String) info_adUnit.placementName;
                try {
                    AdStatsListener statsListener = manager.reporter;
                    if (statsListener != null) {
                        // A reporter that is not an AdShowRecorder throws ClassCastException here,
                        // which the catch prints instead of letting it escape the SDK callback.
                        AdShowRecorder recorder = (AdShowRecorder) statsListener;
                        // Identical to the video listener's call except the first argument, false
                        // here.
                        recorder.recordAdShow(false, recorder.adCount, 6, revenue, adUnitId, networkName, true, null, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
