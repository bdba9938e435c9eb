package app.ads.flow;

import A7.E_2;

import M3.b_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A Kotlin suspend lambda of two arguments, an E_2 value and a continuation, that holds a
 * SuspendOwner. create builds a copy with the same owner and binds the first argument to value.
 * invoke runs invokeSuspend on such a fresh copy, and invokeSuspend reads value back as E_2.
 */
public final class SuspendAction extends SuspendLambda implements Function2 {
    public Object value;
    public final SuspendOwner owner;

    public SuspendAction(SuspendOwner suspendOwner, Continuation continuation) {
        // Arity 2 matches Function2: the bound value plus the continuation.
        super(2, continuation);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((SuspendAction) create((E_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        throw null;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        final SuspendAction suspendAction = new SuspendAction(this.owner, continuation);
        // This field carries the first argument of invoke into invokeSuspend.
        suspendAction.value = obj;
        return suspendAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        b_2.E(obj);
        final E_2 suspend = (E_2) this.value;
        throw null;
    }
}
