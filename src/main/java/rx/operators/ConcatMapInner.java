/*
 * Receives values from the current inner Observable on behalf of ConcatMapObserver and passes them
 * straight to the downstream observer. On completion it clears the parent's active flag and calls
 * drain, so the next queued source is subscribed. On error it records the throwable in the parent,
 * disposes the upstream and drains, so the error is delivered.
 */
package rx.operators;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/// 内部观察者：把当前内部源的值转发给下游，并在结束或出错时通知父级。
public final class ConcatMapInner extends AtomicReference<Disposable> implements Observer {

    public final Observer downstream;
    public final ConcatMapObserver parent;

    public ConcatMapInner(Observer a, ConcatMapObserver parent) {
        this.downstream = a;
        this.parent = parent;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // replace is used because this one instance subscribes to each inner source in turn. The
        // previous disposable is swapped out rather than rejected as a second subscription.
        DisposableHelper.replace(this, d);
    }

    @Override
    public void onNext(Object value) {
        downstream.onNext(value);
    }

    @Override
    public void onComplete() {
        ConcatMapObserver parent = this.parent;
        parent.active = false;
        parent.drain();
    }

    @Override
    public void onError(Throwable e) {
        ConcatMapObserver parent = this.parent;
        if (parent.errors.addThrowable(e)) {
            parent.upstream.dispose();
            parent.active = false;
            parent.drain();
            return;
        }
        // When the parent's errors were already terminated, the throwable can no longer reach
        // downstream, so it goes to the global handler.
        RxJavaPlugins.onError(e);
    }

}
