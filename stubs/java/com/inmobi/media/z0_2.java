// Stand-in for com.inmobi.media.z0_2 (InMobi SDK, obfuscated internals): an SDK job that the game's kind classes name; it does nothing here.
package com.inmobi.media;

public class z0_2 {
    public static void a(A0_2 target) {
    }
}
