// Stand-in for com.google.ads.mediation.inmobi.waterfall.InMobiWaterfallBannerAd (InMobi adapter of Google Mobile Ads; members under their obfuscated names): a waterfall banner ad that asks InMobi for nothing.
package com.google.ads.mediation.inmobi.waterfall;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

public class InMobiWaterfallBannerAd {
    /** The load callback of the request. */
    public MediationAdLoadCallback b;

    /** Loads the ad for the placement once InMobi has started; the stand-in loads nothing. */
    public void a(Context context, long placementId, AdSize adSize) {
    }
}
