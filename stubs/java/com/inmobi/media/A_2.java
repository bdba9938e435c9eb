// Stand-in for com.inmobi.media.A_2 (InMobi SDK, obfuscated internals): an SDK job on an int that the game's kind classes name; it does nothing here.
package com.inmobi.media;

public class A_2 {
    public static void b(int value, E1_2 target) {
    }
}
