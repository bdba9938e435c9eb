// Stand-in for com.vungle.ads.internal.o_2 (Vungle SDK, obfuscated internals): the SDK's own job (obfuscated name) that the game's kind classes name; it does nothing here.
package com.vungle.ads.internal;

import com.vungle.ads.internal.presenter.AdEventListener;

public class o_2 {
    public static void a(AdEventListener listener) {
    }
}
