package app.adapter;

import java.util.concurrent.Callable;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Multipurpose adapter; kind selects its role. 1: the source of a Single that runs the query
 * callable when subscribed and emits its result, or its failure.
 */
public final class MultiAdapter implements SingleOnSubscribe {
    public final Object target;
    public final int kind;

    public MultiAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        try {
            emitter.onSuccess(((Callable) target).call());
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }
}
