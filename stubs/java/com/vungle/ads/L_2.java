// Stand-in for com.vungle.ads.L_2 (Vungle SDK, obfuscated: the ad listener): what an ad reports.
package com.vungle.ads;

public interface L_2 {
    void onAdLoaded(x_2 ad);

    void onAdStart(x_2 ad);

    void onAdImpression(x_2 ad);

    void onAdEnd(x_2 ad);

    void onAdClicked(x_2 ad);

    void onAdLeftApplication(x_2 ad);

    void onAdFailedToLoad(x_2 ad, D0_2 error);

    void onAdFailedToPlay(x_2 ad, D0_2 error);
}
