/*
 * Mediation adapter for interstitials: it keeps the load callback and the ad callback, and
 * delegates showing to the InterstitialFullScreenCallback in callbackHolder, which holds the
 * loaded ad and the context.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public final class InterstitialAdRenderer implements MediationInterstitialAd {
  public final MediationAdLoadCallback loadCallback;
  public MediationInterstitialAdCallback adCallback;
  public InterstitialFullScreenCallback callbackHolder;

  /**
   * The configuration is ignored; adCallback and callbackHolder are assigned elsewhere and must be
   * set before showAd.
   */
  public InterstitialAdRenderer (MediationInterstitialAdConfiguration cfg, MediationAdLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override
  public void showAd(Context context) {
    Log.d("InterstitialCustomEvent", "The interstitial ad was shown.");

    // The context argument is ignored: the holder's context is cast to Activity. Nothing is
    // reported when no ad is loaded.
    if (callbackHolder.interstitialAd != null) {
      callbackHolder.interstitialAd.show((Activity)callbackHolder.context);
    }
  }
}
