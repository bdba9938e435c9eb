// Stand-in for com.google.android.gms.ads.AdValue (Google Mobile Ads SDK): the value of a paid event, which a stand-in ad reports at its impression. A stand-in ad earns nothing: the value is 0.
package com.google.android.gms.ads;

public final class AdValue {
    public AdValue() {
    }

    public long getValueMicros() {
        return 0L;
    }

    public int getPrecisionType() {
        return 0;
    }
}
