// Stand-in for com.inmobi.media.I2 (InMobi SDK, obfuscated internals): an SDK job on a list that the game's kind classes name; it does nothing here.
package com.inmobi.media;

import java.util.ArrayList;

public class I2 {
    public static void a(ArrayList list) {
    }
}
