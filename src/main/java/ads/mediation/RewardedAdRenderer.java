/*
 * Mediation adapter for rewarded ads. showAd rejects a non-Activity context with error 103,
 * reports 102 when the holder has no loaded RewardedAd, and otherwise sets the holder as
 * full-screen callback and shows the ad with a reward listener built from the holder; events then
 * flow through RewardedFullScreenCallback back to adCallback.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.jigsaw.core.CallbackAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

public final class RewardedAdRenderer implements MediationRewardedAd {
  public final MediationAdLoadCallback loadCallback;
  public MediationRewardedAdCallback adCallback;
  public RewardedFullScreenCallback callbackHolder;

  /**
   * The configuration is ignored; adCallback and callbackHolder are assigned elsewhere and must be
   * set before showAd.
   */
  public RewardedAdRenderer (MediationRewardedAdConfiguration configuration, MediationAdLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }


  @Override
  public void showAd(Context context) {
    if (!(context instanceof Activity)) {
      this.adCallback.onAdFailedToShow(new AdError(103, "An activity context is required to show the sample ad", "com.doodlemobile.helper"));
      Log.d("RewardedCustomEvent", "The rewarded ad failed to show.");
    } else {
      Activity activity = (Activity)context;
      if (this.callbackHolder.rewardedAd != null) {
        AdsUtil.logDebug("VideoAdmobSingle", "ShowRewardVideoAds called");
        // Set on every show, so this display's events reach the holder, which forwards them to
        // this renderer's adCallback.
        this.callbackHolder.rewardedAd.setFullScreenContentCallback(this.callbackHolder);
        this.callbackHolder.rewardedAd.show(activity, new CallbackAdapter(this.callbackHolder, 8));
        Log.d("RewardedCustomEvent", "The rewarded ad was shown.");
      } else {
        // The ad is null when no load succeeded or after the holder cleared it on dismissal.
        adCallback.onAdFailedToShow(new AdError(102, "No ads to show", "com.doodlemobile.helper"));
      }

    }
  }

}
