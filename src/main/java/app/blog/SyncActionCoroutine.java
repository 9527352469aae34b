/*
 * Runs a stored no-argument function as a coroutine body. invoke casts its arguments, builds a new
 * instance bound to the given continuation through create, and calls invokeSuspend. invokeSuspend
 * invokes the action once and returns Unit without ever suspending.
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

public final class SyncActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public SyncActionCoroutine(final Function0 noArgLambda, final Continuation continuation) {
        super(2, continuation);
        this.action = noArgLambda;
    }

    public final Continuation create(final Object o, final Continuation continuation) {
        return new SyncActionCoroutine(this.action, continuation);
    }

    public final Object invoke(final Object o, final Object o2) {
        return ((SyncActionCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume result is rethrown here, so in that case the action is skipped.
        ResultKt.throwOnFailure(o);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
