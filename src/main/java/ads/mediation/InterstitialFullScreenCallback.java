/*
 * Relays the full-screen events of a shown Ad Manager interstitial to the owning renderer's
 * mediation callback, and holds the loaded ad and context that InterstitialAdRenderer.showAd uses.
 */
package ads.mediation;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
  public final Context context;
  public final String adUnitId;
  public final InterstitialAdRenderer owner;
  public final InterstitialLoadCallback listener;
  public AdManagerInterstitialAd interstitialAd;

  public InterstitialFullScreenCallback (Context context, String adUnitId, InterstitialAdRenderer owner) {
    this.context = context;
    this.adUnitId = adUnitId;
    this.owner = owner;
    // Built once per holder and given this holder, so load results can reach it.
    this.listener = new InterstitialLoadCallback(this);
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // Cleared before notifying, so a later showAd finds no ad and does nothing.
    this.interstitialAd = null;
    if (this.owner != null) {
      Log.d("InterstitialCustomEvent", "The interstitial ad was closed.");
      this.owner.adCallback.onAdClosed();
    }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
  }

  @Override
  public void onAdShowedFullScreenContent() {
    if (this.owner != null) {
      Log.d("InterstitialCustomEvent", "The interstitial ad was shown fullscreen.");
      // The impression is reported before opened, on every display.
      this.owner.adCallback.reportAdImpression();
      this.owner.adCallback.onAdOpened();
    }
  }
}
