// Stand-in for com.vungle.ads.K_2 (Vungle SDK, obfuscated: an interstitial ad): loads at once, fetching nothing (see x_2).
package com.vungle.ads;

import android.content.Context;

public class K_2 extends x_2 {
    public K_2(Context context, String placementId, d_2 adConfig) {
        super(context, placementId);
    }
}
