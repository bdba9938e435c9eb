// Stand-in for com.inmobi.media.E1_2 (InMobi SDK, obfuscated internals): the target of one of the SDK's own jobs that the game's kind classes name.
package com.inmobi.media;

public class E1_2 {
    /** An SDK job on this object; the stand-in has nothing to do. */
    public static void a(E1_2 target) {
    }
}
