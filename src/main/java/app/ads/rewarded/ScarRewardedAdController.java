/*
 * Owns a SCAR rewarded-ad handler and a Body that holds the loaded ad, and builds its own mode-0
 * load callback and full-screen callback, which RewardedAdCallbackHandler reaches through this
 * object.
 */
package app.ads.rewarded;

import app.adapter.MultiAdapter;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class ScarRewardedAdController extends BannerInitListener {
    public final ScarRewardedAdHandler scarRewardedAdHandler;
    public final RewardedAdCallbackHandler loadCallback = new RewardedAdCallbackHandler(this, 0);
    public final Body adController;
    public final MultiAdapter showCallback = new MultiAdapter(this, 15);
    public final ScarFullScreenCallback fullScreenCallback = new ScarFullScreenCallback(this, 1);

    public ScarRewardedAdController(ScarRewardedAdHandler handler, Body input) {
        this.scarRewardedAdHandler = handler;
        this.adController = input;
    }
}
