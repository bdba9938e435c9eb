// Stand-in for com.applovin.impl.z6 (AppLovin SDK, obfuscated internals): the SDK's own start-up jobs that the game's kind classes name; they do nothing here.
package com.applovin.impl;

public class z6 {
    public static void c() {
    }
}
