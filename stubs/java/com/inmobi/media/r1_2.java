// Stand-in for com.inmobi.media.r1_2 (InMobi SDK, obfuscated internals): SDK jobs that the game's kind classes name (AdPlacementTask, AdConfig2); they do nothing here.
package com.inmobi.media;

public class r1_2 {
    public static void b(String value) {
    }

    public static void b(k_2 target) {
    }
}
