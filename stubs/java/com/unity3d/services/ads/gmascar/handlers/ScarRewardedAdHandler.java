// Stand-in for com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler (Unity Ads SDK): where Unity's rendering of an AdMob rewarded ad reports its events; the stand-in keeps nothing.
package com.unity3d.services.ads.gmascar.handlers;

public class ScarRewardedAdHandler {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int code, String message) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToShow(int code, String message) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onUserEarnedReward() {
    }
}
