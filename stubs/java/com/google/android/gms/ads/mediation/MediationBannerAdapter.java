// Stand-in for com.google.android.gms.ads.mediation.MediationBannerAdapter (Google Mobile Ads SDK): a network adapter's banner side (older mediation API).
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter {
}
