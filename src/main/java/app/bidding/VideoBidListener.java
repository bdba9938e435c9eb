/*
 * Handles the ad SDK's callbacks for one bidding rewarded video. A load sets adState 2, increments
 * showCount on the host's AdManager and posts CallbackRunnable code 0 to its activity's UI thread;
 * an error sets adState 3. Closing sets adState 0, posts code 1 if rewardGranted is true and 2
 * otherwise, then asks the manager to load all video ads from this order. An impression reports
 * revenue through the manager's statsListener.
 */
package app.bidding;

import com.doodlemobile.helper.bidding.VideoFacebookBiddingAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

import app.jigsaw.core.AdManager;
import app.jigsaw.core.CallbackRunnable;
import util.Outlines;
import work.AdHost;

import ads.mediation.AdStatsListener;
import ads.mediation.AdsUtil;
import ads.mediation.VideoAdsManager;
import com.doodlemobile.doodle_bi.AdShowRecorder;
import adconfig.AdUnit;

public final class VideoBidListener implements RewardedVideoAdListener {
    public final VideoFacebookBiddingAds video;

    public VideoBidListener(VideoFacebookBiddingAds biddingAds) {
        this.video = biddingAds;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        AdsUtil.logDebug("VideoFacebookBiddingAds", video.order + " onError：");
        //ad video on failed
        video.adState = 3;
        // adError is checked for null, so the code and message are logged only when present.
        if (adError != null)
            AdsUtil.logDebug("VideoFacebookBiddingAds", video.order + " onError：code=" + adError.getErrorCode() + "  msg=" + adError.getErrorMessage() + "");
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        AdsUtil.logDebug("VideoFacebookBiddingAds", video.order + " onAdLoaded");
        video.adState = 2;
        AdHost videoAd_view = video.adSlot;
        // With no host the state still becomes 2 but nothing is counted or posted.
        if (videoAd_view != null) {
            AdManager adManager = (AdManager) videoAd_view.adManager;
            adManager.showCount++;
            adManager.activity.runOnUiThread(new CallbackRunnable(videoAd_view, 0));
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        AdsUtil.logDebug("VideoFacebookBiddingAds", video.order + " onAdClicked");
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        AdsUtil.logDebug("VideoFacebookBiddingAds", video.order + " onLoggingImpression");
        VideoAdsManager manager = video.manager;
        if (manager != null) {
            AdUnit info_adUnit = video.ad;
            if (info_adUnit != null) {
                // An ecpm of 4.0 per thousand gives 0.004 revenue for this single impression.
                float revenue = info_adUnit.ecpm / 1000.0f;
                String adUnitId = (String) info_adUnit.adUnitId;
                String networkName = (String) info_adUnit.placementName;
                try {
                    AdStatsListener statsListener = manager.statsListener;
                    if (statsListener != null) {
                        AdShowRecorder recorder = (AdShowRecorder) statsListener;
                        // The reporter must be an AdShowRecorder; any exception here is printed
                        // rather than thrown. The first argument is true, where the interstitial
                        // listener passes false.
                        recorder.recordAdShow(true, recorder.adCount, 6, revenue, adUnitId, networkName, true, null, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onRewardedVideoCompleted() {
        AdsUtil.logDebug("VideoFacebookBiddingAds", video.order + " onRewardedVideoCompleted");
        // This sets rewardGranted to false, so the close handler posts code 2 unless the flag is
        // set to true between completion and close.
        video.rewardGranted = false;
    }

    @Override
    public final void onRewardedVideoClosed() {
        AdsUtil.logDebug("VideoFacebookBiddingAds", video.order + " onRewardedVideoClosed");
        //videoAd已经关闭
        video.adState = 0;
        AdHost videoAd_view = video.adSlot;
        if (videoAd_view != null) {
            AdManager adManager = (AdManager) videoAd_view.adManager;
            if (video.rewardGranted) {
                Outlines.describe(2);
                adManager.activity.runOnUiThread(new CallbackRunnable(videoAd_view, 1));
            } else {
                Outlines.describe(2);
                adManager.activity.runOnUiThread(new CallbackRunnable(videoAd_view, 2));
            }
        }

        // Loading runs after the host callback and also when there is no host.
        if (video.manager != null) {
            video.manager.loadAllVideoAds(video.order);
        }
    }


}
