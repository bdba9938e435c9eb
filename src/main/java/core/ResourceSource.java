package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Vibrator;

import accessibility.compat.SdkApiHelper;

import cos.mos.jigsaw.CosmosApplication;

/**
 * The vibration setting, kept in memory and in the game's "Settings" preferences under
 * "vibration_enable" (on until switched off). MainActivity makes the one instance (kind 2);
 * start() gives the short buzz of a tile that lands on the board.
 */
public final class ResourceSource {
    public static ResourceSource instance;

    public final int kind;
    public final Object preferences;
    public boolean vibrationEnabled;

    public ResourceSource(int kind) {
        this.kind = kind;
        SharedPreferences prefs = CosmosApplication.appContext.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        this.preferences = prefs;
        this.vibrationEnabled = prefs.getBoolean("vibration_enable", true);
    }

    public static ResourceSource getInstance() {
        return instance;
    }

    /** Vibrates briefly, if vibration is on and the device has a vibrator. */
    public void start() {
        if (!vibrationEnabled) {
            return;
        }
        Vibrator vibrator = (Vibrator) CosmosApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(SdkApiHelper.createVibration(30));
        } else {
            vibrator.vibrate(30);
        }
    }
}
