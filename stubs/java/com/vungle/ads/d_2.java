// Stand-in for com.vungle.ads.d_2 (Vungle SDK, obfuscated: an ad's configuration); the stand-in holds nothing.
package com.vungle.ads;

public class d_2 {
}
