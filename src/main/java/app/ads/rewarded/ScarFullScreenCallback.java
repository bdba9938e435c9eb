/*
 * Forwards a SCAR rewarded ad's AdMob full-screen events to the Unity handler, renaming dismissal
 * to close and showing to open. A failed show passes both the error code and the error's text
 * form.
 */
package app.ads.rewarded;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import ads.scar.ScarRewardedListeners;

/**
 * Passes a SCAR rewarded ad's full-screen events to its Unity handler; kind selects the owner:
 * 1 a ScarRewardedAdController, any other a ScarRewardedListeners.
 */
public final class ScarFullScreenCallback extends FullScreenContentCallback {
    public final Object owner;
    public final int kind;

    public ScarFullScreenCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * The handler is read from the owner on every event rather than cached. Any kind other than 1
     * casts the owner to ScarRewardedListeners, so a mismatched owner throws ClassCastException
     * here.
     */
    private ScarRewardedAdHandler handler() {
        return kind == 1 ? ((ScarRewardedAdController) owner).scarRewardedAdHandler : ((ScarRewardedListeners) owner).handler;
    }

    @Override
    public void onAdClicked() {
        handler().onAdClicked();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        handler().onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        handler().onAdFailedToShow(adError.getCode(), adError.toString());
    }

    @Override
    public void onAdImpression() {
        handler().onAdImpression();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        handler().onAdOpened();
    }

    /**
     * FullScreenContentCallback has no such method, so AdMob never calls this; the reward reaches
     * the handler only through a direct call.
     */
    public void onUserEarnedReward() {
        handler().onUserEarnedReward();
    }
}
