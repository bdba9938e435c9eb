// Stand-in for com.applovin.impl.adview.a_2 (AppLovin SDK, obfuscated internals): an SDK job on an int that the game's kind classes name; it does nothing here.
package com.applovin.impl.adview;

public class a_2 {
    public static void q(a_2 target, int value) {
    }
}
