/*
 * Zips several sources. Each source is subscribed with its own ZipInnerObserver, and downstream is
 * handed a ZipCoordinator that builds rows and delivers the zipper's results. With no sources, the
 * observer completes at once.
 */
package rx.operators;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.functions.Function;

/// 订阅多个Observable源并合并它们的值，每个onNext
/// 使用提供的函数组合来自每个源的项目。
/// 如果一个源发出onError，其他源将被取消，并且onError传递给下游。
public final class ZipObservable<T> extends Observable<T> {

    public final Observable[] sources;

    public final Function zipper;

    public final int bufferSize;

    /// 使用参数构造ZipObservable。
    /// @param sources 要合并的源列表
    /// @param zipper 用于组合源值的聚合函数
    /// @param bufferSize 内部使用的队列中的预取数
    public ZipObservable(
            Observable[] sources,
            Function zipper,
            int bufferSize) {
        this.sources = sources;
        this.zipper = zipper;
        this.bufferSize = bufferSize;
    }

    @Override
    public final void subscribeActual(Observer s) {
        Observable[] sources = this.sources;
        int n = sources.length;

        if (n == 0) {
            s.onSubscribe(EmptyDisposable.INSTANCE);
            s.onComplete();
            return;
        }

        ZipCoordinator coordinator = new ZipCoordinator(s, zipper, n, bufferSize);

        ZipInnerObserver[] subscribers = coordinator.subscribers;
        n = subscribers.length;

        // Downstream receives the coordinator before any source is subscribed, so it can dispose
        // during subscription.
        coordinator.downstream.onSubscribe(coordinator);

        for (int i = 0; i < n; i++) {
            // The loop stops when a source that finished synchronously has set done, or when
            // downstream has cancelled; the remaining sources are never subscribed.
            if (coordinator.done || coordinator.cancelled) {
                return;
            }
            sources[i].subscribe(subscribers[i]);
        }
    }
}
