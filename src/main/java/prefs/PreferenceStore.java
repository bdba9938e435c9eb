package prefs;

import android.content.Context;

import cos.mos.jigsaw.CosmosApplication;

/**
 * Shared holder of a preferences file; kind 17 holds "picture_hints", where a picture's name is
 * set once its hint was shown.
 */
public final class PreferenceStore {
    public static PreferenceStore instance;

    public final int kind;
    public final Object preferences;

    public PreferenceStore(int kind) {
        this.kind = kind;
        this.preferences = CosmosApplication.appContext.getSharedPreferences("picture_hints", Context.MODE_PRIVATE);
    }
}
