/*
 * Loads and saves puzzle difficulty in the "difficulty" preferences. Rotation defaults to off and
 * pieces per edge to 8, while maxPieces is fixed at 6 and never stored.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

public final class DifficultySettings {
    public final SharedPreferences prefs;
    public boolean rotationEnabled;
    public int piecesPerEdge;
    public int maxPieces;

    public DifficultySettings(Application app, AppConfig cfg) {
        prefs = app.getSharedPreferences("difficulty", 0);
        rotationEnabled = prefs.getBoolean("rotationEnabled", false);
        piecesPerEdge = prefs.getInt("piecesPerEdge", 8);
        maxPieces = 6;

        // A stored 4 is rewritten as 8 and saved, so that value does not come back on later loads.
        if (piecesPerEdge == 4) {
            piecesPerEdge = 8;
            prefs.edit().putInt("piecesPerEdge", piecesPerEdge).apply();
        }
    }

    public final void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
        prefs.edit().putBoolean("rotationEnabled", rotationEnabled).apply();
    }
}
