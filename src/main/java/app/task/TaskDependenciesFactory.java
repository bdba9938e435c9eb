/*
 * Creates a new TaskDependencies on every get() call, pulling each of its four values from the
 * matching provider at that moment, so the result reflects whatever those providers return then.
 */
package app.task;

import config.ConfigSource;

import java.util.concurrent.Executor;

public final class TaskDependenciesFactory implements factory.ProviderFactory {

    public final provider.Provider executorProvider;
    public final provider.Provider eventStoreProvider;
    public final ConfigSource configProvider;
    public final provider.Provider trackerProvider;

    public TaskDependenciesFactory(provider.Provider executorProvider, provider.Provider eventStoreProvider,
                                   ConfigSource configProvider, provider.Provider trackerProvider) {
        this.executorProvider = executorProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public Object get() {
        // Each cast must match what its provider supplies, or get() throws ClassCastException
        // before any object is built.
        return new TaskDependencies(
                (Executor) executorProvider.get(),
                (store.EventStore) eventStoreProvider.get(),
                (Tag) configProvider.get(),
                (tracker.TrackerRegistry) trackerProvider.get()
        );
    }
}
