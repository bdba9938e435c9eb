// Stand-in for androidx.room.RxRoom of androidx.room:room-rxjava2 2.6.1, which no registry serves.
package androidx.room;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Turns a Room query into a Flowable or Observable that runs again whenever one of its tables
 * changes, or into a Single that runs it once.
 */
public class RxRoom {
    /** Emitted each time the watched tables may have changed. */
    private static final Object NOTHING = new Object();

    /**
     * Emits NOTHING once on subscription and again after every change to any of tableNames, until
     * the subscriber cancels; then the tracker observer is removed.
     */
    private static Flowable<Object> tableChanges(final RoomDatabase database, final String[] tableNames) {
        return Flowable.create(source -> {
            // Changes are reported from the tracker's thread, so emissions go through a
            // serialized emitter.
            final FlowableEmitter<Object> emitter = source.serialize();
            final InvalidationTracker tracker = database.getInvalidationTracker();
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(NOTHING);
                }
            };
            tracker.addObserver(observer);
            emitter.setCancellable(() -> tracker.removeObserver(observer));
            emitter.onNext(NOTHING);
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Runs callable on the database's query executor at subscription and after each change to any
     * of tableNames, and emits each non-null result.
     */
    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final String[] tableNames,
            final Callable<T> callable) {
        final Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        return tableChanges(database, tableNames)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .concatMapMaybe(signal -> Maybe.fromCallable(callable));
    }

    /** As createFlowable, as an Observable. */
    public static <T> Observable<T> createObservable(final RoomDatabase database, final String[] tableNames,
            final Callable<T> callable) {
        return createFlowable(database, tableNames, callable).toObservable();
    }

    /**
     * Runs callable once per subscription and emits its result; an EmptyResultSetException from
     * the query goes to the subscriber as an error.
     */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
