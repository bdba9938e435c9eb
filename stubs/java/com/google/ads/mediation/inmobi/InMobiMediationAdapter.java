// Stand-in for com.google.ads.mediation.inmobi.InMobiMediationAdapter (InMobi adapter of Google Mobile Ads): its log tag.
package com.google.ads.mediation.inmobi;

public class InMobiMediationAdapter {
    public static final String TAG = "InMobiMediationAdapter";
}
