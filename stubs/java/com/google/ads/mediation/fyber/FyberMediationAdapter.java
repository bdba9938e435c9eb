// Stand-in for com.google.ads.mediation.fyber.FyberMediationAdapter (Fyber adapter of Google Mobile Ads; the listener field under its obfuscated name).
package com.google.ads.mediation.fyber;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public class FyberMediationAdapter implements MediationInterstitialAdapter {
    /** The interstitial listener of the request. */
    public MediationInterstitialListener e;
}
