// Stand-in for com.inmobi.media.yd (InMobi SDK, obfuscated internals): a type that the game's kind classes name.
package com.inmobi.media;

public class yd {
}
