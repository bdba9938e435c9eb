// Stand-in for com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer (AppLovin MAX SDK): the ad placer of native ads; places none.
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Collection;

public class MaxAdPlacer {
    /** The placer's own job (obfuscated name) that the game's kind classes name; nothing to do here. */
    public static void a(MaxAdPlacer placer, int value) {
    }

    public static void c(MaxAdPlacer placer) {
    }

    public static void b(MaxAdPlacer placer, int value, Collection items) {
    }
}
