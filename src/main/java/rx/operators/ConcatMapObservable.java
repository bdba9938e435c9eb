/*
 * Flattens an Observable of Observables in order, with shortcuts when the outer source is a
 * Callable. A Callable source yields at most one inner Observable. A null result completes at
 * once, a Callable inner emits its single value through ScalarDisposable, and any other inner is
 * subscribed directly to the observer. Otherwise the source is subscribed with a
 * ConcatMapObserver, which queues the inner sources and runs them one after another.
 */
package rx.operators;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.observable.ObservableScalarXMap.ScalarDisposable;

import java.util.concurrent.Callable;

/// 将一个发出 Observable 的源按顺序展开，依次转发每个内部 Observable 的值。
public final class ConcatMapObservable<T> extends UpstreamObservable<T> {

    public final int prefetch;

    public ConcatMapObservable(Observable source, int prefetch) {
        super(source);

        // Prefetch has a floor of 8: a request of 2 becomes 8, while 16 stays 16.
        this.prefetch = Math.max(8, prefetch);
    }

    @Override
    public final void subscribeActual(Observer s) {

        EmptyDisposable disposable = EmptyDisposable.INSTANCE;

        Observable src = source;

        if (src instanceof Callable) {
            Object obj;
            Observable o;

            try {

                obj = ((Callable) src).call();

                // A result that is not an Observable fails this cast inside the try, and it is
                // reported through onError like a failing call.
                o = (Observable) obj;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // The observer receives EmptyDisposable through onSubscribe before any terminal
                // signal, as the Observer protocol requires.
                s.onSubscribe(disposable);
                s.onError(e);
                return;
            }

            // A null result means an empty source, so the observer completes without any value.
            if (obj == null) {
                s.onSubscribe(disposable);
                s.onComplete();
                return;
            }

            if (o instanceof Callable) {

                Object value;

                try {
                    value = ((Callable) o).call();
                } catch (Throwable e) {

                    Exceptions.throwIfFatal(e);
                    s.onSubscribe(disposable);
                    s.onError(e);
                    return;
                }

                if (value == null) {
                    s.onSubscribe(disposable);
                    s.onComplete();
                    return;
                }

                // A second-level Callable yields a single value, emitted through ScalarDisposable.
                ScalarDisposable fds = new ScalarDisposable(s, value);
                s.onSubscribe(fds);
                fds.run();
            } else {
                o.subscribe(s);
            }

        } else {

            source.subscribe(new ConcatMapObserver(s, prefetch));
        }

    }

}
