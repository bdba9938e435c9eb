// Stand-in for com.inmobi.media.I_2 (InMobi SDK, obfuscated internals): a type that the game's kind classes name.
package com.inmobi.media;

public class I_2 {
}
