/*
 * Wraps a no-argument Kotlin function as a coroutine body that can be started in a coroutine
 * scope. invoke builds a fresh instance for the given continuation through create and runs
 * invokeSuspend at once. invokeSuspend calls the stored action once and finishes without ever
 * suspending.
 */
package app.blog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ActionRunnerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public ActionRunnerCoroutine(final Function0 noArgLambda, Continuation continuation) {
        super(2, continuation);
        this.action = noArgLambda;
    }

    public final Continuation create(final Object o, final Continuation continuation) {
        return new ActionRunnerCoroutine(this.action, continuation);
    }

    public final Object invoke(final Object o, final Object o2) {
        return ((ActionRunnerCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume value is rethrown here, so the action runs only on a successful start.
        ResultKt.throwOnFailure(o);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
