// Stand-in for com.applovin.impl.mediation.ads.MaxFullscreenAdImpl (AppLovin SDK, internals): a MAX full-screen ad; the SDK's own job (obfuscated name) that the game's kind classes name does nothing here.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static void i(MaxFullscreenAdImpl ad) {
    }

    public static class b_2 {
        public static void d(b_2 state) {
        }
    }
}
