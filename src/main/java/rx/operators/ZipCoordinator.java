/*
 * Coordinates the zip operator. Each ZipInnerObserver writes its latest value into slots under
 * this object's monitor, and once every slot holds a value, a copy of the array is queued. drain,
 * guarded by the AtomicInteger count, polls each queued array, applies zipper and sends the result
 * downstream. It ends on cancel, on error, or when done is set and the queue is empty. clearQueue
 * nulls slots, after which later signals from the inner observers are ignored.
 */
package rx.operators;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;

/// 协调各个源的最新值、合并队列、错误和完成状态。
public final class ZipCoordinator extends AtomicInteger implements Disposable {
    public final SpscLinkedArrayQueue queue;
    public final Observer downstream;

    public final ZipInnerObserver[] subscribers;
    public final Function zipper;

    public final AtomicThrowable errors = new AtomicThrowable();
    public Object[] slots;

    public volatile boolean cancelled;
    public volatile boolean done;

    /**
     * Both counters are guarded by this object's monitor. consumerIndex counts slots that have
     * received a first value, and producerIndex counts sources that completed after giving a
     * value.
     */
    public int consumerIndex;
    public int producerIndex;

    public ZipCoordinator(Observer downstream, Function zipper, int n, int prefetch) {
        this.downstream = downstream;
        this.zipper = zipper;
        this.slots = new Object[n];
        ZipInnerObserver[] subscribers = new ZipInnerObserver[n];
        for (int i = 0; i < n; i++) {
            subscribers[i] = new ZipInnerObserver(this, i);
        }
        this.subscribers = subscribers;
        this.queue = new SpscLinkedArrayQueue(prefetch);
    }

    public final void disposeAll() {
        for (ZipInnerObserver inner : subscribers) {
            DisposableHelper.dispose(inner);
        }
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    public final void clearQueue(SpscLinkedArrayQueue q) {
        synchronized (this) {
            // slots is nulled under the same lock the inner observers take, so none of them can
            // write a row after this point.
            slots = null;
        }
        q.clear();
    }

    @Override
    public void dispose() {
        if (!cancelled) {
            cancelled = true;
            disposeAll();

            // The queue is cleared here only when no drain is running; otherwise the running drain
            // sees cancelled and clears it.
            if (getAndIncrement() == 0) {
                clearQueue(queue);
            }
        }
    }

    public final void drain() {
        if (getAndIncrement() != 0) {
            return;
        }

        SpscLinkedArrayQueue q = queue;
        Observer a = downstream;

        // missed is the count the loop has accounted for. For example, with two extra drain calls
        // during a pass the count is 3: addAndGet(-1) leaves 2, so the loop runs again, and the
        // next addAndGet(-2) reaches 0.
        int missed = 1;

        for (; ; ) {

            for (; ; ) {
                if (cancelled) {
                    clearQueue(q);
                    return;
                }

                // Errors win over queued rows: rows still queued are discarded, and every source
                // is disposed before onError.
                Throwable ex = errors.get();
                if (ex != null) {
                    disposeAll();

                    clearQueue(q);

                    a.onError(errors.terminate());
                    return;
                }

                // done is read before poll, so an empty queue together with done means that no
                // further row can come.
                boolean d = done;
                Object[] os = (Object[]) q.poll();
                boolean empty = os == null;

                if (d && empty) {
                    clearQueue(q);

                    ex = errors.terminate();
                    if (ex == null) {
                        a.onComplete();
                    } else {
                        a.onError(ex);
                    }
                    return;
                }
                if (empty) {
                    break;
                }

                Object v;

                try {
                    // When the zipper throws, the sources are disposed and the queue is cleared
                    // before the error is sent downstream.
                    v = zipper.apply(os);
                } catch (Throwable ex2) {
                    Exceptions.throwIfFatal(ex2);
                    errors.addThrowable(ex2);
                    disposeAll();

                    clearQueue(q);

                    a.onError(errors.terminate());
                    return;
                }

                a.onNext(v);
            }

            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }
}
