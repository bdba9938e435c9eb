/*
 * Runs the concat: the upstream emits Observables, which are queued and subscribed one at a time
 * through the single shared ConcatMapInner. The active flag marks that an inner source is running.
 * drain polls the next source only while active is false, and the inner clears the flag and calls
 * drain again when it completes. The AtomicInteger count guards drain so that one thread runs the
 * loop while other callers only bump the count. Errors gather in errors and are delivered once the
 * loop finds no inner source active.
 */
package rx.operators;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/// 按顺序订阅上游发出的每个 Observable，并把它们的值依次转发给下游；
/// 一个内部源结束后才订阅下一个。
public final class ConcatMapObserver extends AtomicInteger implements Observer, Disposable {

    public final ConcatMapInner inner;
    public final Observer downstream;
    public final int bufferSize;

    /**
     * The mapper is the identity, so every upstream value must itself be an Observable; the cast
     * in drain enforces this.
     */
    public final Function mapper;

    public SimpleQueue queue;

    public Disposable upstream;

    /**
     * While true, drain neither polls nor checks errors, so queued sources wait for the running
     * inner source to finish.
     */
    public volatile boolean active;
    public volatile boolean done;

    public volatile boolean disposed;

    /**
     * sourceMode holds the fusion mode agreed in onSubscribe; it stays NONE, the int default, when
     * no fusion happened.
     */
    public int sourceMode;

    public final AtomicThrowable errors;

    public ConcatMapObserver(Observer actual, int bufferSize) {
        this.downstream = actual;
        this.mapper = Functions.identity();
        this.bufferSize = bufferSize;
        this.errors = new AtomicThrowable();
        this.inner = new ConcatMapInner(actual, this);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // validate rejects a second subscription, so upstream and queue are set only once.
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            if (d instanceof QueueDisposable) {
                QueueDisposable qd = (QueueDisposable) d;

                int m = qd.requestFusion(QueueDisposable.ANY);

                // In SYNC mode the fused queue already holds every item, so done is set and drain
                // runs at once, with no onNext calls to follow.
                if (m == QueueDisposable.SYNC) {
                    sourceMode = m;
                    queue = qd;
                    done = true;

                    downstream.onSubscribe(this);

                    drain();
                    return;
                }
                // In ASYNC mode onNext only signals that the fused queue has items, and drain
                // polls them.
                if (m == QueueDisposable.ASYNC) {
                    sourceMode = m;
                    queue = qd;

                    downstream.onSubscribe(this);

                    return;
                }
            }

            // Without fusion, the observer buffers upstream values in its own single-producer
            // queue, sized in chunks of bufferSize.
            queue = new SpscLinkedArrayQueue(bufferSize);

            downstream.onSubscribe(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void onNext(Object t) {

        // Values are offered only in NONE mode; in a fused mode the item is already in the
        // upstream's queue.
        if (sourceMode == QueueDisposable.NONE) {

            queue.offer(t);
        }
        drain();
    }

    @Override
    public void dispose() {
        // disposed is raised before the upstream and inner source are disposed; the drain loop
        // checks it whenever no inner source is active.
        disposed = true;
        upstream.dispose();
        DisposableHelper.dispose(inner);
    }

    public final void drain() {
        // Only the caller that moves the count from zero runs the loop; the other callers'
        // increments make it take extra passes.
        if (getAndIncrement() != 0) {
            return;
        }

        Observer a = downstream;
        SimpleQueue q = queue;
        AtomicThrowable error = errors;

        for (; ; ) {
            if (!active) {

                if (disposed) {
                    q.clear();
                    return;
                }

                // The error check comes before polling, so a failed source ends the concat even
                // when more sources are queued.
                if (error.get() != null) {
                    q.clear();
                    disposed = true;

                    a.onError(error.terminate());
                    return;
                }

                // done is read before poll. If done was true and the queue is then empty, no item
                // can still arrive, so completing is correct.
                boolean d = done;
                Object v;
                try {
                    v = q.poll();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    disposed = true;
                    upstream.dispose();
                    error.addThrowable(ex);

                    a.onError(error.terminate());
                    return;
                }
                boolean empty = v == null;

                if (d && empty) {
                    disposed = true;

                    Throwable ex = error.terminate();
                    if (ex != null) {
                        a.onError(ex);
                    } else {
                        a.onComplete();
                    }
                    return;
                }

                if (!empty) {

                    Observable o;

                    try {

                        ObjectHelper.requireNonNull(v, "The mapper returned a null ObservableSource");
                        // A value that is not an Observable fails this cast. The upstream is
                        // disposed, the queue cleared, and downstream gets the error.
                        o = (Observable) v;

                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        disposed = true;
                        upstream.dispose();
                        q.clear();
                        error.addThrowable(ex);

                        a.onError(error.terminate());
                        return;
                    }

                    // A Callable inner source is not subscribed: its value is emitted directly,
                    // and the loop moves on to the next queued source in the same pass.
                    if (o instanceof Callable) {

                        Object vr;

                        try {
                            vr = ((Callable) o).call();
                        } catch (Throwable ex) {

                            // A failing call records the error and disposes the upstream; the next
                            // iteration sees the error and terminates downstream.
                            Exceptions.throwIfFatal(ex);
                            upstream.dispose();
                            error.addThrowable(ex);
                            continue;
                        }

                        if (vr != null && !disposed) {
                            a.onNext(vr);
                        }

                        continue;
                    } else {
                        // active is set before subscribe because the inner source may complete
                        // synchronously. Its drain call then only bumps the count, and this loop
                        // picks up the next source.
                        active = true;

                        o.subscribe(inner);
                    }
                }
            }

            // Each pass subtracts one: with a count of 3 the loop takes up to three passes, and it
            // returns once the count reaches zero.
            if (decrementAndGet() == 0) {
                return;
            }
        }
    }

    @Override
    public void onComplete() {
        done = true;

        drain();
    }

    @Override
    public void onError(Throwable e) {
        // addThrowable returns false only after errors was terminated; such late errors go to the
        // global handler.
        if (errors.addThrowable(e)) {
            done = true;
            drain();
        } else {
            RxJavaPlugins.onError(e);
        }
    }
}
