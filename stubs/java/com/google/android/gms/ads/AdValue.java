// Stand-in for com.google.android.gms.ads.AdValue (Google Mobile Ads SDK): the value of a paid event. No stand-in ad earns one.
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() {
    }

    public long getValueMicros() {
        return 0L;
    }

    public int getPrecisionType() {
        return 0;
    }
}
