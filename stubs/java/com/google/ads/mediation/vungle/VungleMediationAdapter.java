// Stand-in for com.google.ads.mediation.vungle.VungleMediationAdapter (Vungle adapter of Google Mobile Ads): its log tag and its error mapping.
package com.google.ads.mediation.vungle;

import com.google.android.gms.ads.AdError;
import com.vungle.ads.D0_2;

public class VungleMediationAdapter {
    public static final String TAG = "VungleMediationAdapter";

    /** A Vungle error as an AdError of the adapter's domain. */
    public static AdError getAdError(D0_2 error) {
        return new AdError(error.getCode(), error.getErrorMessage(), "com.vungle.ads");
    }
}
