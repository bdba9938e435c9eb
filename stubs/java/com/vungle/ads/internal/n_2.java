// Stand-in for com.vungle.ads.internal.n_2 (Vungle SDK, obfuscated internals): the SDK's own job (obfuscated name) that the game's kind classes name does nothing here.
package com.vungle.ads.internal;

public class n_2 {
    public static void b(n_2 target) {
    }
}
