// Stand-in for com.inmobi.media.aa (InMobi SDK, obfuscated internals): an SDK job on a JSON object that the game's kind classes name; it does nothing here.
package com.inmobi.media;

import org.json.JSONObject;

public class aa {
    public static void b(JSONObject json) {
    }
}
