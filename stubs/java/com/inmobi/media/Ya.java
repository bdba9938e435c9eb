// Stand-in for com.inmobi.media.Ya (InMobi SDK, obfuscated internals): data that one of the SDK's jobs takes.
package com.inmobi.media;

public class Ya {
}
