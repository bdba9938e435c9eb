package core;

import android.content.Context;
import android.content.SharedPreferences;

import cos.mos.jigsaw.CosmosApplication;

/**
 * The vibration setting, kept in memory and in the game's "Settings" preferences under
 * "vibration_enable" (on until switched off). MainActivity makes the one instance (kind 2).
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
}
