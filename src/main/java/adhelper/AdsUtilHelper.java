package adhelper;

import android.os.Handler;
import android.os.Looper;

import ads.mediation.AdsUtil;

/** The main-thread handler of an AdsUtil, on which the ad shows and banner changes are posted. */
public final class AdsUtilHelper extends Handler {
    public final AdsUtil adsUtil;

    public AdsUtilHelper(AdsUtil adsUtil) {
        super(Looper.getMainLooper());
        this.adsUtil = adsUtil;
    }
}
