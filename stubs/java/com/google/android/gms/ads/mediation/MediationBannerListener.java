// Stand-in for com.google.android.gms.ads.mediation.MediationBannerListener (Google Mobile Ads SDK): what an adapter reports about its banner (older mediation API).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationBannerListener {
    void onAdFailedToLoad(MediationBannerAdapter adapter, AdError error);
}
