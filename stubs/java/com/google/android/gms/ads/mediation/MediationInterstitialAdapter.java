// Stand-in for com.google.android.gms.ads.mediation.MediationInterstitialAdapter (Google Mobile Ads SDK): a network adapter's interstitial side (older mediation API).
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
