// Stand-in for com.google.android.gms.ads.mediation.MediationInterstitialAdCallback (Google Mobile Ads SDK).
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback extends MediationAdCallback {
}
