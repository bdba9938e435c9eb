// Stand-in for com.google.android.gms.ads.mediation.MediationBannerAd (Google Mobile Ads SDK): a banner an adapter loaded.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
