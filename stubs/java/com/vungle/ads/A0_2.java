// Stand-in for com.vungle.ads.A0_2 (Vungle SDK, obfuscated: a banner size in dp).
package com.vungle.ads;

public class A0_2 {
    private final int width;
    private final int height;

    public A0_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
