package app.di;

import cos.mos.jigsaw.CosmosApplication;

/** Builds the application's component; CosmosApplication injects itself through it. */
public final class AppComponentFactory {

    public static AppComponent createAppComponent(CosmosApplication application) {
        return new AppComponent(application);
    }
}
