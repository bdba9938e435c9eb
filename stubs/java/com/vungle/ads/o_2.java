// Stand-in for com.vungle.ads.o_2 (Vungle SDK, obfuscated internals): the SDK's own start-up jobs that the game's kind classes name; they do nothing here.
package com.vungle.ads;

public class o_2 {
    public static void b() {
    }
}
