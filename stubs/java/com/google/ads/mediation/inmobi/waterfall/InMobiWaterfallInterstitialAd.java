// Stand-in for com.google.ads.mediation.inmobi.waterfall.InMobiWaterfallInterstitialAd (InMobi adapter of Google Mobile Ads; members under their obfuscated names): a waterfall interstitial ad that asks InMobi for nothing.
package com.google.ads.mediation.inmobi.waterfall;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public class InMobiWaterfallInterstitialAd {
    /** The load callback of the request. */
    public MediationAdLoadCallback c;

    /** Loads the ad for the placement once InMobi has started; the stand-in loads nothing. */
    public void a(Context context, long placementId) {
    }
}
