// Stand-in for com.inmobi.media.m3_2 (InMobi SDK, obfuscated internals): the SDK's network-change job that the game's kind classes name; it does nothing here.
package com.inmobi.media;

import android.net.Network;

public class m3_2 {
    public static void b(Network network) {
    }
}
