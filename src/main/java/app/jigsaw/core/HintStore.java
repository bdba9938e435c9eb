/*
 * Holds a hint count loaded at construction from the private "hintKey" preferences, starting at 3
 * when none is saved.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

public final class HintStore {
    public final SharedPreferences prefs;
    public int hintCount;

    public HintStore(Application application) {
        this.prefs = application.getSharedPreferences("hintKey", 0);
        this.hintCount = this.prefs.getInt("hintCount", 3);
    }
}
