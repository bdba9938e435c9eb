/*
 * Tracks the welcome guide. guideShown marks it as running. shouldShowGuide decides from the
 * "canShowGuide" preference and the initialVersion and channelId of AppConfig. The constructor
 * listens to config version updates on the main thread through CallbackAdapter. DeferredAction
 * uses its prefs and components to finish a pending insert.
 */
package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

import app.config.ConfigManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class WelcomeGuide {

    public boolean            guideShown;
    public final   GuideComponents components;
    public final SharedPreferences prefs;
    public Disposable subscription;
    public final AppConfig deviceState;

    public WelcomeGuide(Application application,
                        AppConfig deviceState,
                        ConfigManager configManager,
                        GuideComponents components) {
        this.deviceState = deviceState;
        this.guideShown = false;
        this.components = components;
        this.prefs = application.getSharedPreferences("welcomeGuide", 0);

        Observable versions = configManager
                .observeVersion()
                .observeOn(AndroidSchedulers.mainThread());
        Disposable observer = versions.subscribe(
                new CallbackAdapter(this, 0));
        new CompositeDisposable().add(observer);
    }

    /** Whether the guide is running now (guideShown; the board's tutorial asks under this name). */
    public final boolean isActive() {
        return guideShown;
    }

    public final boolean shouldShowGuide() {
        // Defaults to true, so the guide stays allowed until false is stored.
        boolean prefAllows = prefs.getBoolean("canShowGuide", true);
        if (!prefAllows) {
            return false;
        }

        AppConfig state = deviceState;
        // Example: initialVersion 29 shows only on channel 2, 30 or later shows on any channel,
        // and 28 or below never shows.
        if ((state.initialVersion == 29 && state.channelId == 2) ||
            state.initialVersion >= 30) {
            return true;
        }

        return false;
    }


}
