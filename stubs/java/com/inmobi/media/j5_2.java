// Stand-in for com.inmobi.media.j5_2 (InMobi SDK, obfuscated internals): the SDK's own start-up jobs that the game's kind classes name; they do nothing here.
package com.inmobi.media;

public class j5_2 {
    public static void c() {
    }
}
