// Stand-in for com.amazon.aps.ads.util.ApsMraidHandler (Amazon Publisher Services SDK): the MRAID bridge of an ad view; the stand-in has no ad view.
package com.amazon.aps.ads.util;

public class ApsMraidHandler {
    /** The handler's close-button job (obfuscated name) that the game's kind classes call; nothing to do here. */
    public static void e(ApsMraidHandler handler) {
    }
}
