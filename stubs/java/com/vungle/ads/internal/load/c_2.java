// Stand-in for com.vungle.ads.internal.load.c_2 (Vungle SDK, obfuscated internals): the SDK's own job (obfuscated name) that the game's kind classes name does nothing here.
package com.vungle.ads.internal.load;

public class c_2 {
    public static void a(c_2 target) {
    }
}
