/*
 * Handles the load result for one rewarded video at index. Success stores the ad, attaches the
 * paid listener, sets state 2, increments the host's showCount and posts callback kind 0 on the
 * host activity's UI thread; failure clears the ad and sets state 3. listener.owner must be an
 * AdManager, or the cast throws.
 */
package ads.mediation;

import app.jigsaw.core.AdManager;
import app.jigsaw.core.CallbackRunnable;

import com.doodlemobile.helper.BannerAdmob;
import com.doodlemobile.helper.VideoAdmobSingle;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import work.AdHost;

public final class VideoLoadCallback extends RewardedAdLoadCallback {
  public final VideoAdmobSingle video;
  public final int index;
  public final AdHost listener;

  public VideoLoadCallback(VideoAdmobSingle video, int index, AdHost listener) {
    super();
    this.video = video;
    this.index = index;
    this.listener = listener;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    AdsUtil.logDebug("VideoAdmobSingle", loadAdError.getMessage());

    this.video.rewardedAd = null;
    // Marks the slot failed; nothing here asks the manager to reload or notifies the listener.
    this.video.state = 3;

    AdsUtil.logDebug("VideoAdmobSingle", this.index + " onRewardedAdFailedToLoad :" + loadAdError.getCode() + " " + BannerAdmob.describeError(loadAdError.getCode()));

    loadAdError.getCode();
  }

  @Override
  public void onAdLoaded(RewardedAd rewardedAd) {
    this.video.rewardedAd = rewardedAd;
    rewardedAd.setOnPaidEventListener(this.video);
    // State 2 is set only after the ad is stored, so a readiness check never sees state 2 without
    // an ad.
    this.video.state = 2;

    AdsUtil.logDebug("VideoAdmobSingle", this.index + " onRewardedAdLoaded");

    if (this.listener != null) {
      AdManager host = (AdManager) this.listener.owner;
      // Paired with the decrement in VideoFullScreenCallback.onAdShowedFullScreenContent.
      host.showCount++;
      host.activity.runOnUiThread(new CallbackRunnable(this.listener, 0));
    }
  }
}
