/*
 * Builds a new SyncWorker on each get() call, resolving the context, ad settings, event store,
 * config, executor, tracker registry and event sink from their providers at that moment. A
 * BackoffPolicy and a PlatformBridge, each constructed with 25, are created fresh per call rather
 * than taken from a provider, so workers do not share them. Each provider result is cast to the
 * type the SyncWorker constructor expects, so a provider that returns another type makes get()
 * throw ClassCastException.
 */
package app.task;

import config.ConfigSource;

import android.content.Context;

import java.util.concurrent.Executor;

public final class SyncWorkerFactory implements factory.ProviderFactory {

    public final provider.Provider contextProvider;
    public final provider.Provider adSettingsProvider;
    public final provider.Provider eventStoreProvider;
    public final ConfigSource configProvider;
    public final provider.Provider executorProvider;
    public final provider.Provider trackerProvider;
    public final provider.Provider sinkProvider;

    public SyncWorkerFactory(provider.Provider contextProvider, provider.Provider adSettingsProvider,
            provider.Provider eventStoreProvider, ConfigSource configProvider,
            provider.Provider executorProvider, provider.Provider trackerProvider, provider.Provider sinkProvider) {
        this.contextProvider = contextProvider;
        this.adSettingsProvider = adSettingsProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.trackerProvider = trackerProvider;
        this.sinkProvider = sinkProvider;
    }

    @Override
    public Object get() {
        // The arguments must stay in the order of the SyncWorker constructor's parameters.
        return new SyncWorker(
                (Context) contextProvider.get(),
                (settings.AdSettings) adSettingsProvider.get(),
                (store.EventStore) eventStoreProvider.get(),
                (Tag) configProvider.get(),
                (Executor) executorProvider.get(),
                (tracker.TrackerRegistry) trackerProvider.get(),
                new policy.BackoffPolicy(25),
                new app.core2.PlatformBridge(25),
                (store.EventSink) sinkProvider.get());
    }
}
