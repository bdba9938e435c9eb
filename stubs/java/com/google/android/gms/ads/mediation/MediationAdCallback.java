// Stand-in for com.google.android.gms.ads.mediation.MediationAdCallback (Google Mobile Ads SDK): events an adapter reports for a loaded ad.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}
