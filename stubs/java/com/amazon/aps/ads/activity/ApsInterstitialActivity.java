// Stand-in for com.amazon.aps.ads.activity.ApsInterstitialActivity (Amazon Publisher Services SDK): the full-screen ad activity; the stand-in shows no ad.
package com.amazon.aps.ads.activity;

import android.app.Activity;

public class ApsInterstitialActivity extends Activity {
    /** The activity's own jobs (obfuscated names) that the game's kind classes call; nothing to do here. */
    public static void b(ApsInterstitialActivity activity) {
    }

    public static void d(ApsInterstitialActivity activity) {
    }
}
