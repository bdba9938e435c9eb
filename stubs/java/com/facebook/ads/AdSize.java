// Stand-in for com.facebook.ads.AdSize (Meta Audience Network SDK): a banner size; width -1 means the full width.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
