/*
 * Suspend lambda that takes one CallbackArgument, passes it to the wrapped Function1 and completes
 * with Unit without suspending. invoke follows the usual coroutine pattern: create makes a fresh
 * copy bound to the argument and continuation, and invokeSuspend then runs the body on that copy,
 * so one instance can be called repeatedly.
 */
package coroutines;

import callbacks.CallbackArgument;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CallbackSuspendLambda extends SuspendLambda implements Function2 {
    public final Function1 $callback;
    public Object L$0;

    public CallbackSuspendLambda(Function1 function1, Continuation resumable) {
        super(2, resumable);
        this.$callback = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation resumable) {
        CallbackSuspendLambda copy = new CallbackSuspendLambda(this.$callback, resumable);
        copy.L$0 = obj;
        return copy;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CallbackSuspendLambda) create((CallbackArgument) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure passed in as the resume value before the callback runs.
        ResultKt.throwOnFailure(obj);
        CallbackArgument argument = (CallbackArgument) this.L$0;
        this.$callback.invoke(argument);
        return Unit.INSTANCE;
    }
}
