// Stand-in for com.applovin.impl.sdk.h_2 (AppLovin SDK, obfuscated internals): an SDK job on an int that the game's kind classes name; it does nothing here.
package com.applovin.impl.sdk;

public class h_2 {
    public static void b(a_2 target, int value) {
    }

    public static class a_2 {
    }
}
