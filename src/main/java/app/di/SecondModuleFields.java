package app.di;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The graph of the tutorial puzzle that JigsawScreen reads, built by GuideViewModel from the
 * application-wide modules; events is where the tutorial's finish is posted. The clock and the
 * tips come through the first commit's generated factory (ComponentFactory kinds 2 and 0).
 */
public final class SecondModuleFields {
    public final AppModules modules;
    public final MutableLiveData events;
    public Provider gameStateProvider;
    public Provider timelineProvider;
    public Provider inputProvider;
    public Provider serviceProvider;
    public Provider settingsProvider;

    public SecondModuleFields(Application application, AppModules modules, MutableLiveData events) {
        this.modules = modules;
        this.events = events;
        this.timelineProvider = DoubleCheck.provider(new app.layout.ComponentFactory(2));
        this.settingsProvider = DoubleCheck.provider(new app.layout.ComponentFactory(0));
    }
}
