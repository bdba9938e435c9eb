// Stand-in for com.inmobi.media.Q5_2 (InMobi SDK, obfuscated internals): an SDK job on an int that the game's kind classes name; it does nothing here.
package com.inmobi.media;

public class Q5_2 {
    public static void a(Q5_2 target, int value) {
    }
}
