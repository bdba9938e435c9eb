package ads.scar;

import ads.core.AdLoadedListener;

import app.ads.rewarded.Body;
import app.ads.rewarded.ScarFullScreenCallback;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

/**
 * The listeners of a SCAR rewarded ad (Unity's rendering of an AdMob ad): its Unity handler, the
 * full-screen callback, the ad and the optional load listener.
 */
public final class ScarRewardedListeners {
    public final ScarRewardedAdHandler handler;
    public final Body ad;
    public final ScarFullScreenCallback rewardListener;
    public AdLoadedListener listener;

    public ScarRewardedListeners(ScarRewardedAdHandler handler, Body ad) {
        this.handler = handler;
        this.ad = ad;
        this.rewardListener = new ScarFullScreenCallback(this, 0);
    }
}
