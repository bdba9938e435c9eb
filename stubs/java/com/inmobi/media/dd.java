// Stand-in for com.inmobi.media.dd (InMobi SDK, obfuscated internals): the target of one of the SDK's own jobs that the game's kind classes name.
package com.inmobi.media;

public class dd {
    /** An SDK job on this object; the stand-in has nothing to do. */
    public static void a(dd target) {
    }
}
