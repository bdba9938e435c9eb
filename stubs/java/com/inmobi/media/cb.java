// Stand-in for com.inmobi.media.cb (InMobi SDK, obfuscated internals): the target of one of the SDK's own jobs that the game's kind classes name.
package com.inmobi.media;

public class cb {
    /** An SDK job on this object; the stand-in has nothing to do. */
    public static void a(cb target) {
    }
}
