// Stand-in for com.applovin.adview.AppLovinFullscreenActivity (AppLovin SDK): the full-screen ad activity; shows no ad; the SDK's own job (obfuscated name) that the game's kind classes name does nothing here.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
    public static void a(AppLovinFullscreenActivity activity) {
    }
}
