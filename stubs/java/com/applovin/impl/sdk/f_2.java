// Stand-in for com.applovin.impl.sdk.f_2 (AppLovin SDK, obfuscated internals): the SDK's own job (obfuscated name) that the game's kind classes name; it does nothing here.
package com.applovin.impl.sdk;

public class f_2 {
    public static void a(f_2 target) {
    }
}
