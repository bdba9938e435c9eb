/*
 * Holds the executor, event store, config and tracker registry that task code needs, each fixed
 * once by the constructor in a final field.
 */
package app.task;

import java.util.concurrent.Executor;

public final class TaskDependencies {

    public final Executor executor;
    public final store.EventStore eventStore;
    public final Tag appConfig;
    public final tracker.TrackerRegistry trackerRegistry;

    public TaskDependencies(Executor executor, store.EventStore eventStore, Tag appConfig,
            tracker.TrackerRegistry trackerRegistry) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.appConfig = appConfig;
        this.trackerRegistry = trackerRegistry;
    }
}
