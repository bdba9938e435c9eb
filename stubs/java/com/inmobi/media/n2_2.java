// Stand-in for com.inmobi.media.n2_2 (InMobi SDK, obfuscated internals): an SDK job on an ad web view that the game's kind classes name; it does nothing here.
package com.inmobi.media;

import android.webkit.WebView;

public class n2_2 {
    public static void a(WebView webView) {
    }
}
