// Stand-in for com.inmobi.media.K1_2 (InMobi SDK, obfuscated internals): the SDK's own job (obfuscated name) that the game's kind classes name; it does nothing here.
package com.inmobi.media;

public class K1_2 {
    public static void a(K1_2 owner, Ya data, int code) {
    }
}
