/*
 * Restores the saved background id (0 if none) from "backgroundPreference" and exposes it through
 * a BehaviorSubject, so each subscriber first receives the current id.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

import app.core2.MultiTaskHandler;

import io.reactivex.subjects.BehaviorSubject;

public final class BackgroundStore {

    public final MultiTaskHandler backgroundIdStream;
    public final SharedPreferences prefs;

    public BackgroundStore(Application application) {
        this.prefs = application.getSharedPreferences("backgroundPreference", 0);

        Integer backgroundId = prefs.getInt("backgroundId", 0);
        BehaviorSubject repository = BehaviorSubject.createDefault(backgroundId);
        this.backgroundIdStream = new MultiTaskHandler(repository);
    }
}
