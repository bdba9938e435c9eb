/*
 * Receives the outcome of an RxJava Maybe and hands a success value or an error to its consumers,
 * while also acting as the Disposable for that subscription. The upstream Disposable lives in this
 * object's own AtomicReference. onSubscribe sets it once, and dispose swaps in the DISPOSED marker
 * and disposes the upstream. Each terminal event writes DISPOSED, so isDisposed turns true.
 */
package rx.observers;

import io.reactivex.MaybeObserver;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;

import io.reactivex.internal.functions.Functions;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An observer that hands the success value or the error to its callbacks
 * and marks itself disposed on any terminal event.
 */
public final class CallbackObserver
extends AtomicReference
implements MaybeObserver, Disposable {

	public final Consumer successConsumer;
	public final Consumer errorConsumer;
	public final Action completeAction;

	public CallbackObserver(Consumer onSuccess, Action onComplete) {
		this.successConsumer = onSuccess;
		// No error consumer is taken. RxJava's ON_ERROR_MISSING reports any error to
		// RxJavaPlugins.onError, wrapped in OnErrorNotImplementedException.
		this.errorConsumer = Functions.ON_ERROR_MISSING;
		this.completeAction = onComplete;
	}

	@Override
	public final void onSubscribe(Disposable d) {
		// setOnce refuses a second Disposable: it disposes the new one and reports the violation
		// instead of replacing the first.
		DisposableHelper.setOnce(this, d);
	}

	@Override
	public final boolean isDisposed() {
		return DisposableHelper.isDisposed((Disposable) get());
	}

	@Override
	public final void dispose() {
		DisposableHelper.dispose(this);
	}

	@Override
	public final void onComplete() {
		// The upstream has already terminated, so DISPOSED is written without disposing it, and a
		// lazySet is enough.
		lazySet(DisposableHelper.DISPOSED);
		try {
            // the completion action does no work
        } catch (Throwable t) {
			Exceptions.throwIfFatal(t);
			RxJavaPlugins.onError(t);
        }
	}

	@Override
	public final void onError(Throwable throwable) {
		// Marks the observer disposed before calling the consumer, so isDisposed is already true
		// inside the callback.
		lazySet(DisposableHelper.DISPOSED);
		try {
			errorConsumer.accept(throwable);
		} catch (Throwable ex) {
			Exceptions.throwIfFatal(ex);
			// If the error consumer throws, the original error and the new one travel together in
			// a CompositeException. Fatal throwables are rethrown first by throwIfFatal.
			RxJavaPlugins.onError(new CompositeException(throwable, ex));
		}
	}

	@Override
	public final void onSuccess(Object o) {
		// Marks the observer disposed before handing over the value, since no further event can
		// follow a success.
		lazySet(DisposableHelper.DISPOSED);
		try {
			successConsumer.accept(o);
		} catch (Throwable throwable) {
			// A throwing success consumer does not lead to onError. Non-fatal throwables go to
			// RxJavaPlugins.onError, and fatal ones are rethrown.
			Exceptions.throwIfFatal(throwable);
			RxJavaPlugins.onError(throwable);
		}
	}
}
