// Stand-in for com.inmobi.media.u2_2 (InMobi SDK, obfuscated internals): the SDK's own start-up jobs that the game's kind classes name; they do nothing here.
package com.inmobi.media;

public class u2_2 {
    public static void a() {
    }
}
