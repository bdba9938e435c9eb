// Stand-in for com.inmobi.media.P4_2 (InMobi SDK, obfuscated internals): an SDK job that the game's kind classes name; it does nothing here.
package com.inmobi.media;

public class P4_2 {
    public static void a(Q3_2 target) {
    }
}
