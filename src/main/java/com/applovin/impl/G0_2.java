package com.applovin.impl;

import com.doodlemobile.doodle_bi.UserCheckConfig;
import com.doodlemobile.doodle_bi.UserExistenceChecker;

import io.reactivex.functions.Function;

/**
 * The game's own small callbacks, chosen by kind (the package is only where they were found).
 * Kind 13 is the listener DoodleBI hands to AdvertisingIdFetcher; the ids themselves arrive
 * through the static a(). Kinds 27 to 29 map a picture download's percent progress for
 * PictureLoaderFactory: a mystery picture loads the picture (27, the first half) and then its
 * mystery image (28, the second half); a plain picture (29) keeps the percent as it is.
 */
public final class G0_2 implements Function<Object, Object> {
    public final int kind;

    public G0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        int percent = (Integer) value;
        switch (kind) {
            case 27:
                return percent / 2;
            case 28:
                return 50 + percent / 2;
            default:
                return percent;
        }
    }

    /**
     * Hands the advertising id and the Android id to the user check and, while the collector has
     * never answered it (nothing stored under BI_CHECK_USER_KEY), asks the collector on a new
     * thread.
     */
    public static void a(String advertisingId, String androidId) {
        UserCheckConfig config = UserCheckConfig.instance;
        config.adId = advertisingId;
        config.deviceId = androidId;
        if (config.prefs.getInt("BI_CHECK_USER_KEY", 0) == 0) {
            new Thread(new UserExistenceChecker(config)).start();
        }
    }
}
