package app.jigsaw.core;

import android.app.Application;
import android.content.SharedPreferences;

import app.config.ConfigManager;
import app.rx.Disposable2;
import app.rx.DisposableSink;
import app.rx.EmptyActions;

public final class WelcomeGuide {

    public boolean            guideShown;
    public final   GuideComponents components;
    public final SharedPreferences prefs;
    public N6.a_2 subscription;
    public final ThemeRepository deviceState;

    public WelcomeGuide(Application application,
                        ThemeRepository deviceState,
                        ConfigManager configManager,
                        GuideComponents components) {
        this.deviceState = deviceState;
        this.guideShown = false;
        this.components = components;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = application.getSharedPreferences("welcomeGuide", 0);

        I6.d_2 versions = configManager
                .observeVersion()
                .d(J6.b_2.a());
        Disposable2 observer = new Disposable2(
                new GuideConsumer(this, 0),
                EmptyActions.ON_ERROR,
                EmptyActions.ON_COMPLETE);
        versions.f(observer);
        new DisposableSink(16).add(observer);
    }

    /**
     * The guide shows only if canShowGuide is unset or true, and initialVersion is 30 or above, or
     * exactly 29 with channelId 2.
     */
    public final boolean shouldShowGuide() {
        // A missing key counts as true, so a fresh install passes this check.
        boolean prefAllows = prefs.getBoolean("canShowGuide", true);
        if (!prefAllows) {
            return false;
        }

        ThemeRepository state = deviceState;
        if ((state.initialVersion == 29 && state.channelId == 2) ||
            state.initialVersion >= 30) {
            return true;
        }

        return false;
    }


}
