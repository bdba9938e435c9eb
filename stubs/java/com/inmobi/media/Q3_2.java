// Stand-in for com.inmobi.media.Q3_2 (InMobi SDK, obfuscated internals): a type that the game's kind classes name.
package com.inmobi.media;

public class Q3_2 {
}
