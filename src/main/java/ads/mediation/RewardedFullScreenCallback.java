/*
 * Relays full-screen events of a shown rewarded ad to the owning renderer's mediation callback,
 * and holds the loaded ad and context that RewardedAdRenderer.showAd uses. Each relay is skipped
 * when owner is null, but a non-null owner must already have its adCallback set.
 */
package ads.mediation;

import android.content.Context;
import android.util.Log;

import app.ads.rewarded.RewardedAdCallbackHandler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {
  public final Context context;
  public final String adUnitId;
  public final RewardedAdRenderer owner;
  public final RewardedAdCallbackHandler callbackHandler;
  public RewardedAd rewardedAd;

  public RewardedFullScreenCallback (Context context, String adUnitId, RewardedAdRenderer owner) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.owner = owner;
    // Built once per holder and given this holder.
    this.callbackHandler = new RewardedAdCallbackHandler(this, 2);
  }

  @Override
  public void onAdClicked() {
    if (this.owner != null) {
      Log.d("RewardedCustomEvent", "The rewarded ad was clicked.");
      this.owner.adCallback.reportAdClicked();
    }
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // Cleared before notifying, so a second showAd reports error 102 instead of reshowing.
    this.rewardedAd = null;
    if (this.owner != null) {
      Log.d("RewardedCustomEvent", "The rewarded ad was closed.");
      this.owner.adCallback.onAdClosed();
    }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
  }

  /**
   * The impression only; onAdShowedFullScreenContent reports opened and video start, so one
   * display reports each once.
   */
  @Override
  public void onAdImpression() {
    if (this.owner != null) {
      Log.d("RewardedCustomEvent", "The rewarded ad was shown fullscreen.");
      this.owner.adCallback.reportAdImpression();
    }
  }

  @Override
  public void onAdShowedFullScreenContent() {
    if (this.owner != null) {
      // Same log text as onAdImpression, so the two events cannot be told apart in logs.
      Log.d("RewardedCustomEvent", "The rewarded ad was shown fullscreen.");
      this.owner.adCallback.onAdOpened();
      this.owner.adCallback.onVideoStart();
    }
  }
}
