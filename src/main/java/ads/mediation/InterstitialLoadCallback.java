package ads.mediation;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

/**
 * Receives AdManager interstitial load results for an InterstitialFullScreenCallback owner. On
 * success, it stores the ad on the owner and registers the owner as the ad's full-screen content
 * callback. If a renderer is attached, it then reports success to that renderer's mediation load
 * callback and keeps the returned interstitial callback. On failure, it clears the stored ad and
 * forwards the error when a renderer exists.
 */
public final class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final InterstitialFullScreenCallback owner;

    public InterstitialLoadCallback(InterstitialFullScreenCallback interstitialFullScreenCallback) {
        this.owner = interstitialFullScreenCallback;
    }

    @Override
    public final void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {
        InterstitialFullScreenCallback interstitialFullScreenCallback = this.owner;
        interstitialFullScreenCallback.interstitialAd = adManagerInterstitialAd;
        // The owner receives the ad's full-screen events, such as show and dismiss, from this
        // point on.
        adManagerInterstitialAd.setFullScreenContentCallback(interstitialFullScreenCallback);
        InterstitialAdRenderer interstitialAdRenderer = interstitialFullScreenCallback.owner;
        // With no renderer attached, the ad is still kept on the owner, but no success is
        // reported.
        if (interstitialAdRenderer != null) {
            Log.d("InterstitialCustomEvent", "Received the interstitial ad.");
            interstitialAdRenderer.adCallback = (MediationInterstitialAdCallback) interstitialAdRenderer.loadCallback.onSuccess(interstitialAdRenderer);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstitialFullScreenCallback interstitialFullScreenCallback = this.owner;
        // This leaves the owner with no ad after a failed load, even if an earlier load had set
        // one.
        interstitialFullScreenCallback.interstitialAd = null;
        InterstitialAdRenderer interstitialAdRenderer = interstitialFullScreenCallback.owner;
        if (interstitialAdRenderer != null) {
            Log.e("InterstitialCustomEvent", "Failed to fetch the interstitial ad.");
            interstitialAdRenderer.loadCallback.onFailure(loadAdError);
        }
    }
}
