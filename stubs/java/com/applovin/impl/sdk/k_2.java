// Stand-in for com.applovin.impl.sdk.k_2 (AppLovin SDK, obfuscated internals): the SDK's own job (obfuscated name) that the game's kind classes name does nothing here.
package com.applovin.impl.sdk;

public class k_2 {
    public static void b(k_2 target) {
    }
}
