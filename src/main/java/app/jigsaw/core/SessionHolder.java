/*
 * Pairs the app config with a SessionSaver and keeps a Disposable slot that the constructor leaves
 * null.
 */
package app.jigsaw.core;

import app.jigsaw.picture.SessionSaver;
import io.reactivex.disposables.Disposable;

public final class SessionHolder {
    public final AppConfig puzzleConfig;
    public final SessionSaver dataSource;
    public Disposable listener;

    public SessionHolder(AppConfig appConfig, SessionSaver sessionSaver) {
        this.puzzleConfig = appConfig;
        this.dataSource = sessionSaver;
    }
}
