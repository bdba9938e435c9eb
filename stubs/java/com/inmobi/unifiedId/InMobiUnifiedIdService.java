// Stand-in for com.inmobi.unifiedId.InMobiUnifiedIdService (InMobi SDK): asks no server for ids.
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    /** The service's own job (obfuscated name) that the game's kind classes name; nothing to do here. */
    public static void a(InMobiUserDataModel model) {
    }

    public static void a() {
    }

    public static void b(InMobiUnifiedIdInterface listener) {
    }
}
