/*
 * Holds the database, DurationFormat and SessionSaver passed to WelcomeGuide; DeferredAction runs
 * a transaction on its database.
 */
package app.jigsaw.core;

import app.jigsaw.picture.SessionSaver;
import u6.DurationFormat;
import cos.mos.jigsaw.db.AppDatabase;

public final class GuideComponents {
    public final AppDatabase database;
    public final DurationFormat session;
    public final SessionSaver   config;

    public GuideComponents(AppDatabase db, DurationFormat help, SessionSaver settings) {
        this.database = db;
        this.session = help;
        this.config = settings;
    }
}
