/*
 * Receives the results of rewarded-ad loads and hands them to one of three owner types chosen by
 * mode. Modes 0 and 1 report failures as an error code and text to the owner's handler; on success
 * they notify that handler, attach the owner's full-screen callback to the ad, store the ad in the
 * owner's holder and notify an optional AdLoadedListener. Any other mode keeps the ad on a
 * RewardedFullScreenCallback and, when that forwarder has an adapter attached, reports the failure
 * or success to the adapter's load callback. The owner passed in must be the type its mode
 * expects, or the cast in either callback throws ClassCastException.
 */
package app.ads.rewarded;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.core.AdLoadedListener;
import ads.mediation.RewardedAdRenderer;
import ads.mediation.RewardedFullScreenCallback;
import ads.scar.ScarRewardedListeners;

public final class RewardedAdCallbackHandler extends RewardedAdLoadCallback{
    /**
     * Fixed at construction: 0 means owner is a ScarRewardedAdController (which builds its handler
     * with 0), 1 a ScarRewardedListeners, and any other value a RewardedFullScreenCallback.
     */
    public final int mode;
    public final Object owner;

    public RewardedAdCallbackHandler(Object object, int _mode) {
        this.mode = _mode;
        this.owner = object;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        switch (mode) {
            case 0: {
                super.onAdFailedToLoad(adError);
                ScarRewardedAdController adController = (ScarRewardedAdController) owner;
                adController.scarRewardedAdHandler.onAdFailedToLoad(
                        adError.getCode(), adError.toString());
                break;
            }
            case 1: {
                super.onAdFailedToLoad(adError);
                ScarRewardedListeners adController = (ScarRewardedListeners) owner;
                adController.handler.onAdFailedToLoad(
                        adError.getCode(), adError.toString());
                break;
            }
            default: {
                RewardedFullScreenCallback eventForwarder = (RewardedFullScreenCallback) owner;
                // The stored ad is cleared before the adapter check, so the forwarder holds no ad
                // after a failure even when no adapter is attached to hear about it.
                eventForwarder.rewardedAd = null;
                if (eventForwarder.owner != null) {
                    RewardedAdRenderer mediationAdapter = eventForwarder.owner;
                    mediationAdapter.getClass();
                    Log.e("RewardedCustomEvent", "Failed to fetch the rewarded ad.");
                    // Only the adapter's load callback learns of the failure; with no adapter
                    // attached, the log line and this report are both skipped.
                    mediationAdapter.loadCallback.onFailure(adError);
                }
            }
        }
    }


    @Override
    public final void onAdLoaded(RewardedAd objValue) {
        switch (this.mode) {
            case 0: {
                RewardedAd rewardedAd = (RewardedAd) objValue;
                super.onAdLoaded(rewardedAd);
                ScarRewardedAdController adController = (ScarRewardedAdController) this.owner;
                adController.scarRewardedAdHandler.onAdLoaded();
                // The full-screen callback is attached as soon as the ad loads, so events from
                // showing this ad go to the controller's fullScreenCallback.
                rewardedAd.setFullScreenContentCallback(adController.fullScreenCallback);
                adController.adController.ad = rewardedAd;
                // The listener is optional; a null one is skipped and the load still counts as
                // handled.
                AdLoadedListener adLoadedListener = adController.listener;
                if (adLoadedListener != null) {
                    adLoadedListener.onAdLoaded();
                }
                return;
            }
            case 1: {
                RewardedAd rewardedAd = (RewardedAd) objValue;

                super.onAdLoaded(rewardedAd);
                ScarRewardedListeners rewardedListeners = (ScarRewardedListeners) this.owner;
                rewardedListeners.handler.onAdLoaded();
                // Same order as mode 0, but the ad gets the owner's rewardListener as its
                // full-screen callback.
                rewardedAd.setFullScreenContentCallback(rewardedListeners.rewardListener);
                rewardedListeners.ad.ad = rewardedAd;
                AdLoadedListener adLoadedListener = rewardedListeners.listener;
                if (adLoadedListener != null) {
                    adLoadedListener.onAdLoaded();
                }
                return;
            }
            default: {
                RewardedAd rewardedAd = (RewardedAd) objValue;
                RewardedFullScreenCallback eventForwarder = (RewardedFullScreenCallback) this.owner;
                // The ad is kept on the forwarder even when no adapter is attached yet.
                eventForwarder.rewardedAd = rewardedAd;

                if (eventForwarder.owner != null) {
                    Log.d("RewardedCustomEvent", "Received the rewarded ad.");
                    RewardedAdRenderer mediationAdapter = eventForwarder.owner;
                    // onSuccess hands back the callback used for later show events; it is cast to
                    // MediationRewardedAdCallback and stored on the adapter, so it exists only
                    // after a success that had an adapter attached.
                    MediationRewardedAdCallback adCallback = (MediationRewardedAdCallback) mediationAdapter.loadCallback.onSuccess(mediationAdapter);
                    mediationAdapter.adCallback = adCallback;
                }
                return;
            }
        }
    }
}
