// Stand-in for com.amazon.device.ads.DtbDeviceRegistration (Amazon Publisher Services SDK): registers the device with no server.
package com.amazon.device.ads;

public class DtbDeviceRegistration {
    /** The registration's start-up job (obfuscated name) that the game's kind classes name; nothing to do here. */
    public static void a() {
    }
}
