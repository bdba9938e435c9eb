// Stand-in for com.inmobi.media.xd (InMobi SDK, obfuscated internals): an SDK job that the game's kind classes name; it does nothing here.
package com.inmobi.media;

public class xd {
    public static void a(yd target) {
    }
}
