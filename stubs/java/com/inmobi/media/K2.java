// Stand-in for com.inmobi.media.K2 (InMobi SDK, obfuscated internals): the SDK's own start-up jobs that the game's kind classes name; they do nothing here.
package com.inmobi.media;

public class K2 {
    public static void a() {
    }
}
