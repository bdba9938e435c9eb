/*
 * Holds the game's ad state and answers readiness questions. The constructor builds an AdHost
 * around this manager. Once AdInitializer has published AdsUtil.instance, the two readiness checks
 * walk its interstitial and rewarded managers for a loaded ad. placementCode maps placement names
 * to numeric codes, and updateHighState sorts the user into a tier from eCPM values kept in
 * preferences. prefs is not set here and must be assigned before either eCPM method runs.
 */
package app.jigsaw.core;

import android.app.Activity;
import android.content.SharedPreferences;

import ads.mediation.AdCandidate;
import ads.mediation.AdsUtil;
import ads.mediation.InterstitialManager;
import ads.mediation.VideoAdsManager;
import work.AdHost;

public final class AdManager {
    public static final String[] interstitialAdUnits = {
            "ca-app-pub-0000000000000000/0000000001",
            "ca-app-pub-0000000000000000/0000000002",
            "ca-app-pub-0000000000000000/0000000003",
    };
    public static final String[] rewardedAdUnits = {
            "ca-app-pub-0000000000000000/0000000004",
            "ca-app-pub-0000000000000000/0000000005",
            "ca-app-pub-0000000000000000/0000000006",
    };
    public static final String[] bannerAdUnits = {
            "ca-app-pub-0000000000000000/0000000007",
            "ca-app-pub-0000000000000000/0000000008",
            "ca-app-pub-0000000000000000/0000000009",
    };
    public static final String[] nativeAdUnits = {
            "ca-app-pub-0000000000000000/0000000010",
            "ca-app-pub-0000000000000000/0000000011",
            "ca-app-pub-0000000000000000/0000000012",
    };

    public final Activity activity;
    public final AdRevenueTracker callbacks;
    public final AnalyticsTracker listener;
    /**
     * Raw list of AdController objects; CallbackRunnable casts each element and calls one callback
     * on all of them.
     */
    public final java.util.ArrayList listeners;
    public final AdHost worker;
    public SharedPreferences prefs;
    /**
     * Set to -2 here, and at that value both eCPM methods return at once.
     */
    public int highState;
    public int showCount;

    public AdManager(Activity act, AdRevenueTracker cb, AnalyticsTracker ls) {
        highState = -2;
        activity = act;
        callbacks = cb;
        listener = ls;
        listeners = new java.util.ArrayList();
        worker = new AdHost(this, 18);
        showCount = 0;
    }

    /**
     * Unknown names give 0, and a null name throws NullPointerException, as any switch on a String
     * does. The codes fall in three bands: 1 to 5, 101 to 105 and 106 to 110.
     */
    public static int placementCode(String name) {
        switch (name) {
            case "AppStart": return 1;
            case "EnterPuzzle": return 2;
            case "PuzzleFinished": return 3;
            case "SegmentFinished": return 4;
            case "BackPuzzle": return 5;
            case "Claim": return 106;
            case "Continue": return 107;
            case "DailyCoinClaim": return 108;
            case "EarnCoinClaim": return 109;
            case "RemoveWatermark": return 110;
            case "CoinPicture": return 103;
            case "Hint": return 104;
            case "Ghost": return 105;
            case "AlbumPicture": return 101;
            case "NormalPicture": return 102;
            default: return 0;
        }
    }

    public final void readMaxEcpm() {
        // Proceeds only when highState is positive and the stored string is non-empty. Unlike
        // updateHighState it has no try block, so a null prefs or a malformed number throws to the
        // caller.
        if (highState <= 0) {
            return;
        }
        String raw = prefs.getString("ecpm", "");
        if (raw.length() <= 0) {
            return;
        }
        String[] parts = raw.split(",");
        float max = 0.0f;
        for (int i = 0; i < parts.length; i++) {
            if (i < 3) {
                float val = Float.parseFloat(parts[i]);
                if (val > max) {
                    max = val;
                }
            }
        }
    }

    /**
     * Returns true on the first ready adapter among the first count slots. Any exception, such as
     * AdsUtil.instance or its interstitial manager still being null before AdInitializer runs, is
     * logged and read as not ready.
     */
    public final boolean hasInterstitialReady() {
        try {
            AdsUtil utils = AdsUtil.instance;
            InterstitialManager manager = utils.interstitialManager;
            for (int i = 0; i < manager.count; i++) {
                AdCandidate ad = manager.adapters[i];
                if (ad != null && ad.isReady()) {
                    AdsUtil.logDebug("InterstitialManager", "hasAdsReady " + i);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Walks the first adCount rewarded entries in the same way, but an entry counts only if both
     * checkAdNull(null) and isReady hold. AdInitializer leaves adCount at 0, so this answers false
     * until something raises it.
     */
    public final boolean hasRewardedReady() {
        String.valueOf(showCount);
        try {
            VideoAdsManager manager = AdsUtil.instance.rewardedManager;
            for (int i = 0; i < manager.adCount; i++) {
                AdCandidate ad = manager.videoAds[i];
                if (ad != null && ad.checkAdNull(null) && manager.videoAds[i].isReady()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs only while highState is -1. The first three comma-separated entries of "ecpm" at most
     * are parsed and their maximum taken. "12.5,60,3" gives 60, which is at least 50, so highState
     * becomes 2; "8,4" gives 8, so 1; all zeros leave -1. A new tier is saved as "highState", and
     * a bad number or a null prefs is caught and leaves the state unchanged.
     */
    public final void updateHighState() {
        try {
            if (highState != -1) {
                return;
            }
            String raw = prefs.getString("ecpm", "");
            if (raw.length() <= 0) {
                return;
            }
            String[] parts = raw.split(",");
            float max = 0.0f;
            for (int i = 0; i < parts.length; i++) {
                if (i < 3) {
                    float val = Float.parseFloat(parts[i]);
                    if (val > max) {
                        max = val;
                    }
                }
            }
            if (max > 0.0f) {
                if (max >= 50.0f) {
                    highState = 2;
                    prefs.edit().putInt("highState", highState).apply();
                } else {
                    highState = 1;
                    prefs.edit().putInt("highState", highState).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
