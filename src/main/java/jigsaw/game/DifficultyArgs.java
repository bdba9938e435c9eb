package jigsaw.game;

import java.util.HashMap;

import cos.mos.jigsaw.pojo.PictureInfo;

/**
 * The difficulty screen's arguments as DifficultyFragment reads them from its bundle: the picture
 * and whether an interstitial ad may show first.
 */
public final class DifficultyArgs {
    public final HashMap values = new HashMap();

    public PictureInfo getPicture() {
        return (PictureInfo) values.get("picture");
    }

    /** Unboxes the stored flag, so it must have been put. */
    public boolean shouldShowInterstitialAd() {
        return (boolean) values.get("shouldShowInterstitialAd");
    }
}
