package app.jigsaw.core;

import android.app.Application;

/**
 * The game's bundled assets as an injected dependency of the puzzle API settings, the board and
 * the settings and gallery screens; none of them reads a member of it.
 */
public final class Assets {

    public Assets(Application application) {
    }
}
