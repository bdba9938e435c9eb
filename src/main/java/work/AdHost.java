package work;

import app.di.AppComponent;

import dagger.android.AndroidInjector;

/**
 * Multipurpose host; kind selects its role. Kind 0 is the application's injector: it hands each
 * instance to the AppComponent, which sets its injected members. Kind 18 is the ad worker of an
 * AdManager, which the mediation managers report to.
 */
public final class AdHost implements AndroidInjector<Object> {
    public final int kind;
    public final Object owner;
    /** The AdManager that a kind-18 worker reports to. */
    public final Object adManager;

    public AdHost(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.adManager = kind == 18 ? owner : null;
    }

    @Override
    public void inject(Object instance) {
        ((AppComponent) owner).inject(instance);
    }
}
