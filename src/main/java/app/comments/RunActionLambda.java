/*
 * Coroutine body that runs a captured no-argument function once and returns Unit. invoke makes a
 * fresh copy bound to the given continuation and calls invokeSuspend on it directly. The action
 * therefore runs synchronously with no suspension point, and any exception it throws propagates to
 * the caller.
 */
package app.comments;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RunActionLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function0 action;

    public RunActionLambda(Function0 action, Continuation completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new RunActionLambda(action, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RunActionLambda) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result handed in by the coroutine machinery is rethrown here before the action
        // runs, so the action is skipped on failure.
        ResultKt.throwOnFailure($result);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
