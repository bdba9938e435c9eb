package prefs;

import app.layout.ComponentFactory;

/** The game graph's timeline, one per game. */
public abstract class PrefsModule {
    public static final ComponentFactory INSTANCE = new ComponentFactory(2);
}
