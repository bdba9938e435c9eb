/*
 * Holds a ghost count loaded at construction from the private "ghostKey" preferences, defaulting
 * to 2 when none is stored.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

public final class GhostStore {
    public final SharedPreferences prefs;
    public int ghostCount;

    public GhostStore(Application application) {
        this.prefs = application.getSharedPreferences("ghostKey", 0);
        this.ghostCount = this.prefs.getInt("ghostCount", 2);
    }
}
