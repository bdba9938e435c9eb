// Stand-in for com.inmobi.media.E3_2 (InMobi SDK, obfuscated internals): the SDK's own start-up jobs that the game's kind classes name; they do nothing here.
package com.inmobi.media;

public class E3_2 {
    public static void L() {
    }

    public static void N() {
    }

    public static void P() {
    }

    public static void R() {
    }
}
