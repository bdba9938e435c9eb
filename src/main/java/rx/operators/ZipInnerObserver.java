/*
 * One ZipInnerObserver serves each zip source at a fixed index. It records values, completion and
 * errors in the shared ZipCoordinator under the coordinator's monitor, and calls drain outside
 * that lock.
 */
package rx.operators;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/// 内部订阅者，在外部协调者实例上同步。
public final class ZipInnerObserver extends AtomicReference<Disposable> implements Observer<Object> {

    public final ZipCoordinator parent;
    public final int index;

    public ZipInnerObserver(ZipCoordinator parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce accepts a single subscription per observer; if the coordinator has already
        // disposed it, the incoming disposable is disposed.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onNext(Object value) {
        ZipCoordinator parent = this.parent;

        int index = this.index;

        boolean complete;
        synchronized (parent) {
            Object[] values = parent.slots;
            // A null slots array means the coordinator has cleared its queue, so the value is
            // dropped.
            if (values == null) {
                return;
            }
            Object old = values[index];
            int b = parent.consumerIndex;
            // Example with two sources: A sends a1, so the count becomes 1 and no row is queued. B
            // sends b1, so the count reaches 2 and [a1, b1] is queued. A then sends a2: the count
            // stays at 2, so [a2, b1] is queued.
            if (old == null) {
                parent.consumerIndex = ++b;
            }
            values[index] = value;
            complete = b == values.length;
            if (complete) {
                // A clone is queued because slots keeps being overwritten by later values.
                parent.queue.offer(values.clone());
            }
        }

        if (complete) {
            // drain runs after the lock is released, so the zipper and the downstream calls never
            // run under the lock.
            parent.drain();
        }
    }

    @Override
    public void onComplete() {
        ZipCoordinator parent = this.parent;

        int index = this.index;

        boolean allComplete;
        synchronized (parent) {
            Object[] values = parent.slots;
            if (values == null) {
                return;
            }
            // A source that completes without ever giving a value means no row can form, so done
            // is set and every source is disposed. Otherwise done is set only when every source
            // has completed; with three sources, that happens at the third completion.
            allComplete = values[index] == null;
            if (allComplete || ++parent.producerIndex == values.length) {
                parent.done = true;
            }
        }

        if (allComplete) {
            parent.disposeAll();
        }

        // drain runs on every completion so that the loop can finish once done is set and the
        // queue is empty.
        parent.drain();
    }

    @Override
    public void onError(Throwable e) {
        ZipCoordinator parent = this.parent;

        // Only the first error is kept for downstream. Once errors have been terminated, the
        // throwable goes to RxJavaPlugins.onError instead.
        if (parent.errors.addThrowable(e)) {
            parent.disposeAll();

            parent.drain();
        } else {

            RxJavaPlugins.onError(e);
        }
    }
}
