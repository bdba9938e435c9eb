/*
 * Handles the load result for the interstitial adapter at index. Success stores the ad, attaches
 * the full-screen callback and paid listener, marks the adapter loaded and lets the manager act on
 * a pending show; failure clears the ad, sets state 3 and asks the adapter's manager to
 * reschedule.
 */
package ads.mediation;

import com.doodlemobile.helper.InterstitialAdmob;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public final class InterstitialLoadCallback2 extends AdManagerInterstitialAdLoadCallback {
  public final InterstitialAdmob admob;
  public final InterstitialManager manager;
  public final int index;

  public InterstitialLoadCallback2 (InterstitialAdmob admob, InterstitialManager manager, int index) {
    this.admob = admob;
    this.manager = manager;
    this.index = index;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    AdsUtil.logDebug("InterstitialAdmob", loadAdError.getMessage());
    this.admob.interstitialAd = null;
    AdsUtil.logDebug("InterstitialAdmob", "failedToLoad admob" + this.index);
    loadAdError.getCode();
    this.admob.state = 3;
    // Uses the adapter's own manager, while onAdLoaded uses the one passed in; scheduleReload only
    // posts a retry once every present adapter has failed.
    if (this.admob.manager != null) {
      this.admob.manager.scheduleReload();
    }
  }

  @Override
  public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
    this.admob.interstitialAd = interstitialAd;
    // Callbacks are attached before markLoaded and showDeferred, so a show triggered by this load
    // already routes its events.
    this.admob.interstitialAd.setFullScreenContentCallback(this.admob.fullScreenCallback);
    this.admob.interstitialAd.setOnPaidEventListener( this.admob);
    this.admob.markLoaded();
    // index must match this adapter's position in the manager's array.
    this.manager.showDeferred(this.index);
    AdsUtil.logDebug("InterstitialAdmob", "onInterstitialLoaded admob" + this.index);
  }
}
