// Stand-in for com.inmobi.media.P1 (InMobi SDK, obfuscated internals): an SDK job on an int that the game's kind classes name; it does nothing here.
package com.inmobi.media;

public class P1 {
    public static void x(P1 target, int value) {
    }
}
