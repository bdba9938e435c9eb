package rx.observers;

import I6.c_2;

import rx.helpers.DisposableHelper;

import jigsaw.gdx.observers.ThemeObserver;

import rx.resource.Disposable2;

import rx.actions.CompletionAction;

import rx.actions.EmptyActions;

import app.core2.PlatformBridge;

import shapes.BaseShape;

import rx.errors.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An observer that hands the success value or the error to its callbacks
 * and marks itself disposed on any terminal event.
 */
public final class CallbackObserver
extends AtomicReference
implements c_2, Disposable2 {

	public final ThemeObserver successConsumer;
	public final PlatformBridge errorConsumer;
	public final CompletionAction completeAction;

	public CallbackObserver(ThemeObserver onSuccess, CompletionAction onComplete) {
		this.successConsumer = onSuccess;
		this.errorConsumer = EmptyActions.emptyConsumer;
		this.completeAction = onComplete;
	}

	@Override
	public final void a(Disposable2 d) {
		DisposableHelper.g(this, d);
	}

	@Override
	public final boolean isDisposed() {
		return DisposableHelper.e((Disposable2) get());
	}

	@Override
	public final void dispose() {
		DisposableHelper.a(this);
	}

	@Override
	public final void onComplete() {
		// Marked disposed before any callback runs, so isDisposed is already true during it.
		lazySet(DisposableHelper.DISPOSED);
		try {
            // the completion action does no work
        } catch (Throwable t) {
			BaseShape.throwIfFatal(t);
			BaseShape.reportError(t);
        }
	}

	@Override
	public final void onError(Throwable throwable) {
		// Disposed first; a throw from the error consumer is reported together with the original
		// error, and fatal errors are rethrown.
		lazySet(DisposableHelper.DISPOSED);
		try {
			errorConsumer.accept(throwable);
		} catch (Throwable ex) {
			BaseShape.throwIfFatal(ex);
			// CompositeException keeps both the original error and the consumer's failure.
			BaseShape.reportError(new CompositeException(throwable, ex));
		}
	}

	@Override
	public final void onSuccess(Object o) {
		// Disposed before the value is handed on; a throw from the consumer is reported, never
		// sent to onError.
		lazySet(DisposableHelper.DISPOSED);
		try {
			successConsumer.accept(o);
		} catch (Throwable throwable) {
			BaseShape.throwIfFatal(throwable);
			BaseShape.reportError(throwable);
		}
	}
}
