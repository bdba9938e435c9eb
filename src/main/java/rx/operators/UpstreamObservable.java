/*
 * A base class for operators that wrap one upstream Observable, kept in source for subclasses to
 * subscribe to.
 */
package rx.operators;

import io.reactivex.Observable;

/// 保存对上游可观察数据源的引用。
public abstract class UpstreamObservable<T> extends Observable<T> {
    public final Observable source;

    public UpstreamObservable(Observable source) {
        this.source = source;
    }
}
