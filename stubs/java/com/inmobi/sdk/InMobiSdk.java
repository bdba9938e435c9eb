// Stand-in for com.inmobi.sdk.InMobiSdk (InMobi SDK): the SDK entry point; its start-up job (obfuscated name) that the game's kind classes name does nothing here.
package com.inmobi.sdk;

public class InMobiSdk {
    public static void b() {
    }
}
