// Stand-in for com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration (Google Mobile Ads SDK): the request an adapter is given; no caller reads it.
package com.google.android.gms.ads.mediation;

public class MediationRewardedAdConfiguration {
}
