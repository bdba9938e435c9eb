// Stand-in for com.inmobi.media.F_2 (InMobi SDK, obfuscated internals): an SDK job that the game's kind classes name; it does nothing here.
package com.inmobi.media;

public class F_2 {
    public static void a(I_2 target) {
    }
}
